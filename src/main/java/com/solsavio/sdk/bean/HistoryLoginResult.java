package com.solsavio.sdk.bean;

import java.util.List;

/**
 * The accounts used on this device, newest first.
 */
public class HistoryLoginResult {

    private int ret;
    private List<LoginBean> data;

    public List<LoginBean> getData() {
        return data;
    }
}
