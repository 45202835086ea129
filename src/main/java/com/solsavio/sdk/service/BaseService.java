package com.solsavio.sdk.service;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.LoginReturn;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.pluginInterface.GRTTChannel;
import com.solsavio.sdk.utils.Util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every request to the SDK server carries.
 */
public class BaseService {

    /**
     * Game, agent and site ids, the device's udid and OAID, and the Toutiao channel where its
     * plug-in is supported.
     */
    public Map<String, String> getBaseMap() {
        GrBaseInfo info = GrBaseInfo.getInstance();
        Map<String, String> map = new HashMap<String, String>();
        map.put("game_id", info.getAppId());
        map.put("agent_id", info.getAgentId());
        map.put("site_id", info.getSiteId());
        map.put("udid", info.getUdId());
        map.put("oaid", info.getOaid());
        GRTTChannel channel = GrSDK.getInstance().getTTChannel();
        if (channel.isSupported()) {
            map.put("tt_channel", channel.getChannel());
        }
        return map;
    }

    /**
     * The time in seconds and sign = md5(time + SOLSAVIO_APP_KEY), in lower-case hex.
     */
    public Map<String, String> getSignBaseMap() {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String key = Util.getStringFromMateData(GrSDK.getInstance().getContext(), "SOLSAVIO_APP_KEY");
        Map<String, String> map = new HashMap<String, String>();
        map.put("time", time);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((time + key).getBytes("UTF-8"));
            map.put("sign", String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    protected Map<String, String> getParams() {
        Map<String, String> map = getSignBaseMap();
        map.putAll(getBaseMap());
        return map;
    }

    /**
     * The logged-in session's uid, or null before a login.
     */
    protected static String uid() {
        LoginReturn session = GrBaseInfo.getInstance().getSessionObj();
        return session == null ? null : session.getUid();
    }

    protected String url(String path) {
        return GrSDK.getInstance().getDomainMsdk() + path;
    }
}
