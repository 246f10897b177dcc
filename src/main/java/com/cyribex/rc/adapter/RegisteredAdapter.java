/*
 * Binds the fairs signed up for, whose items extend the job fair items, so the date and place read
 * as in JobFairAdapter.
 */
package com.cyribex.rc.adapter;

import android.content.Context;

import com.cyribex.rc.bean.RegisteredGet;

import java.util.List;

/**
 * A row per job fair the company signed up for, with the state of its application.
 */
public class RegisteredAdapter extends TextAdapter<RegisteredGet.items> {

    public RegisteredAdapter(Context context, List<RegisteredGet.items> list) {
        super(context, list);
    }

    @Override
    protected void bind(Holder holder, RegisteredGet.items item, int position) {
        // The audit text goes in full-width brackets after the title.
        holder.tv_title.setText(item.getTitle() + "（" + item.getAudit_text() + "）");
        holder.tv_info.setText(item.getHolddate() + "，" + item.getAddress());
    }
}
