/*
 * Observer with two callbacks, each receiving an untyped data object.
 */
package com.solsavio.sdk.interfaces;

public interface GrGUIObserver {

    void OnDataUpdate(Object data);

    void notifyData(Object data);
}
