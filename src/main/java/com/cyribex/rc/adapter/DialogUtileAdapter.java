/*
 * Shows each option name as a one-line row with the detail view hidden. Row taps go to the
 * listener stored by the setter below.
 */
package com.cyribex.rc.adapter;

import android.content.Context;
import android.view.View;

import com.cyribex.rc.bean.TypeName;

import java.util.List;

/**
 * The options of a one-column filter popup, a row each.
 */
public class DialogUtileAdapter extends TextAdapter<TypeName> {

    public DialogUtileAdapter(Context context, List<TypeName> list) {
        super(context, list);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void bind(Holder holder, TypeName item, int position) {
        holder.tv_title.setText(item.getName());
        // The detail view is set to GONE on every bind, so a recycled row never shows leftover
        // text.
        holder.tv_info.setVisibility(View.GONE);
    }

    public interface MyItemClickListener extends ItemClick {
    }
}
