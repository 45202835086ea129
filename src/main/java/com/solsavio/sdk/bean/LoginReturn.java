/*
 * Gson-filled answer of the login, register and logout requests. LoginService.post treats ret == 1
 * as success. A successful login stores the object in GrBaseInfo as the session, and GrSDK and
 * BaseService later read its uid and token from there.
 */
package com.solsavio.sdk.bean;

/**
 * The server's answer to a login or register, kept as the session.
 */
public class LoginReturn {

    /**
     * Any value other than 1 makes LoginService toast msg and pass it to onFailure.
     */
    private int ret;
    private String msg;
    /**
     * Kept as text, but GrSDK.handleMessage runs Integer.parseInt on it, so a non-numeric uid
     * throws there.
     */
    private String uid;
    private String uname;
    private String token;
    private String level;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private String zhuansheng_lv;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getToken() {
        return token;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setZhuansheng_lv(String zhuansheng_lv) {
        this.zhuansheng_lv = zhuansheng_lv;
    }
}
