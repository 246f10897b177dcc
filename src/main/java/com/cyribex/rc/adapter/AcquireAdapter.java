/*
 * Binds each points record into a two-line row, using the shared layout and tap handling of
 * TextAdapter.
 */
package com.cyribex.rc.adapter;

import android.content.Context;

import com.cyribex.rc.bean.BudgetGet;

import java.util.List;

/**
 * A row per points record: what for, how many points, and when.
 */
public class AcquireAdapter extends TextAdapter<BudgetGet.items> {

    public AcquireAdapter(Context context, List<BudgetGet.items> list) {
        super(context, list);
    }

    @Override
    protected void bind(Holder holder, BudgetGet.items item, int position) {
        // Type 1 gets a plus sign and any other type a minus, so a record titled Bonus of type 2
        // with 5 points reads "Bonus -5".
        holder.tv_title.setText(item.getTitle() + " " + (item.getType() == 1 ? "+" : "-") + item.getPoints());
        holder.tv_info.setText(item.getAddtime());
    }
}
