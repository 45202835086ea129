/*
 * Central coordinator behind the public API: a lazily created singleton that implements
 * HttpCallBack. It sends service requests tagged with integer request codes and routes their
 * answers through onResponse and onFailure. The codes are 7 for coin info, 8 for the private key,
 * 9 for auto-login after registration, 10 for history accounts, 11 for stored-credential login and
 * 12 for logout. Login results go out through UiMessageUtils, and logout results through a static
 * listener. The context saved by inital or login is reused when the history answer arrives, either
 * to start a login or to open the login dialog.
 */
package com.solsavio.gamesdk.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.bean.GrTransferInfo;
import com.solsavio.gamesdk.dialog.GrPayDialog;
import com.solsavio.gamesdk.floatView.GrFloatView;
import com.solsavio.sdk.bean.CoinInfo;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.HistoryLoginResult;
import com.solsavio.sdk.bean.LoginBean;
import com.solsavio.sdk.bean.PrivateKeyResult;
import com.solsavio.sdk.interfaces.SolsaVioCallBackListener;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.LoginService;
import com.solsavio.sdk.service.SystemService;
import com.solsavio.sdk.utils.DialogHelper;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.ToastUtils;
import com.solsavio.sdk.utils.UiMessageUtils;
import com.solsavio.sdk.utils.Util;

import java.util.List;

/**
 * 主业务处理中心 所有的业务逻辑均从此处开始
 */
public class GrControlCenter implements HttpCallBack {

    private static GrControlCenter instance;
    /**
     * Set by inital and login; historyLoginResult casts it to Activity when opening the dialog.
     */
    private Context context;
    /**
     * The last history answer is kept so callbackLoginDialog can replay it.
     */
    private HistoryLoginResult historyLoginResult;

    private GrControlCenter() {

    }

    public static GrControlCenter getInstance() {

        if (instance == null) {
            instance = new GrControlCenter();
        }
        return instance;
    }

    // 查看当前用户是否已登陆
    public boolean isLogin() {
        boolean isLogin = false;
        // Login is judged only by a non-empty saved account string; no server check is made.
        String account = SPUtil.getString("solsavio_account");
        if (!TextUtils.isEmpty(account)) {
            isLogin = true;
        }

        return isLogin;
    }

    public void pay(Context mcontext, GrPayParams grPayParams, GrTransferInfo grTransferInfo) {
        // A null context or a missing account shows the no-login toast instead of a dialog.
        if (mcontext != null && isLogin()) {
            /** 获取游戏币信息 */
            CoinInfo coinInfo = SPUtil.getCoinInfo();
            // The coin-info request is asynchronous. This payment goes ahead without waiting, and
            // the answer is cached under code 7 for later use.
            if (coinInfo.getExchange_rate() == null) {
                SystemService.getInstance().getGameCoinInfo(7, mcontext, this);
            }

            /**
             * 服务器id
             */
            String serverId = TextUtils.isEmpty(grPayParams.getServerId()) ? "1"
                    : grPayParams.getServerId();

            /**
             * 金额 单位 分
             */
            int price = grPayParams.getPrice() * 100;
            // The price is multiplied by 100 to convert it to cents (for example, 6 becomes 600),
            // and a negative result is clamped to 0.
            if (price < 0) {
                price = 0;
            }
            /** 游戏商品订单号 */
            String gameOrderId = grPayParams.getOrderID();

            String rolename = grPayParams.getRoleName();
            // Saved so getGameRoleName can return it later.
            SPUtil.share("game_role", rolename);

            String payPaidAmount = grPayParams.getPaid_amount();
            String payDiscount = grPayParams.getDiscount();

            /** 打开充值窗口 */
            GrTransferInfo wdToBuyInfo = new GrTransferInfo(9001);
            // productCount holds the cents price, and payServerId holds the caller's server id, or
            // "1" when that is empty.
            wdToBuyInfo.addElement("productCount", price);
            wdToBuyInfo.addElement("payServerId", serverId);
            wdToBuyInfo.addElement("payPaidAmount", payPaidAmount);
            wdToBuyInfo.addElement("payDiscount", payDiscount);

            // These keys are copied by name from the caller's transfer info; a key the caller
            // didn't set is copied as null.
            wdToBuyInfo.addElement("payServerName",
                    grTransferInfo.getValueByKey("payServerName"));
            wdToBuyInfo.addElement("payRoleId",
                    grTransferInfo.getValueByKey("payRoleId"));
            // The role name comes from the pay params, not from the caller's transfer info.
            wdToBuyInfo.addElement("payRoleName", rolename);
            wdToBuyInfo.addElement("payRoleLevel",
                    grTransferInfo.getValueByKey("payRoleLevel"));
            wdToBuyInfo.addElement("payVipLevel",
                    grTransferInfo.getValueByKey("payVipLevel"));
            wdToBuyInfo.addElement("payProductId",
                    grTransferInfo.getValueByKey("payProductId"));
            wdToBuyInfo.addElement("payProductName",
                    grTransferInfo.getValueByKey("payProductName"));
            wdToBuyInfo.addElement("payProductDesc",
                    grTransferInfo.getValueByKey("payProductDesc"));
            wdToBuyInfo.addElement("payCpOrderId", gameOrderId);

            wdToBuyInfo.addElement("payRoleCreateTime",
                    grTransferInfo.getValueByKey("payRoleCreateTime"));
            wdToBuyInfo.addElement("payRoleFight",
                    grTransferInfo.getValueByKey("payRoleFight"));
            wdToBuyInfo.addElement("payRoleCareer",
                    grTransferInfo.getValueByKey("payRoleCareer"));
            wdToBuyInfo.addElement("payRoleSex",
                    grTransferInfo.getValueByKey("payRoleSex"));
            wdToBuyInfo.addElement("payRemainCurrency",
                    grTransferInfo.getValueByKey("payRemainCurrency"));

            // The cast requires an Activity context.
            new GrPayDialog((Activity) mcontext, wdToBuyInfo, grPayParams).show();
        } else {
            ToastUtils.toastShow(GRR.string.solsavio_no_login);

        }
    }

    public int inital(Context context) {
        this.context = context;
        String mSolsavioAppid = GrBaseInfo.getInstance().getAppId();
        String solsavioAppKey = Util.getStringFromMateData(context, "SOLSAVIO_APP_KEY");
        // The app id and the app key meta-data must both be present, or -5 is returned before any
        // request is sent.
        if (TextUtils.isEmpty(mSolsavioAppid) || TextUtils.isEmpty(solsavioAppKey)) {
            return -5;
        }
        // The answer arrives later under code 8, so 0 is returned before the private key has been
        // set.
        SystemService.getInstance().getPrivateKey(context, 8, this);
        return 0;
    }

    public void login(Context context) {
        this.context = context;
        LogUtil.i("GrControlCenter login");
        int state = SPUtil.getInt("solsavio_sdkversion_update_state");
        // Login only proceeds while the stored update state is 0, which grInitSDK sets; for any
        // other value the call does nothing.
        if (state == 0) {
            LogUtil.i("getHistoryAccount");
            // The progress dialog stays open until historyLoginResult hides it on the code-10
            // answer or failure.
            DialogHelper.showProgressDialog(context, GRR.style.solsavio_LoginDialog,
                    context.getString(GRR.string.solsavio_is_checking));
            GrFloatView.getInstance().onDestroyFloatView();
            // The history request (code 10) and the coin-info request (code 7) are sent together,
            // and each answers separately.
            LoginService.getInstance().getHistoryAccount(context, 10, this);

            /** 获取游戏币信息 */
            SystemService.getInstance().getGameCoinInfo(7, context, this);
        }
    }

    public void logout(Context context, SolsaVioCallBackListener.OnCallbackListener listener) {
        // The auto-login flag is cleared before the request, so it stays cleared even if logout
        // fails.
        SPUtil.share("solsavio_is_auto_login", false);
        if (listener != null) {
            // Stored statically; a null listener keeps whatever listener was set before.
            SolsaVioCallBackListener.logoutListener = listener;
        }
        LoginService.getInstance().logout(context, 12, this);
    }

    public String getUserID(Context context) {

        // Returns null when there is no session object.
        String id = null;
        if (GrBaseInfo.getInstance().getSessionObj() != null) {
            id = GrBaseInfo.getInstance().getSessionObj().getUid();
        }

        return id;
    }

    public LoginBean getLastLoginInfo(List<LoginBean> loginInfos) {
        LoginBean lastLoginBean = new LoginBean();

        // The result is never null: a null or empty list gives a blank LoginBean, and otherwise
        // the first entry is taken as the latest.
        if (loginInfos != null && loginInfos.size() > 0) {
            lastLoginBean = loginInfos.get(0);
        }

        return lastLoginBean;
    }

    private void historyLoginResult(HistoryLoginResult result) {
        // The dialog is hidden on every path, including the null result passed in on failure.
        DialogHelper.hideProgressDialog();
        List<LoginBean> historyLoginList = result != null ? result.getData() : null;
        LoginBean lastLoginBean = getLastLoginInfo(historyLoginList);
        Log.d("xyy", "SOLSAVIO_LOGIN：" + SPUtil.getBoolValue("solsavio_login"));

        // 已经登录过则直接登录
        if (SPUtil.getBoolValue("solsavio_login")) {
            // When the saved login flag is set, this logs in again with the saved account and
            // password under code 11, and no dialog is shown.
            GrLoginControl.getInstance().startLogin(context, 11, SPUtil.getString("solsavio_account"), SPUtil.getString("solsavio_password"), this);
            return;
        }

        int state = SPUtil.getInt("solsavio_sdkversion_update_state");
        // 有历史账号时才把记录传给登录窗口
        boolean hasHistoryAccount = false;
        // History counts only when the first entry has a non-empty getU(); otherwise the dialog
        // receives a null list.
        if (lastLoginBean != null && !TextUtils.isEmpty(lastLoginBean.getU())) {
            LogUtil.i("login: 自动登录,但未获取用户名");
            hasHistoryAccount = true;
        }

        // The dialog opens only while the stored update state is 0.
        if (state == 0) {
            GrLoginControl.getInstance().createLoginDialog((Activity) context, hasHistoryAccount ? historyLoginList : null);
        }

    }

    private void logoutResult(int code) {

        // Without a listener, the logout result is dropped.
        if (SolsaVioCallBackListener.logoutListener != null) {
            SolsaVioCallBackListener.logoutListener.callback(code);
        }
    }

    private void privateKeyResult(PrivateKeyResult result) {

        // A null result leaves the device id and private key unchanged.
        if (result != null) {
            GrBaseInfo.getInstance().setUdId(Util.getDeviceParams());
            GrBaseInfo.getInstance().setPrivateKey(result.getPri_k2());
        }
    }

    @Override
    public void onResponse(int requestCode, Object result) {
        switch (requestCode) {
            case 7:
                CoinInfo coinInfo = (CoinInfo) result;
                // The coin info is cached only when ret equals 1.
                if (coinInfo != null && coinInfo.getRet() == 1) {
                    LogUtil.d("CoinInfo:" + coinInfo);
                    /** 获取金币信息并缓存 **/
                    SPUtil.setCoinInfo(coinInfo);
                }
                break;
            case 8:
                privateKeyResult((PrivateKeyResult) result);
                break;
            case 9:
                DialogHelper.hideProgressDialog();
                // The Object is cast to Integer and unboxed, so a non-Integer result throws
                // ClassCastException.
                loginResult((int) result);
                break;
            case 10:
                // Cached before use so callbackLoginDialog can replay it later.
                historyLoginResult = (HistoryLoginResult) result;
                historyLoginResult(historyLoginResult);
                break;
            case 11:
                loginResult((int) result);
                break;
            case 12:
                logoutResult((int) result);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailure(int requestCode, String errorInfo) {
        // Failed logins report -100 and a failed logout reports -982. A failed history request
        // goes through the null-result path, so the dialog can still open, and a coin-info failure
        // is ignored.
        switch (requestCode) {
            case 9:
                DialogHelper.hideProgressDialog();
                loginResult(-100);
                break;
            case 10:
                historyLoginResult(null);
                break;
            case 11:
                loginResult(-100);
                break;
            case 12:
                logoutResult(-982);
                break;

            case 7:
                break;
            default:
                break;
        }

    }

    private void loginResult(int isSuccess) {
        // Success and failure codes are sent through the same channel, so receivers tell them
        // apart only by value.
        UiMessageUtils.getInstance().send(isSuccess);
    }

    public void callbackLoginDialog() {
        // Before any code-10 answer this passes null, which behaves like a failed history fetch.
        historyLoginResult(historyLoginResult);
    }

    public String getAccount(Context context) {

        return SPUtil.getString("solsavio_account");
    }


    public String getGameRoleName() {
        return SPUtil.getString("game_role");
    }

    /**
     * 注册成功之后自动登录一次
     *
     * @param context
     * @param username
     * @param password
     */
    public void registerSuccess(Context context, String username, String password, boolean isCJLogin) {
        // The login runs under code 9, whose answer also hides the progress dialog.
        GrLoginControl.getInstance().startAutoLogin(context, 9, username, password, this);
    }

    public void upDataSDKBehaviorToServer(int behavior, String behaviorDes) {
        // Sends with no extra data; the fixed first argument 2 is passed through as given.
        SystemService.getInstance().upDataSDKBehaviorToServer(2, behavior, behaviorDes, null, this);
    }

    public void upDataSDKBehaviorToServer(int behavior, String behaviorDes, String extraData) {
        SystemService.getInstance().upDataSDKBehaviorToServer(2, behavior, behaviorDes, extraData, this);
    }
}
