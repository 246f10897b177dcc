/*
 * Binds each job as a row, with the name and wage range above and four attributes below.
 */
package com.cyribex.rc.adapter;

import android.content.Context;

import com.cyribex.rc.bean.SeekJobGet;

import java.util.List;

/**
 * A row per job: its name and wage, then the company, place, education and experience.
 */
public class SeekJobAdapter extends TextAdapter<SeekJobGet.items> {

    public SeekJobAdapter(Context context, List<SeekJobGet.items> list) {
        super(context, list);
    }

    @Override
    protected void bind(Holder holder, SeekJobGet.items item, int position) {
        // The minimum and maximum wage are joined by a hyphen and a currency suffix, so 3000 and
        // 5000 read 3000-5000 followed by the suffix.
        holder.tv_title.setText(item.getJobs_name() + "  " + item.getMinwage() + "-" + item.getMaxwage() + "元");
        holder.tv_info.setText(item.getCompanyname() + " · " + item.getDistrict_text() + " · "
                + item.getEducation_text() + " · " + item.getExperience_text());
    }
}
