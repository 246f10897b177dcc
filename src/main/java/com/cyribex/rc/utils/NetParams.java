/*
 * Request settings for xUtils' HTTP client, built from the target URL alone.
 */
package com.cyribex.rc.utils;

import org.xutils.http.RequestParams;

/**
 * The address, headers and parameters of one request to the backend.
 */
public class NetParams extends RequestParams {

    public NetParams(String url) {
        super(url);
    }
}
