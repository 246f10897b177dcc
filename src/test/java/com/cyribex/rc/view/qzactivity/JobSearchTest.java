/*
 * Covers the job list screen, the search screen and the start screen's job tab: paging, search
 * history, hot words, the four filters, the start modes chosen by an extra, and the title-bar
 * menus. open() sets the screen class on the caller's intent, so callers pass only extras, and it
 * waits for the first page. Search terms are stored as JSON under the historyinfo preference,
 * newest first. SeekJobActivity and SearchActivity share that history, and the history test relies
 * on this by searching on both screens before reading it back.
 */
package com.cyribex.rc.view.qzactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.cyribex.rc.AppTest;
import com.cyribex.rc.R;
import com.cyribex.rc.login.QZphoneLoginActivity;
import com.cyribex.rc.view.MainActivity;
import com.lzt.flowviews.view.FlowView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class JobSearchTest extends AppTest {

    /**
     * Intent.setClass changes and returns the same intent, so the caller's extras are kept and the
     * target is always the screen being built.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
        waitFor(() -> list(activity).getAdapter().getItemCount() > 1);
        return activity;
    }

    private static String label(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void listsJobsAndLoadsMore() {
        SeekJobActivity activity = open(SeekJobActivity.class, new Intent());
        assertEquals("找工作", label(activity, R.id.tv_menuname));
        assertEquals("Java开发工程师  3000-5000元 星辰科技有限公司 · 北京/朝阳区 · 高中 · 应届生", rows(list(activity)).get(0));
        // Ten jobs plus the footer give 11. The second page brings this to 21, and the third page
        // adds only four jobs, making 25. One more scroll loads nothing, and the footer turns into
        // the end label.
        assertEquals(11, list(activity).getAdapter().getItemCount());
        scrollToEnd(list(activity));
        waitFor(() -> list(activity).getAdapter().getItemCount() == 21);
        scrollToEnd(list(activity));
        waitFor(() -> list(activity).getAdapter().getItemCount() == 25);
        scrollToEnd(list(activity));
        waitFor(() -> rows(list(activity)).contains("已到底"));
    }

    @Test
    public void laterPagesWithoutItemsEndPaging() throws Exception {
        SeekJobActivity jobs = open(SeekJobActivity.class, new Intent());
        SearchActivity search = open(SearchActivity.class, new Intent().putExtra("value", "工程师"));
        MainActivity main = open(MainActivity.class, new Intent());
        // open only waits for more than one item, so the search screen's full first page of 11 is
        // awaited here before the paging check.
        waitFor(() -> list(search).getAdapter().getItemCount() == 11);
        pageWithoutItemsEndsPaging(list(jobs));
        pageWithoutItemsEndsPaging(list(search));
        pageWithoutItemsEndsPaging(list(main));
    }

    @Test
    public void searchesInARowAreAllKeptInTheHistory() {
        SeekJobActivity activity = open(SeekJobActivity.class, new Intent());
        search(activity, "Java");
        assertEquals(3, waitForRows(activity, "Java"));
        search(activity, "销售");
        waitForRows(activity, "销售");
        assertEquals("{\"info\":[\"销售\",\"Java\"]}", pref("historyinfo"));
        // A blank query shows the unfiltered first page again and is not stored. The history read
        // after the next search still holds just the two earlier terms.
        search(activity, "  ");
        waitForReply();
        assertEquals(11, list(activity).getAdapter().getItemCount());

        // Opening the search screen with a value runs that search at once, adds the term to the
        // shared history, and shows the results section instead of the history section.
        SearchActivity search = open(SearchActivity.class, new Intent().putExtra("value", "出纳"));
        waitForRows(search, "出纳");
        assertEquals("{\"info\":[\"出纳\",\"销售\",\"Java\"]}", pref("historyinfo"));
        assertEquals(View.VISIBLE, view(search, R.id.ll_context).getVisibility());
        assertEquals(View.GONE, view(search, R.id.sl_info).getVisibility());

        view(activity, R.id.ll_search).performClick();
        FlowView history = view(activity, R.id.fv_context);
        assertEquals("出纳 销售 Java", text(history));
        // Child 2 is the oldest of the three stored terms.
        history.getChildAt(2).performClick();
        waitForRows(activity, "Java");
        // Deleting the history leaves an empty string in the preference rather than an empty JSON
        // array.
        view(activity, R.id.iv_delete).performClick();
        assertEquals("", pref("historyinfo"));
    }

    @Test
    public void hotWordsSearchWhenTapped() {
        SeekJobActivity activity = open(SeekJobActivity.class, new Intent());
        // Hot words load asynchronously; the third slot only becomes visible once they have
        // arrived.
        waitFor(() -> view(activity, R.id.ll_hotthree).getVisibility() == View.VISIBLE);
        assertEquals("会计", label(activity, R.id.tv_hotthre));
        view(activity, R.id.ll_hotone).performClick();
        waitForRows(activity, "Java");
        FlowView more = view(activity, R.id.fv_contexttwo);
        // The second flow view holds twelve more hot words. Tapping its first word runs a search
        // and puts that word in front of the one searched by the first hot slot.
        assertEquals(12, more.getChildCount());
        more.getChildAt(0).performClick();
        waitForRows(activity, "Android");
        assertEquals("{\"info\":[\"Android\",\"Java\"]}", pref("historyinfo"));
    }

    @Test
    public void eachFilterNarrowsTheList() {
        SeekJobActivity activity = open(SeekJobActivity.class, new Intent());
        view(activity, R.id.ll_address).performClick();
        // The address picker has three lists. After a province and a city are chosen, the third
        // list starts with the city name, so row 1 picks its first district, which becomes both
        // the label and the filter.
        assertEquals("不限 北京 广东 浙江", text(inPopup(R.id.rlv_dataone)));
        clickRow(inPopup(R.id.rlv_dataone), 2);
        clickRow(inPopup(R.id.rlv_datatwo), 1);
        assertEquals("广州 天河区 越秀区", text(inPopup(R.id.rlv_datathree)));
        clickRow(inPopup(R.id.rlv_datathree), 1);
        assertEquals("天河区", label(activity, R.id.tv_address));
        assertEquals(3, waitForRows(activity, "广州/天河区"));

        view(activity, R.id.ll_address).performClick();
        // Row 0 of the first list resets the address filter, so the industry result is counted
        // without the district filter.
        clickRow(inPopup(R.id.rlv_dataone), 0);
        view(activity, R.id.ll_industry).performClick();
        clickRow(inPopup(R.id.rlv_dataone), 3);
        clickRow(inPopup(R.id.rlv_datatwo), 0);
        assertEquals("财务", label(activity, R.id.tv_industry));
        assertEquals(6, waitForRows(activity, "5年以上"));
        // Every row must be one of the two job titles of the chosen industry, or be the footer.
        assertTrue(rows(list(activity)).stream().allMatch(row -> row.matches("(总账会计|出纳|加载完成).*")));

        view(activity, R.id.ll_category).performClick();
        // The salary filter is applied on top of the industry filter, so the count falls from 6 to
        // 4.
        clickRow(inPopup(R.id.rlv_dataone), 4);
        assertEquals("3000-5000元", label(activity, R.id.tv_category));
        assertEquals(4, waitForRows(activity, "5年以上"));

        view(activity, R.id.ll_category).performClick();
        clickRow(inPopup(R.id.rlv_dataone), 0);
        // The salary filter is cleared first so that only the industry and the nature popup's
        // choices remain.
        view(activity, R.id.ll_nature).performClick();
        ((FlowView) inPopup(R.id.fv_experience)).getChildAt(3).performClick();
        ((FlowView) inPopup(R.id.fv_time)).getChildAt(2).performClick();
        // The nature popup takes its choices from two flow views and applies them only when its
        // confirm view is tapped.
        inPopup(R.id.tv_define).performClick();
        assertEquals(4, waitForRows(activity, "5年以上"));
    }

    @Test
    public void highSalaryAndUrgentStarts() {
        // An int extra named type set to 1 opens the high-salary mode: it sets the title, presets
        // the salary filter and shows a full first page. The same key given as a String starts a
        // different list of five jobs under the default title, so the Java type of the extra
        // matters.
        SeekJobActivity high = open(SeekJobActivity.class, new Intent().putExtra("type", 1));
        assertEquals("高薪职位", label(high, R.id.tv_menuname));
        assertEquals("5000-8000元", label(high, R.id.tv_category));
        waitFor(() -> list(high).getAdapter().getItemCount() == 11);
        assertTrue(rows(list(high)).get(0).startsWith("Android开发工程师  4000-6000元"));

        SeekJobActivity urgent = open(SeekJobActivity.class, new Intent().putExtra("type", "1"));
        waitFor(() -> list(urgent).getAdapter().getItemCount() == 6);
        assertEquals("找工作", label(urgent, R.id.tv_menuname));
    }

    @Test
    public void searchActivityWithMoreShowsHistoryAndHotWords() {
        // History is written into the config preferences before the screen is built, so it is
        // already shown when the screen is created.
        app.getSharedPreferences("config", 0).edit().putString("historyinfo", "{\"info\":[\"出纳\"]}").commit();
        // With this value the search screen opens on its history and hot-word section and runs no
        // search until the right-hand button is tapped.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("value", "更多")).setup().get();
        assertEquals(View.VISIBLE, view(activity, R.id.sl_info).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.ll_context).getVisibility());
        assertEquals("出纳", text(view(activity, R.id.fv_context)));
        waitFor(() -> label(activity, R.id.tv_hotone).equals("Java"));

        ((EditText) view(activity, R.id.et_search)).setText("测试");
        view(activity, R.id.tv_right).performClick();
        assertEquals(3, waitForRows(activity, "测试"));
        assertEquals(View.VISIBLE, view(activity, R.id.ll_context).getVisibility());
    }

    @Test
    public void mainActivityOpensOnTheJobsTabAndSearches() {
        MainActivity activity = open(MainActivity.class, new Intent());
        assertEquals("职位", label(activity, R.id.tv_menuname));
        assertEquals(View.GONE, view(activity, R.id.ll_back).getVisibility());
        // When logged out, the second title-bar icon leads to the phone login screen. The first
        // icon opens the navigation menu popup.
        view(activity, R.id.iv_righttwo).performClick();
        assertEquals(QZphoneLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        view(activity, R.id.iv_right).performClick();
        assertEquals("职位 高薪职位 紧急招聘 搜索 企业 简历 招聘会", text(popup().getContentView()));
        search(activity, "前端");
        assertEquals(3, waitForRows(activity, "前端"));
        List<String> rows = rows(list(activity));
        assertTrue(rows.get(0).startsWith("前端工程师"));
    }
}
