// Stand-in for the MSA device-id SDK.
package com.bun.miitmdid.core;
import android.content.Context;
import com.bun.supplier.IIdentifierListener;
public class MdidSdk {
    public int InitSdk(Context cxt, IIdentifierListener l) { return MdidSdkHelper.InitSdk(cxt, true, l); }
}
