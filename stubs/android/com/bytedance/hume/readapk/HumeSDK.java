// Stand-in for the Toutiao Hume SDK: no signed APK, so the channel comes from meta-data.
package com.bytedance.hume.readapk;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
public class HumeSDK {
    public static String getChannel(Context c) {
        String ch = null;
        try {
            Object v = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData.get("HUME_CHANNEL");
            if (v != null) ch = String.valueOf(v);
        } catch (Exception e) {
        }
        Log.i("AdSdk", "HumeSDK.getChannel " + c + " " + ch);
        return ch;
    }
    public static String getVersion() { return "stub-1.0"; }
}
