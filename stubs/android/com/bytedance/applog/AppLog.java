// Stand-in for the Toutiao AppLog SDK: calls are logged.
package com.bytedance.applog;
import android.content.Context;
import android.util.Log;
import org.json.JSONObject;
public class AppLog {
    public static void onEventV3(String e, JSONObject d) { Log.i("AdSdk", "AppLog.onEventV3 " + e + " " + d); }
    public static void onResume(Context c) { Log.i("AdSdk", "AppLog.onResume " + c); }
    public static void onPause(Context c) { Log.i("AdSdk", "AppLog.onPause " + c); }
    public static void init(Context c, InitConfig i) { Log.i("AdSdk", "AppLog.init " + c + " " + i); }
    /**
     * Unlike the real AppLog, this never calls the observer back.
     */
    public static void setOaidObserver(IOaidObserver o) { Log.i("AdSdk", "AppLog.setOaidObserver " + o); }
}
