// Stand-in for the UnionPay plug-in: answers as if the user backed out.
package com.unionpay;
import android.app.Activity;
import android.content.Intent;
import java.lang.reflect.Method;
public class UPPayAssistEx {
    public static int startPay(Activity a, String spId, String sys, String order, String mode) {
        android.util.Log.i("Payer", "UPPayAssistEx.startPay " + a + " " + spId + " " + sys + " " + order + " " + mode);
        // No payment screen opens, unlike the real plug-in; cancel is posted to onActivityResult.
        a.runOnUiThread(() -> {
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(a, 10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return 0;
    }
}
