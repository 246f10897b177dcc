/*
 * Passes a backend-prepared payment to a payment app. wechatPay copies signed JSON fields into a
 * PayReq and sends it through the given IWXAPI. alipay runs PayTask on a new thread and posts the
 * answer to a handler.
 */
package com.cyribex.rc.listener;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Hands a payment from the backend to the WeChat or Alipay app.
 */
public class PayHelper {

    /**
     * Sends WeChat the payment request the backend built ({@code parameter}, as JSON).
     */
    public static void wechatPay(Activity activity, String parameter, IWXAPI api) {
        // Text that is not JSON makes the parse throw; a missing key leaves its PayReq field null.
        JSONObject json = JSON.parseObject(parameter);
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        // The key is package, but package is a Java keyword, so the PayReq field is named
        // packageValue.
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        api.sendReq(req);
    }

    /**
     * Pays with Alipay off the main thread; the handler gets {@code what} 1 with Alipay's answer.
     */
    public static void alipay(final Activity activity, final String orderInfo, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why a new thread runs it. Its
                // result goes out as obj with what 1, and the handler's own thread receives it.
                handler.sendMessage(handler.obtainMessage(1, new PayTask(activity).payV2(orderInfo, true)));
            }
        }).start();
    }
}
