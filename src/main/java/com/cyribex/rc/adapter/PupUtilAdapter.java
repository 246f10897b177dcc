/*
 * Shows each option name as a one-line row and colours it from the column type and the option's
 * flag.
 */
package com.cyribex.rc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyribex.rc.bean.TypeName;

import java.util.List;

/**
 * A column of a three-level picker. In the columns of type 1 the row picked is shown in blue;
 * type 2, the last column, closes the picker when tapped.
 */
public class PupUtilAdapter extends TextAdapter<TypeName> {
    /**
     * Fixed at construction. Only type 1 honours the flag when colouring.
     */
    private final int type;

    public PupUtilAdapter(Context context, List<TypeName> list, int type) {
        super(context, list);
        this.type = type;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void bind(Holder holder, TypeName item, int position) {
        holder.tv_title.setText(item.getName());
        // An option with isFla() true in a type 1 column is drawn blue. Every other option,
        // flagged ones in other columns included, is dark grey.
        holder.tv_title.setTextColor(Color.parseColor(type == 1 && item.isFla() ? "#1787fb" : "#333333"));
        holder.tv_info.setVisibility(View.GONE);
    }

    public interface MyItemClickListener extends ItemClick {
    }
}
