/*
 * Builds the float in code rather than from a layout: a vertical LinearLayout holds a hint
 * TextView above a Button, and the whole is added over the current activity's content. One shared
 * instance keeps both views, so starting, hiding the hint and destroying all act on the same
 * float. After a destroy, the next start builds a new one.
 */
package com.solsavio.gamesdk.floatView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.sdk.common.GrSDK;

/**
 * The red-packet button floating over the game, with its hint above it.
 */
public class GrFloatView {

    private static GrFloatView instance;

    private LinearLayout floatView;
    private TextView hintView;

    public static GrFloatView getInstance() {
        if (instance == null) {
            instance = new GrFloatView();
        }
        return instance;
    }

    /**
     * Shows the button once; later calls leave it as it is.
     */
    public void startRedPacketModel() {
        if (floatView != null) {
            return;
        }
        // The views belong to GrSDK's current activity; GRR.init must have run, or the ids and
        // texts are 0.
        Activity activity = GrSDK.getInstance().getContext();
        floatView = new LinearLayout(activity);
        floatView.setOrientation(LinearLayout.VERTICAL);
        hintView = new TextView(activity);
        hintView.setText(GRR.string.solsavio_red_packet_hint);
        Button button = new Button(activity);
        button.setId(GRR.id.solsavio_float);
        button.setText(GRR.string.solsavio_red_packet);
        floatView.addView(hintView);
        floatView.addView(button);
        // The float is wrapped to its content and placed at the start edge, centred vertically.
        activity.addContentView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void showHint(boolean show) {
        // Before the float is built, or after it is destroyed, this does nothing.
        if (hintView != null) {
            hintView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void onDestroyFloatView() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            // Clearing both fields lets the next startRedPacketModel build the float afresh.
            floatView = null;
            hintView = null;
        }
    }
}
