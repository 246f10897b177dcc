/*
 * Drives the company search screen and the company tab of the start screen through Robolectric,
 * with data from the server that AppTest exposes. The tests cover listing and paging, search
 * history, the filters and opening a company's page. open() builds the search screen and returns
 * only after its first page has arrived, so every test starts from loaded rows. pick() reopens one
 * filter and taps a row in its first-level popup list. Results arrive asynchronously, so after
 * each tap the tests wait on a row count rather than reading the list at once.
 */
package com.cyribex.rc.view.qzactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.cyribex.rc.AppTest;
import com.cyribex.rc.R;
import com.cyribex.rc.view.MainActivity;
import com.lzt.flowviews.view.FlowView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CompanySearchTest extends AppTest {

    /**
     * Waiting for more than one adapter item means real rows have arrived next to the trailing
     * footer row. Reading the list before that would find only the footer.
     */
    private SearchEnterpriseActivity open() {
        SearchEnterpriseActivity activity = Robolectric.buildActivity(SearchEnterpriseActivity.class).setup().get();
        waitFor(() -> list(activity).getAdapter().getItemCount() > 1);
        return activity;
    }

    /**
     * Only suits filters that are settled by one list. The address filter needs a second-level
     * pick, so eachFilterNarrowsTheList opens it by hand first.
     */
    private static void pick(Activity activity, int tab, int row) {
        view(activity, tab).performClick();
        clickRow(inPopup(R.id.rlv_dataone), row);
    }

    @Test
    public void listsCompaniesAndLoadsMore() {
        SearchEnterpriseActivity activity = open();
        assertEquals("企业列表", ((TextView) view(activity, R.id.tv_menuname)).getText().toString());
        assertEquals("星辰科技有限公司 互联网 · 20人以下 · 民营 · 北京/朝阳区", rows(list(activity)).get(0));
        // Eleven items are ten companies plus the footer row. The count then reaching 15 after
        // scrolling means the second page added the remaining four companies.
        assertEquals(11, list(activity).getAdapter().getItemCount());
        scrollToEnd(list(activity));
        waitFor(() -> list(activity).getAdapter().getItemCount() == 15);
    }

    @Test
    public void laterPagesWithoutItemsEndPaging() throws Exception {
        SearchEnterpriseActivity activity = open();
        // The start screen's second tab hosts the same kind of company list, so both lists get the
        // paging check once each has its full first page of 11.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        view(main, R.id.tv_tabtwo).performClick();
        waitFor(() -> list(main).getAdapter().getItemCount() == 11);
        pageWithoutItemsEndsPaging(list(activity));
        pageWithoutItemsEndsPaging(list(main));
    }

    @Test
    public void searchesInARowAreKeptInTheHistory() {
        SearchEnterpriseActivity activity = open();
        search(activity, "教育");
        assertEquals(2, waitForRows(activity, "教育"));
        search(activity, "科技");
        assertEquals(2, waitForRows(activity, "科技"));
        // The stored history lists the newest term first: after two searches in a row, the second
        // term comes before the first.
        assertEquals("{\"info\":[\"科技\",\"教育\"]}", pref("historyinfotwo"));

        view(activity, R.id.ll_search).performClick();
        FlowView history = view(activity, R.id.fv_context);
        assertEquals("科技 教育", text(history));
        // Child 1 is the older term, so tapping it must bring that term's two rows back.
        history.getChildAt(1).performClick();
        assertEquals(2, waitForRows(activity, "教育"));
    }

    @Test
    public void eachFilterNarrowsTheList() {
        SearchEnterpriseActivity activity = open();
        view(activity, R.id.ll_address).performClick();
        clickRow(inPopup(R.id.rlv_dataone), 3);
        clickRow(inPopup(R.id.rlv_datatwo), 0);
        assertEquals("浙江", ((TextView) view(activity, R.id.tv_address)).getText().toString());
        assertEquals(4, waitForRows(activity, "杭州"));

        // Picking row 0 resets the address filter. waitForReply lets that reload finish so the
        // industry count that follows is not mixed with the address results.
        pick(activity, R.id.ll_address, 0);
        waitForReply();
        pick(activity, R.id.ll_industry, 4);
        assertEquals("教育培训", ((TextView) view(activity, R.id.tv_industry)).getText().toString());
        assertEquals(3, waitForRows(activity, "教育培训"));
        pick(activity, R.id.ll_category, 2);
        assertEquals(1, waitForRows(activity, "20-99人"));
        // Row 0 clears the size filter again so that the nature filter is counted on its own.
        pick(activity, R.id.ll_category, 0);
        waitForReply();
        pick(activity, R.id.ll_nature, 2);
        assertEquals(1, waitForRows(activity, "国企"));
    }

    @Test
    public void aCompanyOpensItsPage() {
        SearchEnterpriseActivity activity = open();
        // Row 2 is the third company, and its id travels to the detail screen as the string extra
        // "3".
        clickRow(list(activity), 2);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("3", page.getStringExtra("id"));
    }

    @Test
    public void theSecondTabOfTheStartScreenSearchesCompanies() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view(activity, R.id.tv_tabtwo).performClick();
        // Switching tabs starts a load, so the reply is awaited before the title and the count are
        // read.
        waitForReply();
        assertEquals("搜企业", ((TextView) view(activity, R.id.tv_menuname)).getText().toString());
        assertEquals(View.VISIBLE, view(activity, R.id.iv_righttwo).getVisibility());
        assertEquals(11, list(activity).getAdapter().getItemCount());
        search(activity, "教育");
        assertEquals(2, waitForRows(activity, "教育"));
        clickRow(list(activity), 0);
        assertEquals("6", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }
}
