/*
 * Serves as the game's single entry point into the SDK, reached through one lazily created
 * instance. grInitSDK must come first, because later calls such as grLogout and the pay and
 * permission results fetch the game's callback from GrSDK. The grOn* methods take the game
 * activity's lifecycle events and pass each to GrPlatform. Activity and permission results are
 * also turned into pay and permission callbacks for the game.
 */
package com.solsavio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gr.sdk.control.SDKControl;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.bean.GrTransferInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.common.GrSDKCallBack;
import com.solsavio.sdk.interfaces.GRActivityCallback;
import com.solsavio.sdk.interfaces.SolsaVioCallBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's entry to the SDK: every call goes on to GrPlatform, GrSDK or SDKControl.
 */
public class GrAPI {

    private static GrAPI instance;

    /**
     * Brings SDKControl the activity's lifecycle.
     */
    private final GRActivityCallback sdkControlCallback = new GRActivityCallback() {
        // Only pause, resume and destroy are forwarded to SDKControl; the other events do nothing
        // through this callback.
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        }

        @Override
        public void onBackPressed() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onPause() {
            SDKControl.getInstance().onPause();
        }

        @Override
        public void onResume() {
            SDKControl.getInstance().onResume();
        }

        @Override
        public void onNewIntent(Intent intent) {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
            SDKControl.getInstance().onDestory();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
        }

        @Override
        public void onRestart() {
        }
    };

    public static GrAPI getInstance() {
        if (instance == null) {
            instance = new GrAPI();
        }
        return instance;
    }

    public void grInitSDK(Activity activity, GrSDKCallBack callBack) {
        // GrSDK receives the game's callback before anything else runs, since later results are
        // read back from it.
        GrSDK.getInstance().init(activity, callBack);
        SDKControl.getInstance().init();
        int code = GrPlatform.newInstance().grInitSDK(activity, sdkControlCallback);
        // The platform's code reaches the game unchanged, and activateEvent runs whether or not
        // that code signals success.
        callBack.onInitResult(code);
        SDKControl.getInstance().activateEvent();
    }

    public void grLogin(Activity activity) {
        GrPlatform.newInstance().grLogin(activity);
    }

    public void grLogout(Activity activity) {
        GrPlatform.newInstance().grLogout(activity, new SolsaVioCallBackListener.OnCallbackListener() {
            @Override
            public void callback(int code) {
                // The logout result goes to the callback stored in GrSDK by grInitSDK.
                GrSDK.getInstance().getCallBack().onLogoutResult(code);
            }
        });
    }

    public void grPay(Activity activity, GrPayParams params) {
        // The pay details are copied under the keys GrPayDialog reads back; payProductName and
        // payProductDesc fill its product line, and the price comes from params itself.
        GrTransferInfo info = new GrTransferInfo(9000);
        info.addElement("payServerName", params.getServerName());
        info.addElement("payRoleId", params.getRoleId());
        info.addElement("payRoleLevel", params.getRoleLevel());
        info.addElement("payVipLevel", params.getVip());
        info.addElement("payProductId", params.getProductId());
        info.addElement("payProductName", params.getProductName());
        info.addElement("payProductDesc", params.getProductDesc());
        GrPlatform.newInstance().grPay(activity, params, info);
    }

    public void grSubmitExtendData(Activity activity, GrUserExtraData data) {
        GrPlatform.newInstance().grUpData(activity, data);
    }

    public void grExit(Activity activity) {
        GrPlatform.newInstance().grExit(activity);
    }

    public void grOnCreate(Bundle savedInstanceState) {
        GrPlatform.newInstance().onCreate(savedInstanceState);
    }

    public void grOnStart() {
        GrPlatform.newInstance().onStart();
    }

    public void grOnPause() {
        GrPlatform.newInstance().onPause();
    }

    public void grOnResume() {
        GrPlatform.newInstance().onResume();
    }

    public void grOnNewIntent(Intent intent) {
        GrPlatform.newInstance().onNewIntent(intent);
    }

    public void grOnStop() {
        GrPlatform.newInstance().onStop();
    }

    public void grOnDestroy() {
        GrPlatform.newInstance().onDestroy();
    }

    public void grOnRestart() {
        GrPlatform.newInstance().onRestart();
    }

    public void grOnConfigurationChanged(Configuration newConfig) {
        GrPlatform.newInstance().onConfigurationChanged(newConfig);
    }

    public void grOnSaveInstanceState(Bundle outState) {
        GrPlatform.newInstance().onSaveInstanceState(outState);
    }

    /**
     * Also takes UnionPay's answer, which comes back as the extra pay_result.
     */
    public void grOnActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        GrPlatform.newInstance().onActivityResult(requestCode, resultCode, data);
        // UnionPay's answer arrives as the pay_result extra; a null intent, or one without that
        // extra, leaves the pay result untouched after the platform has seen it.
        String payResult = data == null ? null : data.getStringExtra("pay_result");
        if (payResult != null) {
            // Matching ignores case: "SUCCESS" gives PAY_SUCCESS, "Cancel" gives PAY_CANCEL, and
            // any other value, such as "fail", gives PAY_FAIL.
            GrSDK.getInstance().onPayResult("success".equalsIgnoreCase(payResult) ? GrSDK.PAY_SUCCESS
                    : "cancel".equalsIgnoreCase(payResult) ? GrSDK.PAY_CANCEL : GrSDK.PAY_FAIL);
        }
    }

    public void grOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                             int[] grantResults) {
        // SDKControl gets the raw arrays first; the two lists below are built from the same
        // arrays.
        SDKControl.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        // Entries are paired by index, so grantResults must be at least as long as permissions.
        // Example: permissions {A, B} with results {GRANTED, DENIED} give granted [A] and denied
        // [B].
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        GrSDKCallBack callBack = GrSDK.getInstance().getCallBack();
        if (!granted.isEmpty()) {
            // The flag is true only when nothing was denied; in the example above, onGranted gets
            // [A] and false, then onDenied gets [B].
            callBack.onGranted(requestCode, granted, denied.isEmpty());
        }
        // Each callback is skipped when its list is empty, so empty arrays call neither; onDenied
        // always receives false as its last argument.
        if (!denied.isEmpty()) {
            callBack.onDenied(requestCode, denied, false);
        }
    }
}
