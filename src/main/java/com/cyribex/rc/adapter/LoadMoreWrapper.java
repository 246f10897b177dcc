/*
 * Wraps any RecyclerView adapter and appends one footer position after its rows. Positions below
 * the inner count are passed on unchanged, so inner positions and view types stay the same. The
 * footer is a centred grey TextView built in code. Its text is chosen at bind time from loadState,
 * which callers switch through setLoadState.
 */
package com.cyribex.rc.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a list's rows followed by one footer row that tells the load state.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;
    /**
     * Integer.MIN_VALUE marks the footer, so the wrapped adapter must not use that value as one of
     * its own view types.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private final RecyclerView.Adapter adapter;
    private int loadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Rebinds every row, not just the footer, so that the new footer text appears.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 inner rows, positions 0 to 9 are inner and position 10 is the footer. With an
        // empty inner adapter, position 0 is the footer.
        return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        footer.setTextColor(Color.parseColor("#999999"));
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            adapter.onBindViewHolder(holder, position);
        } else if (loadState == LOADING) {
            ((TextView) holder.itemView).setText("正在加载...");
        } else if (loadState == LOADING_COMPLETE) {
            ((TextView) holder.itemView).setText("加载完成");
        } else {
            ((TextView) holder.itemView).setText("已到底");
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the inner count, so the footer is shown even when the list is
        // empty.
        return adapter.getItemCount() + 1;
    }
}
