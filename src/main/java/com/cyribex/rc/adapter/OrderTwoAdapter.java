/*
 * Reuses the row binding of OrderAdapter and only reroutes the cancel and action taps to cancel
 * and pay on its own listener interface.
 */
package com.cyribex.rc.adapter;

import android.content.Context;
import android.view.View;

import com.cyribex.rc.bean.enterprise.OrderTwoGet;

import java.util.List;

/**
 * The company's orders, in the rows of {@link OrderAdapter}.
 */
public class OrderTwoAdapter extends OrderAdapter {

    public OrderTwoAdapter(Context context, List<OrderTwoGet.Item> list) {
        super(context, list);
    }

    /**
     * Overloads the parent's setter rather than overriding it, because the listener type differs.
     * The two overrides below cast to this interface.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Called from the cancel control that the parent shows for status 0.
     */
    @Override
    protected void onCancel(View view, int position) {
        ((MyItemClickListener) clickListener).cancel(view, position);
    }

    @Override
    protected void onButton(View view, int position) {
        ((MyItemClickListener) clickListener).pay(view, position);
    }

    public interface MyItemClickListener extends ItemClick {
        void cancel(View view, int position);

        void pay(View view, int position);
    }
}
