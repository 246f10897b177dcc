/*
 * Base of the app's text-row lists. It inflates a layout for each view holder, finds the title and
 * detail views in the Holder, and leaves filling them to the subclass's bind. Row taps go through
 * onRowClick to whatever ItemClick a subclass's setter stored in clickListener.
 */
package com.cyribex.rc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyribex.rc.R;

import java.util.List;

/**
 * A list of rows with a title and a line of details, over the list the screen hands in and
 * changes in place.
 */
public abstract class TextAdapter<T> extends RecyclerView.Adapter<TextAdapter.Holder> {
    protected final Context mContext;
    /**
     * Kept by reference as passed in, so the screen must call a notify method after changing it.
     */
    protected final List<T> list;
    /**
     * Null until a subclass setter stores one. Subclasses may cast it to their own sub-interface.
     */
    protected ItemClick clickListener;
    private final int layout;

    protected TextAdapter(Context context, List<T> list) {
        this(context, list, R.layout.item_text);
    }

    /**
     * Rows from another layout that holds {@code tv_title} and {@code tv_info}.
     */
    protected TextAdapter(Context context, List<T> list, int layout) {
        this.mContext = context;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent for layout params but does not attach, because RecyclerView adds the
        // view itself.
        return new Holder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // A new listener on every bind, so the captured position matches the item now bound to the
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(v, position);
            }
        });
        bind(holder, list.get(position), position);
    }

    protected abstract void bind(Holder holder, T item, int position);

    private void onRowClick(View view, int position) {
        if (clickListener != null) {
            clickListener.onItemClick(view, position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return list.size();
    }

    /**
     * Told which row was tapped.
     */
    public interface ItemClick {
        void onItemClick(View view, int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView tv_title;
        public final TextView tv_info;

        /**
         * Both lookups need ids tv_title and tv_info in the inflated layout.
         */
        Holder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_info = view.findViewById(R.id.tv_info);
        }
    }
}
