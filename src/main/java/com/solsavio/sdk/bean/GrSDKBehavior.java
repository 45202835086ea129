package com.solsavio.sdk.bean;

/**
 * One SDK behaviour reported to the server.
 */
public class GrSDKBehavior {

    private int sdk_action_id;

    public void setSdk_action_id(int sdk_action_id) {
        this.sdk_action_id = sdk_action_id;
    }
}
