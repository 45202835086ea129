/*
 * Drives one payment from click to outcome. A button click fixes payType and asks SystemService
 * for an order, and onResponse routes that order to Alipay, UnionPay or WeChat. Alipay answers
 * through a handler message and WeChat through OnDataUpdate, which arrives only while the dialog
 * is shown and observing GrGUIConcrete. For UnionPay the dialog closes as soon as the payer
 * starts, and no answer comes back here. result closes the dialog and sends one outcome code to
 * GrSDK.onPayResult.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gr.sdk.control.SDKControl;
import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.bean.GrTransferInfo;
import com.solsavio.gamesdk.control.GrControlAllPay;
import com.solsavio.sdk.base.GrGUIConcrete;
import com.solsavio.sdk.base.WeakHandler;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.GrGUIObserver;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.SystemService;
import com.solsavio.sdk.utils.Util;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The product and its price, and a button for each payer: each asks the server for an order and
 * hands it to its payer; every answer goes to GrSDK.onPayResult.
 */
public class GrPayDialog extends Dialog implements View.OnClickListener, HttpCallBack, Handler.Callback,
        GrGUIObserver {

    /**
     * Request code for order calls; onResponse does not check it.
     */
    private static final int ORDER = 14;
    /** The message what that Alipay's answer comes with. */
    public static final int ALIPAY_RESULT = -973;

    private final Activity activity;
    private final GrTransferInfo info;
    private final GrPayParams payParams;
    private final GrControlAllPay allPay;
    /**
     * Set by each pay click and read back in onResponse to pick the payer for the order that
     * arrives.
     */
    private String payType;

    public GrPayDialog(Activity activity, GrTransferInfo info, GrPayParams payParams) {
        super(activity, GRR.style.solsavio_LoginDialog);
        this.activity = activity;
        this.info = info;
        this.payParams = payParams;
        // WeakHandler holds this dialog only weakly, so an Alipay answer posted after the dialog
        // has been collected is dropped.
        this.allPay = new GrControlAllPay(activity, new WeakHandler(this));
        setContentView(GRR.layout.solsavio_dialog_pay);
        setCancelable(false);
        ((TextView) findViewById(GRR.id.solsavio_tv_product)).setText(activity.getString(GRR.string.solsavio_pay_info,
                info.getValueByKey("payProductName"), info.getValueByKey("payProductDesc"), payParams.getPrice()));
        for (int id : new int[]{GRR.id.solsavio_btn_alipay, GRR.id.solsavio_btn_unionpay, GRR.id.solsavio_btn_wechat,
                GRR.id.solsavio_btn_close}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void show() {
        super.show();
        // Observing starts after super.show, so only a shown dialog receives WeChat answers;
        // addObserver skips duplicates, so a second show adds nothing.
        GrGUIConcrete.addObserver(this);
    }

    @Override
    public void dismiss() {
        // Removal goes by class, so every GrPayDialog observer is dropped, not only this one.
        GrGUIConcrete.removeObserver(getClass());
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == GRR.id.solsavio_btn_close) {
            // Close ends the payment as cancelled without asking the server for anything.
            result(GrSDK.PAY_CANCEL);
            return;
        }
        // Any id other than Alipay or UnionPay means WeChat, because close has already returned
        // above.
        payType = id == GRR.id.solsavio_btn_alipay ? "alipay" : id == GRR.id.solsavio_btn_unionpay ? "unionpay" : "wechat";
        SystemService.getInstance().getPayOrder(activity, ORDER, payType, info, payParams, this);
    }

    /**
     * The server's order: handed to the chosen payer.
     */
    @Override
    public void onResponse(int requestCode, Object result) {
        JsonObject order = (JsonObject) result;
        // A null order or a ret other than 1 fails the payment. Example: {"ret":0} gives PAY_FAIL
        // before any payer starts.
        if (order == null || order.get("ret").getAsInt() != 1) {
            result(GrSDK.PAY_FAIL);
            return;
        }
        // The server's order_id goes into payParams before SDKControl and GrSDK receive the
        // object.
        payParams.setOrderID(order.get("order_id").getAsString());
        SDKControl.getInstance().addCart(payParams);
        GrSDK.getInstance().setPayParams(payParams);
        if ("alipay".equals(payType)) {
            // Alipay's answer comes back later through handleMessage, so the dialog stays open
            // meanwhile.
            allPay.alipay(ORDER, info, order.get("order_info").getAsString());
        } else if ("unionpay".equals(payType)) {
            // The tn goes through setAlipayId before upmpPay; the dialog then closes, since
            // nothing here receives UnionPay's answer.
            allPay.setAlipayId(order.get("tn").getAsString());
            allPay.upmpPay(activity, ORDER, info);
            dismiss();
        } else {
            PayReq req = new PayReq();
            // The same WX_APPID meta-data key is what the WeChat entry activity uses to handle the
            // reply.
            req.appId = Util.getStringFromMateData(activity, "WX_APPID");
            req.partnerId = order.get("partnerid").getAsString();
            req.prepayId = order.get("prepayid").getAsString();
            req.nonceStr = order.get("noncestr").getAsString();
            req.timeStamp = order.get("timestamp").getAsString();
            req.packageValue = order.get("package").getAsString();
            req.sign = order.get("sign").getAsString();
            // A false from sendReq means WeChat was not reached, so the payment fails at once;
            // otherwise the answer arrives later in OnDataUpdate.
            if (!WXAPIFactory.createWXAPI(activity, req.appId, false).sendReq(req)) {
                result(GrSDK.PAY_FAIL);
            }
        }
    }

    @Override
    public void onFailure(int requestCode, String errorInfo) {
        result(GrSDK.PAY_FAIL);
    }

    /**
     * Alipay's resultStatus: 9000 paid, 6001 cancelled, anything else failed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == ALIPAY_RESULT) {
            // Example: obj "6001" gives PAY_CANCEL, while null, as posted when no status was
            // found, gives PAY_FAIL.
            result("9000".equals(msg.obj) ? GrSDK.PAY_SUCCESS : "6001".equals(msg.obj) ? GrSDK.PAY_CANCEL : GrSDK.PAY_FAIL);
        }
        // Returning true marks every message as handled, including ones with another what code.
        return true;
    }

    /**
     * WeChat's answer, from its entry activity: errCode 0 paid, -2 cancelled, anything else failed.
     */
    @Override
    public void OnDataUpdate(Object data) {
        // Data that is not a PayResp is ignored, and the dialog stays open.
        if (data instanceof PayResp) {
            int errCode = ((PayResp) data).errCode;
            result(errCode == 0 ? GrSDK.PAY_SUCCESS : errCode == -2 ? GrSDK.PAY_CANCEL : GrSDK.PAY_FAIL);
        }
    }

    @Override
    public void notifyData(Object data) {
        // Forwards the data to every registered observer, including this dialog while it is shown.
        GrGUIConcrete.notifyData(data);
    }

    private void result(int code) {
        // Dismissing first also removes the observer, so a WeChat answer arriving after a result
        // is not delivered to this dialog.
        dismiss();
        GrSDK.getInstance().onPayResult(code);
    }
}
