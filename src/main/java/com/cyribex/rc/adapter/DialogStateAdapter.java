package com.cyribex.rc.adapter;

import android.content.Context;
import android.view.View;

import com.cyribex.rc.bean.StatusBean;

import java.util.List;

/**
 * The order statuses of the status filter, a row each.
 */
public class DialogStateAdapter extends TextAdapter<StatusBean> {
    private MyItemClickListener listener;

    public DialogStateAdapter(Context context, List<StatusBean> list) {
        super(context, list);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(Holder holder, StatusBean item, int position) {
        holder.tv_title.setText(item.getLabel());
        holder.tv_info.setVisibility(View.GONE);
    }

    @Override
    protected void onRowClick(View view, int position) {
        listener.onItemClick(view, position);
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
