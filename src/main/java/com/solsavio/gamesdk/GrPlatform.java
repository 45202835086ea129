/*
 * Public entry point of the SDK: a lazily created singleton that passes init, login, pay, logout,
 * role-data upload and behavior reports on to GrControlCenter, and passes the host Activity's
 * lifecycle events on to registered GRActivityCallback listeners. grInitSDK must run before
 * grLogin, because it resets the stored update state to 0, and login only does anything while that
 * value is 0. The host activity is expected to call each lifecycle method here. The callback list
 * lives in the one shared instance, so callbacks registered through any path all receive every
 * event. onPause, onResume and onDestroy act on the floating view before notifying the callbacks.
 */
package com.solsavio.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.bean.GrTransferInfo;
import com.solsavio.gamesdk.control.GrControlCenter;
import com.solsavio.gamesdk.floatView.GrFloatView;
import com.solsavio.gamesdk.floatView.GrFloatViewOntouch;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.dialog.GrExitDialog;
import com.solsavio.sdk.interfaces.GRActivityCallback;
import com.solsavio.sdk.interfaces.SolsaVioCallBackListener;
import com.solsavio.sdk.service.SystemService;
import com.solsavio.sdk.utils.SolsaVioThreadManager;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class GrPlatform {

    /**
     * Created on the first newInstance call and reused afterwards, so every caller shares one
     * callback list.
     */
    private static GrPlatform instance;

    /**
     * Listeners in registration order; setActivityCallbacks is the only place that adds to the
     * list, and it filters out nulls and duplicates.
     */
    private List<GRActivityCallback> activityCallbacks = new ArrayList<GRActivityCallback>();

    private GrPlatform() {

    }

    public static GrPlatform newInstance() {

        if (instance == null) {
            instance = new GrPlatform();
        }
        return instance;
    }

    /**
     * 游戏登陆初始化方法
     */
    public int grInitSDK(Activity activity, GRActivityCallback activityCallback) {
        // Writing 0 here lets the later GrControlCenter.login call go ahead, since login returns
        // without doing anything for any other stored value.
        SPUtil.share("solsavio_sdkversion_update_state", 0);
        // Yields -5 when the app id or the app key meta-data is empty. Otherwise it yields 0 as
        // soon as the private-key request has been sent, before that request has answered.
        int code = GrControlCenter.getInstance().inital(activity);

        // A null callback is skipped, so a plain init registers nothing.
        if (activityCallback != null) {
            newInstance().setActivityCallbacks(activityCallback);
        }
        return code;
    }


    /**
     * 退出游戏
     */
    public void grExit(Activity activity) {
        // The behavior report is sent before the exit dialog is shown.
        newInstance().uploadSDKBehavior(44);
        new GrExitDialog(activity).show();
    }

    public void grExit(Activity activity, int theme) {
        newInstance().uploadSDKBehavior(44);
        new GrExitDialog(activity, theme).show();
    }

    /**
     * 充值方法
     */
    public void grPay(Context context, GrPayParams grPayParams, GrTransferInfo grTransferInfo) {

        // When Util.isFastClick reports a too-quick repeat, the request is dropped and no second
        // pay dialog opens.
        if (Util.isFastClick())
            return;

        GrControlCenter.getInstance().pay(context, grPayParams, grTransferInfo);
    }

    /**
     * 登陆方法
     */
    public void grLogin(Context context) {
        // A repeat that Util.isDoubleClick flags is ignored, so only one login flow starts.
        if (Util.isDoubleClick()) {
            return;
        }
        LogUtil.i("grLogin");
        GrControlCenter.getInstance().login(context);
    }

    /**
     * 上传角色信息
     */
    public void grUpData(Context context, GrUserExtraData grUserExtraData) {
        // Any exception, including one from a null grUserExtraData, is logged and swallowed, and
        // the server upload below is then skipped.
        try {
            String roleName = grUserExtraData.getRoleName();
            int dataType = grUserExtraData.getDataType();
            // Role fields are copied into the shared session object held by GrBaseInfo before the
            // upload.
            GrBaseInfo.getInstance().getSessionObj().setLevel(grUserExtraData.getRoleLevel());
            GrBaseInfo.getInstance().getSessionObj().setServer_id(grUserExtraData.getServerID());
            GrBaseInfo.getInstance().getSessionObj().setServer_name(grUserExtraData.getServerName());
            GrBaseInfo.getInstance().getSessionObj().setRole_id(grUserExtraData.getRoleID());
            GrBaseInfo.getInstance().getSessionObj().setRole_name(roleName);
            // The profession id becomes a string through concatenation with an empty string.
            GrBaseInfo.getInstance().getSessionObj().setZhuansheng_lv(grUserExtraData.getProfessionid() + "");
            // Red packet mode starts only for a non-empty role name with data type 2, 3 or 4. For
            // example, type 1 or an empty name skips it, but the data is still uploaded.
            if (!TextUtils.isEmpty(roleName) && (dataType == 2
                    || dataType == 3
                    || dataType == 4)) {
                GrFloatView.getInstance().startRedPacketModel();
            }
            //上传数据到服务器
            SystemService.getInstance().upDataToServer(context, grUserExtraData);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("grUpData:" + e.toString());
        }
    }


    public void setActivityCallbacks(GRActivityCallback activityCallback) {

        // Nulls and callbacks already present (by equals) are ignored, so registering the same
        // callback twice still delivers each event once.
        if (!activityCallbacks.contains(activityCallback) && activityCallback != null) {
            this.activityCallbacks.add(activityCallback);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (activityCallbacks != null) {
            // Each callback receives the result in registration order; an exception from one stops
            // delivery to the callbacks after it.
            for (GRActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (GRActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onBackPressed();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (GRActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onCreate(savedInstanceState);
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (GRActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onStart();
            }
        }
    }

    public void onPause() {
        // The floating-view hint is updated before the callbacks are told about the pause.
        GrFloatViewOntouch.getInstance().isFloatHint(false, 10002);
        if (activityCallbacks != null) {
            for (GRActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onPause();
            }
        }
    }

    public void onResume() {
        // The floating-view hint is updated before the callbacks are told about the resume.
        GrFloatViewOntouch.getInstance().isFloatHint(false, 10017);
        if (activityCallbacks != null) {
            for (GRActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onResume();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (GRActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (GRActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onStop();
            }
        }
    }

    public void onDestroy() {
        // The floating view is torn down first, so callbacks run after it is gone.
        GrFloatView.getInstance().onDestroyFloatView();
        if (activityCallbacks != null) {
            for (GRActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onDestroy();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (GRActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            for (GRActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onSaveInstanceState(outState);
            }
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (GRActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onRestart();
            }
        }
    }

    /**
     * 获取版本号
     */
    public String getVersion() {
        return "2.0.6.12";
    }

    /**
     * 获取账户名
     */
    public String grGetAccount(Context context) {
        return GrControlCenter.getInstance().getAccount(context);
    }

    /**
     * 获取用户id
     */
    public String grGetUid(Context context) {
        return GrControlCenter.getInstance().getUserID(context);
    }

    /**
     * 获取是否登陆
     */
    public boolean grIsLogined() {
        return GrControlCenter.getInstance().isLogin();
    }

    /**
     * 用户注销，结果通过回调接口返回
     */
    public void grLogout(Context mContext, SolsaVioCallBackListener.OnCallbackListener listener) {
        GrControlCenter.getInstance().logout(mContext, listener);
    }

    /**
     * Application attach baseContext
     */
    public void grOnAppAttachBaseContext(Application application, final Context context) {
        // GRR.init runs on a background pool thread, so this method returns before resource ids
        // are set up.
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                GRR.init(context);
            }
        });
    }

    /**
     * uploadSDKBehavior
     *
     * @param behavior 行为值
     */
    public void uploadSDKBehavior(int behavior) {
        // Same as the two-argument form with no extra data.
        uploadSDKBehavior(behavior, null);
    }

    public void uploadSDKBehavior(int behavior, String extraData) {
        // The extraData argument arrives in GrControlCenter as the behavior description, not as
        // its extra-data parameter.
        GrControlCenter.getInstance().upDataSDKBehaviorToServer(behavior, extraData);
    }


    /**
     * @param behavior 行为值
     * @param extraData 额外数据
     * @param constant 额外的常量值
     */
    public void uploadSDKBehavior(int behavior, String extraData,String constant) {
        // Here extraData becomes the behavior description and constant becomes GrControlCenter's
        // extra data.
        GrControlCenter.getInstance().upDataSDKBehaviorToServer(behavior, extraData,constant);
    }
}
