package com.solsavio.sdk.pluginInterface;

/**
 * The Toutiao channel plug-in that GrSDK holds.
 */
public interface GRTTChannel {

    String getChannel();

    String getVersion();

    boolean isSupportMethod(String methodName);

    boolean isSupported();
}
