/*
 * Immutable login result handed to the game: GrSDK.handleMessage builds it from the stored session
 * and the channel id read from meta-data.
 */
package com.solsavio.sdk.bean;

/**
 * A login's result as the game gets it.
 */
public class GrTokenBean {

    private final boolean suc;
    /**
     * Zero, with a null token, whenever suc is false.
     */
    private final int userID;
    private final String token;
    private final String channelID;

    public GrTokenBean(boolean suc, int userID, String token, String channelID) {
        this.suc = suc;
        this.userID = userID;
        this.token = token;
        this.channelID = channelID;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public String getChannelID() {
        return channelID;
    }
}
