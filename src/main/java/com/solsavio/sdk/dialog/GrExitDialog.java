/*
 * Two-button confirm dialog for leaving the game. The positive button calls the game's onExit
 * through GrSDK, and the negative button only closes the dialog.
 */
package com.solsavio.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.sdk.common.GrSDK;

/**
 * Asks whether to leave the game; confirm hands on to the game's onExit.
 */
public class GrExitDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public GrExitDialog(Activity activity) {
        this(activity, 0);
    }

    /**
     * With a theme of 0, AlertDialog falls back to its default theme.
     */
    public GrExitDialog(Activity activity, int theme) {
        super(activity, theme);
        setMessage(activity.getString(GRR.string.solsavio_exit_tip));
        setButton(BUTTON_POSITIVE, activity.getString(GRR.string.solsavio_exit_confirm), this);
        setButton(BUTTON_NEGATIVE, activity.getString(GRR.string.solsavio_exit_cancel), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes on either button; only the positive one goes on to reach the game.
        dismiss();
        if (which == BUTTON_POSITIVE) {
            GrSDK.getInstance().getCallBack().onExit();
        }
    }
}
