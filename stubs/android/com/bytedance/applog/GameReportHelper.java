// Stand-in for the Toutiao AppLog SDK: calls are logged.
package com.bytedance.applog;
import android.util.Log;
/**
 * Unlike the real SDK, nothing is reported anywhere.
 */
public class GameReportHelper {
    public static void onEventRegister(String m, boolean s) { Log.i("AdSdk", "GameReportHelper.onEventRegister " + m + " " + s); }
    public static void onEventPurchase(String t, String n, String id, int k, String ch, String cur, boolean s, int a) { Log.i("AdSdk", "GameReportHelper.onEventPurchase " + t + " " + n + " " + id + " " + k + " " + ch + " " + cur + " " + s + " " + a); }
}
