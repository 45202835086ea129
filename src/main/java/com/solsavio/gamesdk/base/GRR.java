/*
 * Fills the static int fields of its nested classes by reflection, with resource ids looked up in
 * the host app's package, so SDK code can name its layouts, strings and views without compiled R
 * references. init must run before any of these fields is read; until then every field holds
 * Java's default of 0.
 */
package com.solsavio.gamesdk.base;

import android.content.Context;

import com.solsavio.sdk.utils.LogUtil;

import java.lang.reflect.Field;

/**
 * The SDK's resource ids, looked up by name in the app that carries the SDK: each inner class is
 * a resource type and each field a resource of that name.
 */
public class GRR {

    /**
     * Each nested class name must match an Android resource type exactly, since getSimpleName is
     * passed as the type; a field named after a resource that does not exist gets 0 from
     * getIdentifier.
     */
    public static class string {
        public static int solsavio_remote_call_failed;
        public static int solsavio_no_login;
        public static int solsavio_is_checking;
        public static int solsavio_input_empty;
        public static int solsavio_pay_info;
        public static int solsavio_red_packet;
        public static int solsavio_red_packet_hint;
        public static int solsavio_exit_tip;
        public static int solsavio_exit_confirm;
        public static int solsavio_exit_cancel;
    }

    public static class style {
        public static int solsavio_LoginDialog;
    }

    public static class layout {
        public static int solsavio_dialog_login;
        public static int solsavio_dialog_pay;
    }

    public static class id {
        public static int solsavio_et_account;
        public static int solsavio_et_password;
        public static int solsavio_btn_login;
        public static int solsavio_btn_register;
        public static int solsavio_tv_product;
        public static int solsavio_btn_alipay;
        public static int solsavio_btn_unionpay;
        public static int solsavio_btn_wechat;
        public static int solsavio_btn_close;
        public static int solsavio_float;
    }

    public static void init(Context context) {
        try {
            for (Class<?> type : GRR.class.getDeclaredClasses()) {
                for (Field field : type.getFields()) {
                    // Example: field solsavio_dialog_login in class layout receives the id of
                    // layout/solsavio_dialog_login. Only public fields are visited, since
                    // getFields is used, and they must be static, since setInt is given a null
                    // instance.
                    field.setInt(null, context.getResources().getIdentifier(field.getName(), type.getSimpleName(),
                            context.getPackageName()));
                }
            }
        } catch (IllegalAccessException e) {
            // The catch sits outside both loops, so one failing field stops the whole pass and
            // leaves the remaining fields at 0.
            LogUtil.e("GRR init: " + e);
        }
    }
}
