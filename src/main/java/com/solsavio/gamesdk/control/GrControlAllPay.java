/*
 * Starts external payment flows for the pay dialog. It keeps the Activity context and WeakHandler
 * given at construction. Each of its two entry points launches one payment call while holding a
 * class-wide lock, and shows the remote-call-failed toast if the launch throws.
 */
package com.solsavio.gamesdk.control;

import android.app.Activity;
import android.content.Context;

import com.solsavio.gamesdk.alipay.GrMobileSecurePayer;
import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.bean.GrTransferInfo;
import com.solsavio.gamesdk.dialog.GrPayDialog;
import com.solsavio.gamesdk.utils.UnionpayUtils;
import com.solsavio.sdk.base.WeakHandler;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.ToastUtils;

public class GrControlAllPay {
	/**
	 * Both pay methods cast this to Activity, so it must be an Activity.
	 */
	private Context context;

	// 充值请求的handler
	private WeakHandler handler;

	/**
	 * Set through setAlipayId and passed to UnionpayUtils.pay by upmpPay; it is null until set.
	 */
	private String alipayId = null;

	public GrControlAllPay(Context con, WeakHandler handler) {
		context = con;
		this.handler = handler;
	}

	/**
	 * Static, so launches from all instances are serialized against each other.
	 */
	private final static Object object = new Object();

	/**
	 * 银联充值
	 * 
	 * @param context
	 * @param requestCode
	 * @param wdToBuyInfo
	 */
	public void upmpPay(Context context, int requestCode,GrTransferInfo wdToBuyInfo) {
		// A null info only logs and returns; no toast is shown.
		if (wdToBuyInfo == null) {
			LogUtil.i("payByAlipay WdToBuyInfo is null");
			return;
		}

		synchronized (object) {
			try {
				// An exception here, including a ClassCastException from a non-Activity context,
				// is caught and shown as a toast.
				UnionpayUtils.pay((Activity) this.context, alipayId, "00");
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.toastShow(GRR.string.solsavio_remote_call_failed);
			}
		}
	}

	/**
	 * 支付宝充值
	 * 
	 * @param requestCode
	 * @param wdToBuyInfo
	 * @param orderInfo
	 */
	public void alipay(int requestCode, GrTransferInfo wdToBuyInfo, String orderInfo) {
		if (wdToBuyInfo == null) {
			LogUtil.i("payByAlipay WdToBuyInfo is null");
			return;
		}

		synchronized (object) {
			try {
				GrMobileSecurePayer msp = new GrMobileSecurePayer();

				// This uses the handler from the constructor or the latest setHandler call, so
				// setHandler must run before alipay to take effect.
				msp.pay(orderInfo, handler, GrPayDialog.ALIPAY_RESULT, (Activity) context);

			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.toastShow(GRR.string.solsavio_remote_call_failed);
			}
		}
	}

	public void setAlipayId(String alipayId) {
		this.alipayId = alipayId;
	}

	public void setHandler(WeakHandler handler) {
		this.handler = handler;
	}

}
