// Stand-in for the iQiyi QiLin SDK: calls are logged.
package com.iqiyi.qilin.trans;
import android.content.Context;
import android.util.Log;
/**
 * Unlike the real SDK, setDebug and init change no behavior here.
 */
public class QiLinTrans {
    public static void uploadTrans(String t) { Log.i("AdSdk", "QiLinTrans.uploadTrans " + t); }
    public static void onResume() { Log.i("AdSdk", "QiLinTrans.onResume"); }
    public static void onDestroy() { Log.i("AdSdk", "QiLinTrans.onDestroy"); }
    public static void setDebug(TransParam.LogLevel l, boolean b, String s) { Log.i("AdSdk", "QiLinTrans.setDebug " + l + " " + b + " " + s); }
    public static void init(Context c, String id) { Log.i("AdSdk", "QiLinTrans.init " + c + " " + id); }
}
