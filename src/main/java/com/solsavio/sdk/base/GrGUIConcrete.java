/*
 * Keeps one static, process-wide list of observers. Screens add themselves while they wait,
 * notifyData hands any object to each of them, and removal goes by class, dropping every instance
 * of that class.
 */
package com.solsavio.sdk.base;

import com.solsavio.sdk.interfaces.GrGUIObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands data from one screen (a WeChat answer, say) to the observers that wait for it.
 */
public class GrGUIConcrete {

    private static final List<GrGUIObserver> observers = new ArrayList<GrGUIObserver>();

    public static void addObserver(GrGUIObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeObserver(Class<?> clazz) {
        // The walk runs backwards, so removing an entry does not shift the ones still to be
        // checked.
        for (int i = observers.size() - 1; i >= 0; i--) {
            if (observers.get(i).getClass() == clazz) {
                observers.remove(i);
            }
        }
    }

    public static void notifyData(Object data) {
        // Iterating a copy lets an observer remove itself while being notified, as the pay dialog
        // does when it closes.
        for (GrGUIObserver observer : new ArrayList<GrGUIObserver>(observers)) {
            observer.OnDataUpdate(data);
        }
    }
}
