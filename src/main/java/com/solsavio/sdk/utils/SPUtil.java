/*
 * Reads and writes the "solsavio_sdk" preferences file through the application that GrSDK.init
 * stored, so init must run first. share chooses the storage type from the value's class. The coin
 * info is kept as Gson JSON text.
 */
package com.solsavio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solsavio.sdk.bean.CoinInfo;
import com.solsavio.sdk.common.GrSDK;

/**
 * The SDK's kept values: the login, its flags and the coin info.
 */
public class SPUtil {

    private static final String COIN_INFO = "solsavio_coin_info";

    private static SharedPreferences sp() {
        return GrSDK.getInstance().getApplication().getSharedPreferences("solsavio_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Integer and Boolean keep their own types, and anything else is stored as its toString. A
     * Long 5, for example, is stored as "5", and getInt on that key would throw
     * ClassCastException.
     */
    public static void share(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, while reads in this process already see the new
        // value.
        editor.apply();
    }

    public static String getString(String key) {
        return sp().getString(key, null);
    }

    public static int getInt(String key) {
        // Returns 0 for a key that was never stored.
        return sp().getInt(key, 0);
    }

    public static boolean getBoolValue(String key) {
        // Returns false when unset, so auto-login is off until a successful login sets it.
        return sp().getBoolean(key, false);
    }

    public static CoinInfo getCoinInfo() {
        String json = getString(COIN_INFO);
        // With nothing saved this returns an empty CoinInfo rather than null.
        return json == null ? new CoinInfo() : new Gson().fromJson(json, CoinInfo.class);
    }

    public static void setCoinInfo(CoinInfo coinInfo) {
        share(COIN_INFO, new Gson().toJson(coinInfo));
    }
}
