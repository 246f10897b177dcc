/*
 * Binds orders into the item_order layout, which besides tv_title and tv_info must hold tv_state,
 * btn_cancel and btn_pay. The status indexes both label arrays, so it must be 0, 1 or 2. Button
 * taps go through onCancel and onButton, which subclasses override to reach their own listener
 * type.
 */
package com.cyribex.rc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cyribex.rc.R;
import com.cyribex.rc.bean.enterprise.OrderTwoGet;

import java.util.List;

/**
 * A row per order: what it is, its amount and its state, with a cancel control while it is unpaid
 * and one button whose text follows the status: 0 pay, 1 details, 2 delete.
 */
public class OrderAdapter extends TextAdapter<OrderTwoGet.Item> {
    /**
     * STATES and ACTIONS are both indexed by status, so they must keep the same length and order.
     */
    private static final String[] STATES = {"待支付", "已支付", "已取消"};
    private static final String[] ACTIONS = {"去支付", "查看详情", "删除订单"};
    public OrderAdapter(Context context, List<OrderTwoGet.Item> list) {
        super(context, list, R.layout.item_order);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void bind(Holder holder, OrderTwoGet.Item item, final int position) {
        // Status 2 greys out the state text, the action button and its background.
        boolean cancelled = item.getStatus() == 2;
        holder.tv_title.setText(item.getService_name());
        holder.tv_info.setText("￥" + item.getAmount() + "  " + item.getAddtime());
        TextView tv_state = holder.itemView.findViewById(R.id.tv_state);
        tv_state.setText(STATES[item.getStatus()]);
        tv_state.setTextColor(Color.parseColor(cancelled ? "#cccccc" : "#ff9800"));
        TextView btn_cancel = holder.itemView.findViewById(R.id.btn_cancel);
        // The cancel control is shown only for status 0. Listeners are set again on every bind
        // because row views are recycled.
        btn_cancel.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel(v, position);
            }
        });
        TextView btn_pay = holder.itemView.findViewById(R.id.btn_pay);
        btn_pay.setText(ACTIONS[item.getStatus()]);
        btn_pay.setTextColor(Color.parseColor(cancelled ? "#999999" : "#1787fb"));
        btn_pay.setBackgroundResource(cancelled ? R.drawable.btn_boxone : R.drawable.btn_boxfour);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(v, position);
            }
        });
    }

    /**
     * Casts clickListener to this class's listener type, so that listener must have been set
     * through setOnItemClickListener before a button is tapped.
     */
    protected void onCancel(View view, int position) {
        ((MyItemClickListener) clickListener).onCancel(view, position);
    }

    protected void onButton(View view, int position) {
        ((MyItemClickListener) clickListener).onbtnClick(view, position);
    }

    public interface MyItemClickListener extends ItemClick {
        void onCancel(View view, int position);

        void onbtnClick(View view, int position);
    }
}
