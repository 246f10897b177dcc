/*
 * Shows each type label as a one-line row with the detail view hidden. Row taps go to the listener
 * stored by the setter below.
 */
package com.cyribex.rc.adapter;

import android.content.Context;
import android.view.View;

import com.cyribex.rc.bean.TypeBean;

import java.util.List;

/**
 * The order types of the type filter, a row each.
 */
public class DialogTypeAdapter extends TextAdapter<TypeBean> {

    public DialogTypeAdapter(Context context, List<TypeBean> list) {
        super(context, list);
    }

    /**
     * Stores the listener that TextAdapter calls on a row tap, and a later call replaces it.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void bind(Holder holder, TypeBean item, int position) {
        holder.tv_title.setText(item.getLabel());
        holder.tv_info.setVisibility(View.GONE);
    }

    public interface MyItemClickListener extends ItemClick {
    }
}
