// Stand-in for the Tencent GDT action SDK: calls are logged.
package com.qq.gdt.action;
import android.content.Context;
public class GDTAction {
    public static void init(Context c, String id, String k) { android.util.Log.i("AdSdk", "GDTAction.init " + c + " " + id + " " + k); }
}
