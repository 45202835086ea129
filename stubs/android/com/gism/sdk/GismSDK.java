// Stand-in for the Gism SDK: calls are logged.
package com.gism.sdk;
import android.util.Log;
public class GismSDK {
    public static void init(GismConfig c) { Log.i("AdSdk", "GismSDK.init " + c); }
    public static void onEvent(String e) { Log.i("AdSdk", "GismSDK.onEvent " + e); }
}
