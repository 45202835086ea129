package com.solsavio.sdk.bean;

/**
 * The game's coin and its rate to the yuan.
 */
public class CoinInfo {

    private int ret;
    private String coin_name;
    private String exchange_rate;

    public int getRet() {
        return ret;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }

    @Override
    public String toString() {
        return "CoinInfo{coin_name=" + coin_name + ", exchange_rate=" + exchange_rate + "}";
    }
}
