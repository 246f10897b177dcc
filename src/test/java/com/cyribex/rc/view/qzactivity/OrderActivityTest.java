/*
 * Tests the job-seeker order list and the company order list against the orders that the server
 * keeps for one phone number. Rows offer pay, cancel or delete depending on the order's status:
 * cancelling sets status 2 on the server, deleting removes the order, and paying opens a popup
 * where a method must be chosen. open() logs in as type 2 and waits for the full first page. row()
 * settles pending main-looper work before it looks up a view inside a bound row. Tests read the
 * server's arrays directly to check that each action reached it.
 */
package com.cyribex.rc.view.qzactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyribex.rc.AppTest;
import com.cyribex.rc.R;
import com.cyribex.rc.view.qyactivity.OrderTwoActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class OrderActivityTest extends AppTest {
    /**
     * One account is used both for login and for looking up server-side orders, so the two always
     * refer to the same data.
     */
    private static final String PHONE = "13800000001";

    private OrderActivity open() {
        login(PHONE, 2);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 11);
        return activity;
    }

    /**
     * idle() lets the list bind pending holders. findViewHolderForAdapterPosition only finds
     * positions that are laid out, so callers use rows near the top.
     */
    private static View row(android.app.Activity activity, int position, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private JSONArray orders() {
        return server.account(PHONE).getJSONArray("orders");
    }

    /**
     * Type and status filters share one popup list, and option 0 is the unfiltered entry.
     */
    private static void filter(android.app.Activity activity, int id, int option) {
        view(activity, id).performClick();
        clickRow(inPopup(R.id.rlv_item), option);
    }

    @Test
    public void listsOrdersAndFiltersByType() {
        OrderActivity activity = open();
        assertEquals("简历置顶7天 待支付 ￥30.00  2026-11-28 10:00 去支付 取消订单", AppTest.text(list(activity).getChildAt(0)));
        view(activity, R.id.tv_type).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("全部类型 简历置顶 简历刷新 简历模板", AppTest.text(inPopup(R.id.rlv_item)));
        // Option 3 is the third type after the all-types entry. Four items are three orders of
        // that type plus the footer, and each of the three rows is checked for the type name.
        clickRow(inPopup(R.id.rlv_item), 3);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 4);
        for (String row : rows(list(activity)).subList(0, 3)) {
            assertTrue(row, row.startsWith("简历模板 "));
        }
    }

    @Test
    public void cancelsThenDeletesAnOrder() {
        OrderActivity activity = open();
        row(activity, 0, R.id.btn_cancel).performClick();
        assertEquals("是否确认取消订单", ((TextView) inPopup(R.id.tv_message)).getText().toString());
        inPopup(R.id.btn_confirm).performClick();
        waitForToast("订单已取消");
        // After the cancel, the first order in the server's array has status 2, and that row's pay
        // button turns into the delete button.
        assertEquals(2, orders().getJSONObject(0).getIntValue("status"));
        waitFor(() -> ((TextView) row(activity, 0, R.id.btn_pay)).getText().toString().equals("删除订单"));

        row(activity, 0, R.id.btn_pay).performClick();
        assertEquals("删除订单", ((TextView) inPopup(R.id.tv_title)).getText().toString());
        inPopup(R.id.btn_confirm).performClick();
        // The account starts with 13 orders, ten on the first page and three on the next, so a
        // delete leaves 12 and moves the next order's date to the top.
        waitFor(() -> orders().size() == 12);
        waitFor(() -> rows(list(activity)).get(0).contains("2026-11-26"));
    }

    @Test
    public void payingAsksForAMethodAndAlipayLeavesTheOrderUnpaid() {
        OrderActivity activity = open();
        row(activity, 0, R.id.btn_pay).performClick();
        assertEquals("30.00", ((TextView) inPopup(R.id.tv_yfmoney)).getText().toString());
        inPopup(R.id.btn_pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());

        // Paying with no method chosen keeps the popup open and shows a toast. The Alipay path is
        // then expected to fail and leave the order's status at 0.
        inPopup(R.id.rl_zhifubao).performClick();
        inPopup(R.id.btn_pay).performClick();
        waitForToast("支付失败");
        assertEquals(0, orders().getJSONObject(0).getIntValue("status"));
    }

    @Test
    public void weChatPayReachesTheSdk() throws Exception {
        OrderActivity activity = open();
        List<Object> sent = new ArrayList<>();
        // msgApi is replaced through reflection by a proxy that records every sendReq argument and
        // returns false for boolean methods and null otherwise. The pay request then reaches the
        // proxy instead of the WeChat SDK and can be checked.
        Field msgApi = OrderActivity.class.getDeclaredField("msgApi");
        msgApi.setAccessible(true);
        msgApi.set(activity, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        row(activity, 0, R.id.btn_pay).performClick();
        inPopup(R.id.rl_weixin).performClick();
        inPopup(R.id.btn_pay).performClick();
        waitFor(() -> !sent.isEmpty());
        assertEquals("RC1", ((PayReq) sent.get(0)).prepayId);
        assertEquals("Sign=WXPay", ((PayReq) sent.get(0)).packageValue);
    }

    @Test
    public void aRowOpensTheOrderDetails() {
        OrderActivity activity = open();
        clickRow(list(activity), 2);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderdetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 2 carries id 3 as an int extra. On row 1 the pay button starts the detail screen for
        // id 2.
        assertEquals(3, details.getIntExtra("id", 0));
        row(activity, 1, R.id.btn_pay).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void comingBackAfterPageTwoShowsEachOrderOnce() {
        // Two pages give 14 items, which is 13 orders plus the footer. A full stop and restart
        // reloads the list, and once the loading dialog closes only the first page of 11 must
        // remain, not the old rows with a new page added.
        login(PHONE, 2);
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class).setup();
        RecyclerView list = list(controller.get());
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        controller.pause().stop().restart().start().resume();
        waitFor(() -> !controller.get().getLoadingDialog().isShowing());
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void clearingAFilterAfterAShortPageLoadsMoreAgain() {
        OrderActivity activity = open();
        // The type filter leaves a short page of 4. Clearing it with option 0 must bring back 11
        // and still allow loading up to 14, so the short page must not have ended paging.
        filter(activity, R.id.tv_type, 3);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 4);
        filter(activity, R.id.tv_type, 0);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 11);
        scrollToEnd(list(activity));
        waitFor(() -> list(activity).getAdapter().getItemCount() == 14);
    }

    @Test
    public void aLaterCompanyPageWithoutItemsEndsPaging() throws Exception {
        login(PHONE, 1);
        OrderTwoActivity activity = Robolectric.buildActivity(OrderTwoActivity.class).setup().get();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 11);
        pageWithoutItemsEndsPaging(list(activity));
    }

    @Test
    public void companyCancelLeavesTheStatusFilterLabelAlone() {
        // A type 1 login opens the company order screen. Cancelling there updates the row in place
        // while the status filter label keeps its default. The server's companyOrders entry gets
        // status 2, and the screen stays open.
        login(PHONE, 1);
        OrderTwoActivity activity = Robolectric.buildActivity(OrderTwoActivity.class).setup().get();
        waitFor(() -> list(activity).getAdapter().getItemCount() == 11);
        row(activity, 0, R.id.btn_cancel).performClick();
        inPopup(R.id.btn_confirm).performClick();
        assertEquals("全部状态", ((TextView) view(activity, R.id.tv_state)).getText().toString());
        assertEquals("已取消", ((TextView) row(activity, 0, R.id.tv_state)).getText().toString());
        assertEquals(View.GONE, row(activity, 0, R.id.btn_cancel).getVisibility());
        waitForToast("订单已取消");
        JSONObject order = server.account(PHONE).getJSONArray("companyOrders").getJSONObject(0);
        assertEquals(2, order.getIntValue("status"));
        assertFalse(activity.isFinishing());
    }
}
