/*
 * Implements the GRTTChannel plugin by returning the channel and version read through HumeSDK, and
 * reports itself as supported.
 */
package com.gr.sdk.control;

import com.bytedance.hume.readapk.HumeSDK;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.pluginInterface.GRTTChannel;
import com.solsavio.sdk.utils.LogUtil;

public class TTChannelSDK implements GRTTChannel {

    @Override
    public String getChannel() {
        // The channel is read from the application context, not an activity.
        String channel = HumeSDK.getChannel(GrSDK.getInstance().getApplication().getApplicationContext());
        LogUtil.i("tt channel : " + channel);
        return channel;
    }

    @Override
    public String getVersion() {
        return HumeSDK.getVersion();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns true for any method name, null included.
        return true;
    }

    @Override
    public boolean isSupported() {
        LogUtil.i("tt channel is true");
        return true;
    }
}
