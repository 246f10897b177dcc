/*
 * Shows each status label as a one-line row by hiding the detail view. Taps reach the listener set
 * here through the row click of TextAdapter.
 */
package com.cyribex.rc.adapter;

import android.content.Context;
import android.view.View;

import com.cyribex.rc.bean.StatusBean;

import java.util.List;

/**
 * The order statuses of the status filter, a row each.
 */
public class DialogStateAdapter extends TextAdapter<StatusBean> {

    public DialogStateAdapter(Context context, List<StatusBean> list) {
        super(context, list);
    }

    /**
     * Replaces any earlier listener. While none is set, taps are ignored.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void bind(Holder holder, StatusBean item, int position) {
        holder.tv_title.setText(item.getLabel());
        holder.tv_info.setVisibility(View.GONE);
    }

    public interface MyItemClickListener extends ItemClick {
    }
}
