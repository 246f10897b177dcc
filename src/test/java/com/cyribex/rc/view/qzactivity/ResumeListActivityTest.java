/*
 * Drives the resume list screen in Robolectric against the test backend: the first page and the
 * next one on scrolling, keyword search with its saved history, the area, sex, age and experience
 * filters, and the page a tapped row opens. Every test starts from open(), which logs in and waits
 * for the first rows, so no step runs against an empty list.
 */
package com.cyribex.rc.view.qzactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;


import com.cyribex.rc.AppTest;
import com.cyribex.rc.R;
import com.lzt.flowviews.view.FlowView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ResumeListActivityTest extends AppTest {

    private ResumeListActivity open() {
        login("13800000001", 1);
        ResumeListActivity activity = Robolectric.buildActivity(ResumeListActivity.class).setup().get();
        // A count above one means the first reply has been shown, so the assertions that follow
        // never read an empty adapter.
        waitFor(() -> list(activity).getAdapter().getItemCount() > 1);
        return activity;
    }

    @Test
    public void listsResumesAndLoadsMore() {
        ResumeListActivity activity = open();
        assertEquals("简历列表", ((TextView) view(activity, R.id.tv_menuname)).getText().toString());
        assertEquals("张伟  男 · 19岁 高中 · 1-3年 · 意向：Java开发工程师", rows(list(activity)).get(0));
        scrollToEnd(list(activity));
        // The count can only reach 15 if the next page is appended to the first one rather than
        // replacing it.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 15);
    }

    @Test
    public void aLaterPageWithoutItemsEndsPaging() throws Exception {
        pageWithoutItemsEndsPaging(list(open()));
    }

    @Test
    public void searchesInARowAreKeptInTheHistory() {
        ResumeListActivity activity = open();
        // The backend matches the keyword against a resume's fullname or intention_jobs, so 会计
        // hits two rows and 张伟 one.
        search(activity, "会计");
        assertEquals(2, waitForRows(activity, "会计"));
        search(activity, "张伟");
        assertEquals(1, waitForRows(activity, "张伟"));
        // The history keeps the newest search first, so after 会计 and then 张伟 the stored list is
        // 张伟, 会计.
        assertEquals("{\"info\":[\"张伟\",\"会计\"]}", pref("historyinfothree"));

        // The second chip in the history is therefore 会计, and tapping it runs that search again,
        // which gives back its two rows.
        view(activity, R.id.ll_search).performClick();
        ((FlowView) view(activity, R.id.fv_context)).getChildAt(1).performClick();
        assertEquals(2, waitForRows(activity, "会计"));
    }

    @Test
    public void areaAndOtherFiltersNarrowTheList() {
        ResumeListActivity activity = open();
        // Area is picked in two lists, a row of the first and then a row of the second, and the
        // backend compares each district parameter exactly.
        view(activity, R.id.ll_address).performClick();
        clickRow(inPopup(R.id.rlv_dataone), 3);
        clickRow(inPopup(R.id.rlv_datatwo), 0);
        assertEquals(3, waitForRows(activity, "岁"));
        assertTrue(rows(list(activity)).get(0).startsWith("刘洋"));

        view(activity, R.id.ll_address).performClick();
        clickRow(inPopup(R.id.rlv_dataone), 0);
        // waitForReply is called so that the reload this choice triggers is settled before the
        // next popup opens.
        waitForReply();
        view(activity, R.id.ll_nature).performClick();
        ((FlowView) inPopup(R.id.fv_sex)).getChildAt(1).performClick();
        ((FlowView) inPopup(R.id.fv_age)).getChildAt(3).performClick();
        // tv_define sends the picked sex and age, and the backend keeps rows whose age lies within
        // minage to maxage, both ends included.
        inPopup(R.id.tv_define).performClick();
        assertEquals(3, waitForRows(activity, "女"));
        assertTrue(rows(list(activity)).get(0).startsWith("赵敏  女 · 31岁"));

        view(activity, R.id.ll_industry).performClick();
        // Row 4 of this popup sets the experience filter, shown as 5年以上 in tv_industry; the
        // backend matches experience exactly, which leaves two rows.
        clickRow(inPopup(R.id.rlv_dataone), 4);
        assertEquals("5年以上", ((TextView) view(activity, R.id.tv_industry)).getText().toString());
        assertEquals(2, waitForRows(activity, "5年以上"));
    }

    @Test
    public void aResumeOpensItsPage() {
        ResumeListActivity activity = open();
        // This endpoint does not sort, so rows keep the backend's seed order; the second row's
        // resume id reaches the detail page as a string extra.
        clickRow(list(activity), 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResumeDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", page.getStringExtra("id"));
    }
}
