package com.solsavio.gamesdk.utils;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

public class UnionpayUtils {

    /**
     * Starts UnionPay with the order's tn; mode "00" is the live environment. The answer comes back
     * in the activity's onActivityResult.
     */
    public static void pay(Activity activity, String tn, String mode) {
        UPPayAssistEx.startPay(activity, null, null, tn, mode);
    }
}
