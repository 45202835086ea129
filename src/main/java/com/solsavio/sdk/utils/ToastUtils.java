/*
 * Shows short toasts on the activity that GrSDK holds; the resource-id form looks up the string
 * and passes it to the text form.
 */
package com.solsavio.sdk.utils;

import android.widget.Toast;

import com.solsavio.sdk.common.GrSDK;

public class ToastUtils {

    public static void toastShow(int resId) {
        toastShow(GrSDK.getInstance().getContext().getString(resId));
    }

    public static void toastShow(String msg) {
        // Needs GrSDK.init to have run and must be called on the main thread.
        Toast.makeText(GrSDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
