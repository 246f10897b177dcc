package com.cyribex.rc.adapter;

import android.content.Context;
import android.view.View;

import com.cyribex.rc.bean.enterprise.OrderTwoGet;

import java.util.List;

/**
 * The company's orders, in the rows of {@link OrderAdapter}.
 */
public class OrderTwoAdapter extends OrderAdapter {
    private MyItemClickListener listener;

    public OrderTwoAdapter(Context context, List<OrderTwoGet.Item> list) {
        super(context, list);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onRowClick(View view, int position) {
        listener.onItemClick(view, position);
    }

    @Override
    protected void onCancel(View view, int position) {
        listener.cancel(view, position);
    }

    @Override
    protected void onButton(View view, int position) {
        listener.pay(view, position);
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);

        void cancel(View view, int position);

        void pay(View view, int position);
    }
}
