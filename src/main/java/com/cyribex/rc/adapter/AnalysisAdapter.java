/*
 * Lists module names as plain rows, and every row carries the same fixed status text in its detail
 * line, whatever the item.
 */
package com.cyribex.rc.adapter;

import android.content.Context;

import java.util.List;

/**
 * A row per resume module being analysed.
 */
public class AnalysisAdapter extends TextAdapter<String> {

    public AnalysisAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected void bind(Holder holder, String item, int position) {
        holder.tv_title.setText(item);
        holder.tv_info.setText("分析中");
    }
}
