// Stand-in for the Alipay SDK: no Alipay app, so every payment fails.
package com.alipay.sdk.app;
import android.app.Activity;
public class PayTask {
    public PayTask(Activity a) {}
    public String pay(String orderInfo, boolean show) {
        android.util.Log.i("Payer", "PayTask.pay " + orderInfo + " " + show);
        return "resultStatus={4000};memo={no Alipay app};result={}";
    }
}
