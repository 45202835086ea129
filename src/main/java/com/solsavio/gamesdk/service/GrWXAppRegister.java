/*
 * Each time the receiver fires, it registers with WeChat again, using the WX_APPID meta-data both
 * to build the API and as the id registered. The outcome is only logged, so a failed registration
 * changes nothing else.
 */
package com.solsavio.gamesdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.Util;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's refresh broadcast: registers this app with WeChat again.
 */
public class GrWXAppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String appId = Util.getStringFromMateData(context, "WX_APPID");
        boolean registered = WXAPIFactory.createWXAPI(context, appId, false).registerApp(appId);
        LogUtil.i("wx registerApp " + appId + ": " + registered);
    }
}
