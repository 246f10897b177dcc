/*
 * Binds each company as a row, with the name as the title and its four attribute texts as the
 * details.
 */
package com.cyribex.rc.adapter;

import android.content.Context;

import com.cyribex.rc.bean.SearchEnterpriseGet;

import java.util.List;

/**
 * A row per company: its name, then its trade, scale, nature and place.
 */
public class SearchEnterpriseAdapter extends TextAdapter<SearchEnterpriseGet.items> {

    public SearchEnterpriseAdapter(Context context, List<SearchEnterpriseGet.items> list) {
        super(context, list);
    }

    /**
     * Keeps the listener that TextAdapter calls on taps. Without one, taps do nothing.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void bind(Holder holder, SearchEnterpriseGet.items item, int position) {
        holder.tv_title.setText(item.getCompanyname());
        // The four texts are joined with middle dots in the order trade, scale, nature, district.
        holder.tv_info.setText(item.getTrade_text() + " · " + item.getScale_text() + " · " + item.getNature_text()
                + " · " + item.getDistrict_text());
    }

    public interface MyItemClickListener extends ItemClick {
    }
}
