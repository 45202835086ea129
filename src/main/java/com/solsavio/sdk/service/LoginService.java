/*
 * Account requests to the SDK server, each signed with BaseService's parameters and sent through
 * XUtilsManager. Login and register share post(), which turns a ret other than 1 into a toast and
 * an onFailure call. A successful login stores the session in GrBaseInfo and keeps the account,
 * password and auto-login flag through SPUtil. Logout clears that flag again.
 */
package com.solsavio.sdk.service;

import android.content.Context;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.HistoryLoginResult;
import com.solsavio.sdk.bean.LoginReturn;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.imp.XUtilsManager;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.ToastUtils;

import java.util.Map;

/**
 * Accounts: the device's history, login, register and logout.
 */
public class LoginService extends BaseService {

    /**
     * Handed to the logout callback in place of the server's answer; distinct from
     * GrSDK.LOGIN_SUCCESS (1).
     */
    public static final int LOGOUT_SUCCESS = -981;

    /**
     * Created eagerly when the class loads.
     */
    private static final LoginService instance = new LoginService();

    public static LoginService getInstance() {
        return instance;
    }

    /**
     * Sends only the base parameters; the HistoryLoginResult is passed on as parsed, with no ret
     * check.
     */
    public void getHistoryAccount(Context context, int requestCode, HttpCallBack callBack) {
        XUtilsManager.getInstance().postHttp(requestCode, url("/getHistoryAccount.php"), getParams(),
                HistoryLoginResult.class, callBack);
    }

    /**
     * Logs out on the server and clears the kept auto-login; the callback gets -981.
     */
    public void logout(Context context, final int requestCode, final HttpCallBack callBack) {
        Map<String, String> params = getParams();
        // Before any login uid() is null, and XUtilsManager then posts "uid=".
        params.put("uid", uid());
        XUtilsManager.getInstance().postHttp(requestCode, url("/logout.php"), params, LoginReturn.class, new HttpCallBack() {
            @Override
            public void onResponse(int code, Object result) {
                // Any parsed answer counts as a logged-out state, whatever its ret. Only the
                // auto-login flag is cleared; the account and password stay stored.
                SPUtil.share("solsavio_login", false);
                callBack.onResponse(code, LOGOUT_SUCCESS);
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                callBack.onFailure(code, errorInfo);
            }
        });
    }

    /**
     * On success the session and the login are kept and the callback gets LOGIN_SUCCESS; else the
     * server's message shows and the callback's onFailure gets it.
     */
    public void login(Context context, int requestCode, final String account, final String password,
                      final HttpCallBack callBack) {
        // Through post(), so this success path runs only once ret == 1.
        post(requestCode, "/login.php", account, password, new HttpCallBack() {
            @Override
            public void onResponse(int code, Object result) {
                // The session is stored before the callback runs, so code in onResponse already
                // sees the new uid and token.
                GrBaseInfo.getInstance().setSessionObj((LoginReturn) result);
                SPUtil.share("solsavio_account", account);
                SPUtil.share("solsavio_password", password);
                SPUtil.share("solsavio_login", true);
                // The caller receives the code 1, not the LoginReturn.
                callBack.onResponse(code, GrSDK.LOGIN_SUCCESS);
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                callBack.onFailure(code, errorInfo);
            }
        });
    }

    /**
     * Makes the account; the callback gets the server's LoginReturn.
     */
    public void register(Context context, int requestCode, String account, String password, HttpCallBack callBack) {
        post(requestCode, "/register.php", account, password, callBack);
    }

    /**
     * Adds the account and password to the signed base parameters. The server's answer is then
     * checked before the caller is told anything.
     */
    private void post(int requestCode, String path, String account, String password, final HttpCallBack callBack) {
        Map<String, String> params = getParams();
        params.put("account", account);
        params.put("password", password);
        XUtilsManager.getInstance().postHttp(requestCode, url(path), params, LoginReturn.class, new HttpCallBack() {
            @Override
            public void onResponse(int code, Object result) {
                LoginReturn answer = (LoginReturn) result;
                // A null answer, such as from an empty body, fails with an empty message.
                if (answer != null && answer.getRet() == 1) {
                    callBack.onResponse(code, answer);
                } else {
                    String msg = answer == null ? "" : answer.getMsg();
                    // Runs on the main thread, since XUtilsManager posts its callbacks there.
                    ToastUtils.toastShow(msg);
                    callBack.onFailure(code, msg);
                }
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                callBack.onFailure(code, errorInfo);
            }
        });
    }
}
