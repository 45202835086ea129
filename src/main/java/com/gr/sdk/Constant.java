package com.gr.sdk;

/**
 * Names of the GDT settings in the manifest's meta-data.
 */
public class Constant {

    public static final String GDT_USER_ACTION_SET_ID = "GDT_USER_ACTION_SET_ID";

    public static final String GDT_APP_SECRET_KEY = "GDT_APP_SECRET_KEY";
}
