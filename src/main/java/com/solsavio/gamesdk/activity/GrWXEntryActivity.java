/*
 * Takes the intent WeChat sends back to the app and hands it to a WeChat API built from the
 * WX_APPID meta-data; onResp passes the answer on through notifyData before closing.
 */
package com.solsavio.gamesdk.activity;

import android.os.Bundle;

import com.solsavio.sdk.utils.Util;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat answers: the answer is handed on to the observers and the screen closes.
 */
public class GrWXEntryActivity extends GrActivity implements IWXAPIEventHandler {

    @Override
    protected void createActivity(Bundle bundle) {
        // A false from handleIntent means the intent was not handled, so the screen closes here
        // instead of staying open with nothing to show.
        if (!WXAPIFactory.createWXAPI(this, Util.getStringFromMateData(this, "WX_APPID"), false)
                .handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        notifyData(resp);
        finish();
    }
}
