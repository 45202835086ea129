// Stand-in for the Egret game runtime's player interface (the engine can't be had here).
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /** A named interface between the game's script and the app. */
    interface INativeInterface {
        void callback(String message);
    }
}
