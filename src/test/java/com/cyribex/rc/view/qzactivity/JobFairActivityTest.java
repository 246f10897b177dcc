/*
 * Checks the public job-fair list and the registered-fairs list that only company accounts can
 * reach. login(phone, type) sets the current account: type 1 is let through to the registered
 * list, type 2 gets a toast, and no login leads to the phone login screen. The registered screen
 * shows the account's own jobfairs array from the server. When that array is empty, the screen
 * shows the empty view in place of the refresh layout.
 */
package com.cyribex.rc.view.qzactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.cyribex.rc.AppTest;
import com.cyribex.rc.R;
import com.cyribex.rc.login.QZphoneLoginActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class JobFairActivityTest extends AppTest {

    @Test
    public void showsTheBannerAndTheFairs() {
        JobFairActivity activity = Robolectric.buildActivity(JobFairActivity.class).setup().get();
        Banner banner = view(activity, R.id.detailSliderLayout);
        ImageView image = (ImageView) banner.getChildAt(0);
        // The first banner child must show the local banner mipmap and be visible, without waiting
        // for any network image.
        assertEquals(R.mipmap.banner, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, image.getVisibility());

        RecyclerView list = view(activity, R.id.rlv_data);
        // More than one child view means at least one fair row is laid out besides the footer.
        waitFor(() -> list.getChildCount() > 1);
        assertEquals("2026 综合招聘会 第1场 2026-12-28，会展中心A馆", rows(list).get(0));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void laterPagesWithoutItemsEndPaging() throws Exception {
        RecyclerView fairs = view(Robolectric.buildActivity(JobFairActivity.class).setup().get(), R.id.rlv_data);
        login("13800000001", 1);
        JSONArray own = server.account("13800000001").getJSONArray("jobfairs");
        // The account's own fairs are padded to ten by repeating the first entry, so the
        // registered list also opens on a full page of 11. The padding must happen before
        // RegisteredActivity is built, because its first request reads the array.
        while (own.size() < 10) {
            own.add(own.get(0));
        }
        RecyclerView registered = view(Robolectric.buildActivity(RegisteredActivity.class).setup().get(), R.id.rlv_data);
        waitFor(() -> fairs.getAdapter().getItemCount() == 11 && registered.getAdapter().getItemCount() == 11);
        pageWithoutItemsEndsPaging(fairs);
        pageWithoutItemsEndsPaging(registered);
    }

    @Test
    public void myFairsButtonAsksForACompanyAccount() {
        JobFairActivity activity = Robolectric.buildActivity(JobFairActivity.class).setup().get();
        view(activity, R.id.iv_registered).performClick();
        assertEquals(QZphoneLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A type 2 login is still refused: it gets a toast and no screen is started.
        login("13800000001", 2);
        view(activity, R.id.iv_registered).performClick();
        assertEquals("请登录企业账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        login("13800000001", 1);
        view(activity, R.id.iv_registered).performClick();
        assertEquals(RegisteredActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void companyFairsListTheAccountsFairsOrTheEmptyView() {
        login("13800000001", 1);
        RegisteredActivity activity = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        RecyclerView list = view(activity, R.id.rlv_data);
        waitFor(() -> list.getChildCount() > 1);
        assertEquals("2027新春招聘会（审核中） 2027-02-20，会展中心B馆", rows(list).get(0));
        // The footer shows the finished text because this account has fewer fairs than a full
        // page.
        assertTrue(rows(list).contains("加载完成"));

        login("13800000002", 1);
        // The array is cleared before the screen exists, so its very first reply is empty. The
        // loading dialog closing marks that this reply has been handled.
        server.account("13800000002").getJSONArray("jobfairs").clear();
        RegisteredActivity empty = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        waitFor(() -> !empty.getLoadingDialog().isShowing());
        assertEquals(View.VISIBLE, view(empty, R.id.ll_datanull).getVisibility());
        assertEquals(View.GONE, view(empty, R.id.swipe_refresh_layout).getVisibility());
    }
}
