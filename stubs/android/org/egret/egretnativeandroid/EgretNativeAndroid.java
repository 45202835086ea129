// Stand-in for the Egret game runtime, a renderer that is not rebuilt here: its root layout shows
// the game's URL, the named interfaces are kept so the game's side can be played through
// callFromGame, and each message to the game is logged (tag "EgretNative").
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {

    private final Context context;
    private final FrameLayout rootLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();

    public EgretNativeAndroid(Context context) {
        this.context = context;
        this.rootLayout = new FrameLayout(context);
    }

    public boolean initialize(String gameUrl) {
        Log.i("EgretNative", "initialize " + gameUrl);
        TextView game = new TextView(context);
        game.setText("game: " + gameUrl);
        rootLayout.addView(game);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        Log.i("EgretNative", name + " " + message);
    }

    /** What the game's script sends on the named interface. */
    public void callFromGame(String name, String message) {
        interfaces.get(name).callback(message);
    }
}
