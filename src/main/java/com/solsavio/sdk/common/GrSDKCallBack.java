package com.solsavio.sdk.common;

import com.solsavio.sdk.bean.GrTokenBean;

import java.util.List;

/**
 * The game's side of the SDK: every result reaches the game through these.
 */
public interface GrSDKCallBack {

    void onInitResult(int resultCode);

    void onLoginResult(GrTokenBean resultCode);

    void onLoginCancel();

    void onPayResult(int resultCode);

    void onLogoutResult(int resultCode);

    void onExit();

    void onGranted(int requestCode, List<String> perms, boolean allGranted);

    void onDenied(int requestCode, List<String> perms, boolean allGranted);
}
