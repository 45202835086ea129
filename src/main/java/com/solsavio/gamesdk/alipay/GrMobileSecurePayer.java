/*
 * pay returns at once, because Alipay's PayTask blocks and runs on the shared thread pool instead;
 * the answer arrives later as a Message carrying the caller's what code, whose obj is a String or
 * null.
 */
package com.solsavio.gamesdk.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.solsavio.sdk.utils.SolsaVioThreadManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hands an order to Alipay off the main thread and sends its resultStatus to the handler.
 */
public class GrMobileSecurePayer {

    /**
     * Captures the digits between the braces: for a result holding resultStatus={9000}, group 1 is
     * "9000", and an empty pair gives "".
     */
    private static final Pattern RESULT_STATUS = Pattern.compile("resultStatus=\\{(\\d*)\\}");

    public void pay(final String orderInfo, final Handler handler, final int what, final Activity activity) {
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Matcher status = RESULT_STATUS.matcher(new PayTask(activity).pay(orderInfo, true));
                // A result with no status match posts null as obj, so the receiving handler must
                // allow for it.
                handler.obtainMessage(what, status.find() ? status.group(1) : null).sendToTarget();
            }
        });
    }
}
