/*
 * Holds the app's identifiers, the device ids and the current login session in one shared, lazily
 * created instance with plain getters and setters. Nothing here checks or saves values: each field
 * is null until something sets it, and any caller can overwrite it.
 */
package com.solsavio.sdk.bean;

/**
 * What the SDK knows of this app, device and session.
 */
public class GrBaseInfo {

    private static GrBaseInfo instance;

    private String appId;
    private String agentId;
    private String siteId;
    private String udId;
    private String privateKey;
    private String oaid;
    private LoginReturn sessionObj;

    /**
     * Being synchronized lets concurrent first calls still create only one instance.
     */
    public static synchronized GrBaseInfo getInstance() {
        if (instance == null) {
            instance = new GrBaseInfo();
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getUdId() {
        return udId;
    }

    public void setUdId(String udId) {
        this.udId = udId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * GrApplication sets this when MiitHelper reports device ids, so the value stays null until
     * then.
     */
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public LoginReturn getSessionObj() {
        return sessionObj;
    }

    public void setSessionObj(LoginReturn sessionObj) {
        this.sessionObj = sessionObj;
    }
}
