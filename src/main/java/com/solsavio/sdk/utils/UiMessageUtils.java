/*
 * Broadcasts a login result code to each registered listener.
 */
package com.solsavio.sdk.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a login result code to every listener (GrSDK, the login dialog).
 */
public class UiMessageUtils {

    public interface UiMessageCallback {
        void handleMessage(int what);
    }

    private static final UiMessageUtils instance = new UiMessageUtils();

    /**
     * Copy-on-write, so a listener may remove itself during send without disturbing the loop.
     */
    private final List<UiMessageCallback> listeners = new CopyOnWriteArrayList<UiMessageCallback>();

    public static UiMessageUtils getInstance() {
        return instance;
    }

    public void addListener(UiMessageCallback listener) {
        // A listener already in the list is not added again, so it is called once per send.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UiMessageCallback listener) {
        listeners.remove(listener);
    }

    /**
     * Calls the listeners on the caller's thread, in the order they were added.
     */
    public void send(int what) {
        for (UiMessageCallback listener : listeners) {
            listener.handleMessage(what);
        }
    }
}
