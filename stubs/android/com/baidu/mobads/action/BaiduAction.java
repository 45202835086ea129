// Stand-in for the Baidu action SDK: calls are logged.
package com.baidu.mobads.action;
import android.content.Context;
import android.util.Log;
import java.util.Arrays;
import org.json.JSONObject;
/**
 * Unlike the real SDK, which reports these actions, each method only logs and keeps nothing.
 */
public class BaiduAction {
    public static void logAction(String a) { Log.i("AdSdk", "BaiduAction.logAction " + a); }
    public static void logAction(String a, JSONObject o) { Log.i("AdSdk", "BaiduAction.logAction " + a + " " + o); }
    public static void init(Context c, int k, String s) { Log.i("AdSdk", "BaiduAction.init " + c + " " + k + " " + s); }
    public static void setActivateInterval(Context c, int d) { Log.i("AdSdk", "BaiduAction.setActivateInterval " + c + " " + d); }
    public static void setPrintLog(boolean b) { Log.i("AdSdk", "BaiduAction.setPrintLog " + b); }
    public static void setPrivacyStatus(int s) { Log.i("AdSdk", "BaiduAction.setPrivacyStatus " + s); }
    public static void onRequestPermissionsResult(int r, String[] p, int[] g) { Log.i("AdSdk", "BaiduAction.onRequestPermissionsResult " + r + " " + Arrays.toString(p) + " " + Arrays.toString(g)); }
}
