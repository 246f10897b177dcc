/*
 * Tests for the budget records screen with the signed-in account. One checks the earned tab's
 * first record and tab colors, then switches to the spent tab and checks its rows, count and
 * underline. Another pages through records by scrolling until the 已到底 footer appears. The last
 * shows that a later page without items ends paging.
 */
package com.cyribex.rc.view.qzactivity;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyribex.rc.AppTest;
import com.cyribex.rc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BudgetActivityTest extends AppTest {

    @Test
    public void theTwoTabsShowEarnedAndSpentRecords() {
        login("13800000001", 2);
        BudgetActivity activity = Robolectric.buildActivity(BudgetActivity.class).setup().get();
        RecyclerView list = view(activity, R.id.rlv_data);
        waitFor(() -> list.getChildCount() > 1);
        // Only the part before the time text is compared, so the time of the record does not
        // matter.
        assertEquals("每日签到 +20", text(list.getChildAt(0)).split(" 2026")[0]);
        assertEquals(Color.parseColor("#1787fb"), ((TextView) view(activity, R.id.tv_collect)).getCurrentTextColor());

        view(activity, R.id.ll_follow).performClick();
        // Switching tabs reloads the list; the first row is checked to confirm the spent records
        // arrived.
        waitFor(() -> rows(list).get(0).startsWith("兑换模板 -100"));
        // Six adapter items, the footer included.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(Color.parseColor("#1787fb"), ((TextView) view(activity, R.id.tv_follow)).getCurrentTextColor());
        // The underline moves to the selected tab; INVISIBLE keeps the other tab's space.
        assertEquals(View.VISIBLE, view(activity, R.id.v_linetwo).getVisibility());
        assertEquals(View.INVISIBLE, view(activity, R.id.v_line).getVisibility());
    }

    @Test
    public void loadsMoreUpToTheLastPage() {
        login("13800000001", 2);
        BudgetActivity activity = Robolectric.buildActivity(BudgetActivity.class).setup().get();
        RecyclerView list = view(activity, R.id.rlv_data);
        // Eleven items is the first page plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        // The second page adds two more records.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        scrollToEnd(list);
        // A scroll after the last page only shows the end footer.
        waitFor(() -> rows(list).contains("已到底"));
    }

    @Test
    public void aLaterPageWithoutItemsEndsPaging() throws Exception {
        login("13800000001", 2);
        BudgetActivity activity = Robolectric.buildActivity(BudgetActivity.class).setup().get();
        RecyclerView list = view(activity, R.id.rlv_data);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Called after the first page so the replacement server answers only the next page.
        pageWithoutItemsEndsPaging(list);
    }
}
