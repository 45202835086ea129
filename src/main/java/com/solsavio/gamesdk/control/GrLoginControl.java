/*
 * Starts logins for the SDK through one lazily created shared instance. startLogin passes the
 * request code and credentials straight to LoginService. startAutoLogin first raises a progress
 * dialog using GRR's style and text. createLoginDialog opens the dialog where the player types the
 * credentials.
 */
package com.solsavio.gamesdk.control;

import android.app.Activity;
import android.content.Context;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.dialog.GrLoginDialog;
import com.solsavio.sdk.bean.LoginBean;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.LoginService;
import com.solsavio.sdk.utils.DialogHelper;

import java.util.List;

public class GrLoginControl {

    private static GrLoginControl instance;

    public static GrLoginControl getInstance() {
        if (instance == null) {
            instance = new GrLoginControl();
        }
        return instance;
    }

    public void startLogin(Context context, int requestCode, String account, String password, HttpCallBack callBack) {
        LoginService.getInstance().login(context, requestCode, account, password, callBack);
    }

    /**
     * A login with the progress dialog up; the callback hides it.
     */
    public void startAutoLogin(Context context, int requestCode, String account, String password,
                               HttpCallBack callBack) {
        // GRR.init must have run, or the style and string ids are 0 and getString throws.
        DialogHelper.showProgressDialog(context, GRR.style.solsavio_LoginDialog,
                context.getString(GRR.string.solsavio_is_checking));
        startLogin(context, requestCode, account, password, callBack);
    }

    /**
     * The login dialog, its account filled with the newest of the history, if any.
     */
    public void createLoginDialog(Activity activity, List<LoginBean> history) {
        // The dialog registers itself as a UI message listener in its constructor, so each call
        // adds one more listener until a login succeeds.
        new GrLoginDialog(activity, history).show();
    }
}
