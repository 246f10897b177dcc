/*
 * Binds each fair as a two-line row, with the title above and the date and address below.
 */
package com.cyribex.rc.adapter;

import android.content.Context;

import com.cyribex.rc.bean.JobFairGet;

import java.util.List;

/**
 * A row per job fair: its title, date and place.
 */
public class JobFairAdapter extends TextAdapter<JobFairGet.items> {

    public JobFairAdapter(Context context, List<JobFairGet.items> list) {
        super(context, list);
    }

    @Override
    protected void bind(Holder holder, JobFairGet.items item, int position) {
        holder.tv_title.setText(item.getTitle());
        // A full-width comma separates the date and the address.
        holder.tv_info.setText(item.getHolddate() + "，" + item.getAddress());
    }
}
