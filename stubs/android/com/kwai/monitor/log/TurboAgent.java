// Stand-in for the Kuaishou Turbo SDK: calls are logged.
package com.kwai.monitor.log;
import android.content.Context;
import android.util.Log;
/**
 * Unlike the real SDK, nothing is reported or kept here.
 */
public class TurboAgent {
    public static void onRegister() { Log.i("AdSdk", "TurboAgent.onRegister"); }
    public static void onPageResume(Context c) { Log.i("AdSdk", "TurboAgent.onPageResume " + c); }
    public static void onPagePause(Context c) { Log.i("AdSdk", "TurboAgent.onPagePause " + c); }
    public static void onPay(double a) { Log.i("AdSdk", "TurboAgent.onPay " + a); }
    public static void init(TurboConfig t) { Log.i("AdSdk", "TurboAgent.init " + t); }
}
