/*
 * Runs as the app's Application. In attachBaseContext it hands itself and the base context to
 * GrPlatform. In onCreate it starts MiitHelper's device id lookup and stores the OAID in
 * GrBaseInfo once it is reported.
 */
package com.solsavio.sdk;

import android.app.Application;
import android.content.Context;

import com.gr.sdk.msa.MiitHelper;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.utils.LogUtil;

/**
 * The app's Application: loads the SDK's resource ids and asks for the device's OAID.
 */
public class GrApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // super.attachBaseContext runs first, so the context is attached before GrPlatform
        // receives it.
        GrPlatform.newInstance().grOnAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                // Only the oaid is kept; the vaid and aaid are dropped.
                GrBaseInfo.getInstance().setOaid(oaid);
            }

            @Override
            public void initCallback(int value) {
            }

            @Override
            public void isSupport(boolean value) {
                LogUtil.i("oaid supported: " + value);
            }
        }).getDeviceIds(this);
    }
}
