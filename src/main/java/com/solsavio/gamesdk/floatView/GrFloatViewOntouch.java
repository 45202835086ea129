package com.solsavio.gamesdk.floatView;

import com.solsavio.sdk.utils.LogUtil;

public class GrFloatViewOntouch {

    private static GrFloatViewOntouch instance;

    public static GrFloatViewOntouch getInstance() {
        if (instance == null) {
            instance = new GrFloatViewOntouch();
        }
        return instance;
    }

    /**
     * Shows or hides the float view's hint; what is the caller's reason, logged.
     */
    public void isFloatHint(boolean show, int what) {
        LogUtil.i("float hint " + show + " (" + what + ")");
        GrFloatView.getInstance().showHint(show);
    }
}
