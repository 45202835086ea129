// Stand-in for the Tencent GDT action SDK: calls are logged.
package com.qq.gdt.action;
import android.util.Log;
/**
 * Unlike the real SDK, these actions are reported nowhere.
 */
public class ActionUtils {
    public static void onRegister(String m, boolean s) { Log.i("AdSdk", "ActionUtils.onRegister " + m + " " + s); }
    public static void onPurchase(String t, String n, String id, int k, String ch, String cur, int v, boolean s) { Log.i("AdSdk", "ActionUtils.onPurchase " + t + " " + n + " " + id + " " + k + " " + ch + " " + cur + " " + v + " " + s); }
    public static void onAddToCart(String t, String n, String id, int k, boolean s) { Log.i("AdSdk", "ActionUtils.onAddToCart " + t + " " + n + " " + id + " " + k + " " + s); }
}
