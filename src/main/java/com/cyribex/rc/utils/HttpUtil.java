/*
 * Both request methods set the charset on params, send through xUtils and share the callback built
 * by reply, which turns the outcome into a handler message. Each call gets its own callback, so
 * several requests can share one handler if they use different what codes.
 */
package com.cyribex.rc.utils;

import android.os.Handler;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Sends requests with xUtils and hands the reply to the screen's handler: {@code what = okWhat}
 * with the body as {@code obj}, or {@code what = failWhat} when the request fails.
 */
public class HttpUtil {

    public static void TqGetX(Handler handler, NetParams params, String charset, int okWhat, int failWhat) {
        params.setCharset(charset);
        x.http().get(params, reply(handler, okWhat, failWhat));
    }

    public static void HttpsPostX(Handler handler, NetParams params, String charset, int okWhat, int failWhat) {
        params.setCharset(charset);
        x.http().post(params, reply(handler, okWhat, failWhat));
    }

    private static Callback.CommonCallback<String> reply(final Handler handler, final int okWhat, final int failWhat) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The handler's thread receives the body as obj, which is a String.
                handler.sendMessage(handler.obtainMessage(okWhat, result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.LOGD("http:", "" + ex);
                // failWhat arrives with no obj; the exception itself goes only to the log.
                handler.sendEmptyMessage(failWhat);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation sends the same failWhat as an error does, so a screen cannot tell
                // the two apart.
                handler.sendEmptyMessage(failWhat);
            }

            @Override
            public void onFinished() {
            }
        };
    }
}
