package com.solsavio.sdk.interfaces;

/**
 * Answer of a request made through XUtilsManager, given on the main thread.
 */
public interface HttpCallBack {

    void onResponse(int requestCode, Object result);

    void onFailure(int requestCode, String errorInfo);
}
