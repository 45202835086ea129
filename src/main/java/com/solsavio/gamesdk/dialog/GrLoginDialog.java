/*
 * Sends an account and password either to login, whose answer goes to GrControlCenter, or to
 * registration, whose answer comes back to this dialog. A successful registration reports the new
 * uid to SDKControl and then hands the same credentials to GrControlCenter.registerSuccess. The
 * dialog cannot be cancelled and listens on UiMessageUtils. This code dismisses it only when
 * GrSDK.LOGIN_SUCCESS arrives.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.gr.sdk.control.SDKControl;
import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.control.GrControlCenter;
import com.solsavio.gamesdk.control.GrLoginControl;
import com.solsavio.sdk.bean.LoginBean;
import com.solsavio.sdk.bean.LoginReturn;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.LoginService;
import com.solsavio.sdk.utils.ToastUtils;
import com.solsavio.sdk.utils.UiMessageUtils;

import java.util.List;

/**
 * Account and password, to log in or register; it closes once a login succeeds.
 */
public class GrLoginDialog extends Dialog implements View.OnClickListener, HttpCallBack,
        UiMessageUtils.UiMessageCallback {

    /**
     * Request code for register calls; onResponse does not check it, because this dialog is the
     * callback for register alone.
     */
    private static final int REGISTER = 13;

    private final EditText account;
    private final EditText password;

    public GrLoginDialog(Activity activity, List<LoginBean> history) {
        super(activity, GRR.style.solsavio_LoginDialog);
        setContentView(GRR.layout.solsavio_dialog_login);
        setCancelable(false);
        account = findViewById(GRR.id.solsavio_et_account);
        password = findViewById(GRR.id.solsavio_et_password);
        if (history != null && !history.isEmpty()) {
            // Only the first history entry's getU value is filled in; the password field stays
            // empty.
            account.setText(history.get(0).getU());
        }
        findViewById(GRR.id.solsavio_btn_login).setOnClickListener(this);
        findViewById(GRR.id.solsavio_btn_register).setOnClickListener(this);
        // The listener stays registered until LOGIN_SUCCESS arrives; handleMessage is the only
        // place it is removed.
        UiMessageUtils.getInstance().addListener(this);
    }

    @Override
    public void onClick(View v) {
        // The account is trimmed but the password is kept as typed, so spaces inside or around a
        // password count.
        String name = account.getText().toString().trim();
        String pass = password.getText().toString();
        // Both buttons need both fields; if either is empty, the click only shows a toast.
        if (name.isEmpty() || pass.isEmpty()) {
            ToastUtils.toastShow(GRR.string.solsavio_input_empty);
        } else if (v.getId() == GRR.id.solsavio_btn_login) {
            // Request code 11 is passed as it stands, and GrControlCenter, not this dialog,
            // receives the login answer.
            GrLoginControl.getInstance().startLogin(getContext(), 11, name, pass, GrControlCenter.getInstance());
        } else {
            // Any view other than the login button lands here; only the register button is wired
            // besides it.
            LoginService.getInstance().register(getContext(), REGISTER, name, pass, this);
        }
    }

    /**
     * The account is made: report it, then log in with it.
     */
    @Override
    public void onResponse(int requestCode, Object result) {
        // Registration's result must be a LoginReturn; its uid reaches SDKControl before
        // registerSuccess starts the login with the same trimmed account and raw password.
        SDKControl.getInstance().register(((LoginReturn) result).getUid());
        GrControlCenter.getInstance().registerSuccess(getContext(), account.getText().toString().trim(),
                password.getText().toString(), false);
    }

    /**
     * A failed registration does nothing here, so the dialog stays open for another try.
     */
    @Override
    public void onFailure(int requestCode, String errorInfo) {
    }

    @Override
    public void handleMessage(int what) {
        if (what == GrSDK.LOGIN_SUCCESS) {
            UiMessageUtils.getInstance().removeListener(this);
            dismiss();
        }
    }
}
