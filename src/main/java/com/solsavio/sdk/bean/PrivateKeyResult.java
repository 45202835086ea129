/*
 * Gson target for the getPrivateKey.php answer, which SystemService.getPrivateKey requests; pri_k2
 * is its only readable field.
 */
package com.solsavio.sdk.bean;

public class PrivateKeyResult {

    private int ret;
    private String pri_k2;

    public String getPri_k2() {
        return pri_k2;
    }
}
