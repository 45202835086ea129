package com.solsavio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.solsavio.sdk.common.GrSDK;

import java.util.UUID;

public class Util {

    private static final long FAST_CLICK_DELAY = 1000;
    private static final long DOUBLE_CLICK_DELAY = 500;
    private static long lastFastClick;
    private static long lastDoubleClick;

    /**
     * True when called again within a second of the last call that passed.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastFastClick < FAST_CLICK_DELAY) {
            return true;
        }
        lastFastClick = now;
        return false;
    }

    /**
     * True when called again within half a second of the last call that passed.
     */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastDoubleClick < DOUBLE_CLICK_DELAY) {
            return true;
        }
        lastDoubleClick = now;
        return false;
    }

    /**
     * A manifest meta-data value as a string (numbers too), or null.
     */
    public static String getStringFromMateData(Context context, String key) {
        Object value = getMetaData(context).get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The application's meta-data: the SDK's settings.
     */
    public static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /**
     * The device's id for the server, made from its brand, model and ANDROID_ID.
     */
    public static String getDeviceParams() {
        Context context = GrSDK.getInstance().getApplication();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((Build.BRAND + "|" + Build.MODEL + "|" + androidId).getBytes()).toString();
    }
}
