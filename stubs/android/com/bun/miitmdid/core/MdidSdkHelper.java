// Stand-in for the MSA device-id SDK: no ids service, so ids are made from ANDROID_ID.
package com.bun.miitmdid.core;
import android.content.Context;
import android.provider.Settings;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import java.util.UUID;
public class MdidSdkHelper {
    public static int InitSdk(Context cxt, boolean isLogOn, IIdentifierListener l) {
        android.util.Log.i("Mdid", "MdidSdkHelper.InitSdk " + cxt + " " + isLogOn + " " + l);
        String a = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
        String[] d = {"oaid:", "vaid:", "aaid:"};
        for (int i = 0; i < 3; i++) d[i] = UUID.nameUUIDFromBytes((d[i] + a).getBytes()).toString();
        // Always reports support and returns 0; the real SDK gives error codes on unsupported
        // devices.
        l.OnSupport(true, new IdSupplier() {
            public String getOAID() { return d[0]; }
            public String getVAID() { return d[1]; }
            public String getAAID() { return d[2]; }
        });
        return 0;
    }
}
