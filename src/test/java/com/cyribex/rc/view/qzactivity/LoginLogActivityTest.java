/*
 * Exercises the login-record list together with the title bar it shares with other screens.
 * login(phone, 2) stores a job-seeker token before the screen is opened. Without a token the
 * screen shows a login toast and the empty view, and with the server stopped it shows a network
 * toast. openLoaded waits for the first page so the tests that read rows start from data. The same
 * icons lead to login, to the navigation menu, or to a member menu whose entries depend on the
 * account type.
 */
package com.cyribex.rc.view.qzactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyribex.rc.AppTest;
import com.cyribex.rc.R;
import com.cyribex.rc.login.QZphoneLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginLogActivityTest extends AppTest {

    private LoginLogActivity open() {
        return Robolectric.buildActivity(LoginLogActivity.class).setup().get();
    }

    /**
     * More than one row means at least one record is present besides the footer.
     */
    private LoginLogActivity openLoaded() {
        LoginLogActivity activity = open();
        RecyclerView list = view(activity, R.id.rlv_newlist);
        waitFor(() -> rows(list).size() > 1);
        return activity;
    }

    @Test
    public void showsTheNewestTenRecordsThenPagesToTheEnd() {
        login("13800000001", 2);
        LoginLogActivity activity = openLoaded();
        RecyclerView list = view(activity, R.id.rlv_newlist);
        assertEquals("2026-11-12 15:23 IP 10.0.3.31，wap", rows(list).get(0));
        // Ten records plus the footer give 11. A second page brings 21, and a third page with
        // three records brings 24, so the account holds 23 records.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(View.GONE, view(activity, R.id.ll_datanull).getVisibility());

        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 24);
        scrollToEnd(list);
        waitFor(() -> rows(list).contains("已到底"));
        // The page after the last one adds nothing, so the count stays 24 and only the footer text
        // changes.
        assertEquals(24, list.getAdapter().getItemCount());
    }

    @Test
    public void aLaterPageWithoutItemsEndsPaging() throws Exception {
        login("13800000001", 2);
        pageWithoutItemsEndsPaging(view(openLoaded(), R.id.rlv_newlist));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        login("13800000001", 2);
        LoginLogActivity activity = openLoaded();
        RecyclerView list = view(activity, R.id.rlv_newlist);
        JSONObject record = new JSONObject();
        record.put("addtime", "2026-12-16 06:00");
        record.put("ip", "10.9.9.9");
        record.put("platform", "app");
        // The record is appended at the end of the account's array but is expected at the top
        // after the refresh. The first page still holds ten records, so the count stays 11.
        server.account("13800000001").getJSONArray("loginlog").add(record);

        refresh(view(activity, R.id.swipe_refresh_layout));
        waitFor(() -> rows(list).get(0).startsWith("2026-12-16 06:00"));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutTokenShowsPleaseLoginAndTheEmptyView() {
        LoginLogActivity activity = open();
        waitForToast("请先登录");
        assertEquals(View.VISIBLE, view(activity, R.id.ll_datanull).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.swipe_refresh_layout).getVisibility());
    }

    @Test
    public void droppedConnectionShowsNetworkBusy() {
        login("13800000001", 2);
        // Stopping the server before the screen opens makes its very first request fail.
        server.stop();
        open();
        waitForToast("网络忙");
    }

    @Test
    public void titleBarOpensLoginMenusAndGoesBack() {
        LoginLogActivity activity = open();
        view(activity, R.id.iv_righttwo).performClick();
        assertEquals(QZphoneLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        view(activity, R.id.iv_right).performClick();
        assertTrue(popup().isShowing());
        assertEquals("职位 高薪职位 紧急招聘 搜索 企业 简历 招聘会", text(popup().getContentView()));

        // Once logged in, the same icon opens the member menu instead of starting the login
        // screen.
        login("13800000001", 2);
        view(activity, R.id.iv_righttwo).performClick();
        PopupWindow member = popup();
        assertEquals("登录日志 收支明细 求职意向 创建简历 我的订单 退出登录", text(member.getContentView()));

        view(activity, R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        LoginLogActivity activity = open();
        view(activity, R.id.iv_right).performClick();
        ((LinearLayout) popup().getContentView()).getChildAt(1).performClick();
        Intent high = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeekJobActivity.class.getName(), high.getComponent().getClassName());
        assertEquals(1, high.getIntExtra("type", 0));

        login("13800000001", 1);
        view(activity, R.id.iv_righttwo).performClick();
        // A type 1 account gets a different member menu, and its child 2 opens the
        // registered-fairs list.
        assertEquals("登录日志 收支明细 我的招聘会 我的订单 简历 退出登录", text(popup().getContentView()));
        ((LinearLayout) popup().getContentView()).getChildAt(2).performClick();
        assertEquals(RegisteredActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutClearsTokenAndType() {
        login("13800000001", 2);
        LoginLogActivity activity = open();
        view(activity, R.id.iv_righttwo).performClick();
        LinearLayout menu = (LinearLayout) popup().getContentView();
        // Log out is the last menu child. It empties the token, sets utype to 0 and closes the
        // popup.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        assertEquals("", pref("token"));
        assertEquals(0, app.getSharedPreferences("config", 0).getInt("utype", -1));
        assertFalse(popup().isShowing());
    }
}
