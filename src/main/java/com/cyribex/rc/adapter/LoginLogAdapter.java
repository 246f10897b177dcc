/*
 * Binds each login record as a row, with the time as the title and the address and platform as the
 * details.
 */
package com.cyribex.rc.adapter;

import android.content.Context;

import com.cyribex.rc.bean.LoginLogGet;

import java.util.List;

/**
 * A row per login: when, and from where.
 */
public class LoginLogAdapter extends TextAdapter<LoginLogGet.items> {

    public LoginLogAdapter(Context context, List<LoginLogGet.items> list) {
        super(context, list);
    }

    @Override
    protected void bind(Holder holder, LoginLogGet.items item, int position) {
        holder.tv_title.setText(item.getAddtime());
        // Puts a fixed label before the IP and joins the platform with a full-width comma.
        holder.tv_info.setText("IP " + item.getIp() + "，" + item.getPlatform());
    }
}
