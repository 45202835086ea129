/*
 * Keeps one shared, non-cancellable progress dialog: showing a new one first dismisses the old
 * one, so at most one is ever held.
 */
package com.solsavio.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogHelper {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, int theme, String message) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context, theme);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second hide does nothing.
        progressDialog = null;
    }
}
