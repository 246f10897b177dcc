/*
 * Binds each resume into a two-line row and passes row taps to the screen through its own listener
 * interface.
 */
package com.cyribex.rc.adapter;

import android.content.Context;

import com.cyribex.rc.bean.ResumeListGet;

import java.util.List;

/**
 * A row per resume: the name, sex and age, then the education, experience and the jobs wanted.
 */
public class ResumeListAdapter extends TextAdapter<ResumeListGet.items> {

    public ResumeListAdapter(Context context, List<ResumeListGet.items> list) {
        super(context, list);
    }

    /**
     * Stores the listener that TextAdapter calls on row taps, and a later call replaces it.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void bind(Holder holder, ResumeListGet.items item, int position) {
        // Separates the fields with spaces and middle dots, and prints the age as a number
        // followed by a fixed suffix.
        holder.tv_title.setText(item.getFullname() + "  " + item.getSex_text() + " · " + item.getAge() + "岁");
        holder.tv_info.setText(item.getEducation_text() + " · " + item.getExperience_text() + " · 意向："
                + item.getIntention_jobs());
    }

    public interface MyItemClickListener extends ItemClick {
    }
}
