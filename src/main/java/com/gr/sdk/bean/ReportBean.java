package com.gr.sdk.bean;

/**
 * The server's answer to a report call: the report's URL.
 */
public class ReportBean {

    private int ret;
    private String msg;
    private String url;

    public String getUrl() {
        return url;
    }
}
