/*
 * Singleton hub that the rest of the SDK reads its shared state from. That state is the game's
 * activity and application, the manifest meta-data, the game's callback and the pending pay order.
 * init must run first, because getDomainMsdk, SPUtil and ToastUtils all depend on what it stores.
 * Login codes arrive through UiMessageUtils in handleMessage and leave as a GrTokenBean. Pay codes
 * arrive in onPayResult and are passed on to the game's callback.
 */
package com.solsavio.sdk.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.gr.sdk.control.SDKControl;
import com.gr.sdk.control.TTChannelSDK;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrTokenBean;
import com.solsavio.sdk.bean.LoginReturn;
import com.solsavio.sdk.pluginInterface.GRTTChannel;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.UiMessageUtils;
import com.solsavio.sdk.utils.Util;

/**
 * Holds the game's activity, the settings (the application's meta-data) and the game's callback,
 * and turns login and pay results into that callback's calls.
 */
public class GrSDK implements UiMessageUtils.UiMessageCallback {

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = -1;
    public static final int PAY_CANCEL = -2;
    /** The login code that means success. */
    public static final int LOGIN_SUCCESS = 1;

    /**
     * Created lazily on the first getInstance call.
     */
    private static GrSDK instance;

    private Activity context;
    private Application application;
    private Bundle sdkParams;
    private GrSDKCallBack callBack;
    private GrPayParams payParams;
    private final GRTTChannel ttChannel = new TTChannelSDK();

    public static GrSDK getInstance() {
        if (instance == null) {
            instance = new GrSDK();
        }
        return instance;
    }

    /**
     * Registers this object with UiMessageUtils, so login codes sent there reach handleMessage.
     * addListener skips duplicates, so calling init twice still registers only once.
     */
    public void init(Activity activity, GrSDKCallBack callBack) {
        this.context = activity;
        this.application = activity.getApplication();
        this.callBack = callBack;
        // The meta-data is read once here; before init, sdkParams is null and getDomainMsdk
        // throws.
        sdkParams = Util.getMetaData(activity);
        // These ids go into GrBaseInfo, where BaseService.getBaseMap reads them for every request.
        GrBaseInfo.getInstance().setAppId(Util.getStringFromMateData(activity, "SOLSAVIO_APPID"));
        GrBaseInfo.getInstance().setAgentId(Util.getStringFromMateData(activity, "SOLSAVIO_AGENTID"));
        GrBaseInfo.getInstance().setSiteId(Util.getStringFromMateData(activity, "SOLSAVIO_SITEID"));
        UiMessageUtils.getInstance().addListener(this);
    }

    public Bundle getSDKParams() {
        return sdkParams;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * The SDK server's address, without a trailing slash.
     */
    public String getDomainMsdk() {
        return sdkParams.getString("SOLSAVIO_DOMAIN");
    }

    public GrSDKCallBack getCallBack() {
        return callBack;
    }

    public GRTTChannel getTTChannel() {
        return ttChannel;
    }

    /**
     * The order that the next pay result belongs to.
     */
    public void setPayParams(GrPayParams payParams) {
        this.payParams = payParams;
    }

    /**
     * Every payer's answer ends here.
     */
    public void onPayResult(int code) {
        LogUtil.i("pay result: " + code);
        // Only a success with an order set forwards that order to SDKControl. The game's callback
        // still receives every code, -1 and -2 included.
        if (code == PAY_SUCCESS && payParams != null) {
            SDKControl.getInstance().pay(payParams);
        }
        callBack.onPayResult(code);
    }

    /**
     * A login's result code from GrControlCenter.
     */
    @Override
    public void handleMessage(int what) {
        LoginReturn session = GrBaseInfo.getInstance().getSessionObj();
        // A success code without a stored session is still reported as a failure.
        boolean suc = what == LOGIN_SUCCESS && session != null;
        // With a session uid of "1024", the bean carries 1024 and the token. The channel id is
        // read from meta-data on every call, including on failure.
        callBack.onLoginResult(new GrTokenBean(suc, suc ? Integer.parseInt(session.getUid()) : 0,
                suc ? session.getToken() : null, Util.getStringFromMateData(context, "SOLSAVIO_CHANNELID")));
    }
}
