package com.solsavio.sdk.interfaces;

public class SolsaVioCallBackListener {

    /**
     * Set by GrControlCenter.logout; gets the logout's result code.
     */
    public static OnCallbackListener logoutListener;

    public interface OnCallbackListener {
        void callback(int code);
    }
}
