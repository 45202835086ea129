/*
 * Game-data requests to the SDK server, each signed with BaseService's parameters and sent through
 * XUtilsManager. upDataToServer flattens a GrUserExtraData through Gson into form fields and
 * ignores the answer. The coin, key, behaviour and order requests give the caller the parsed bean
 * or JsonObject.
 */
package com.solsavio.sdk.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solsavio.gamesdk.bean.GrTransferInfo;
import com.solsavio.sdk.bean.CoinInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.bean.PrivateKeyResult;
import com.solsavio.sdk.imp.XUtilsManager;
import com.solsavio.sdk.interfaces.HttpCallBack;

import java.util.Map;

/**
 * Role data, coin info, the private key, SDK behaviours and pay orders.
 */
public class SystemService extends BaseService {

    /**
     * Created eagerly when the class loads.
     */
    private static final SystemService instance = new SystemService();

    public static SystemService getInstance() {
        return instance;
    }

    /**
     * Posts every field that the role data holds, with the session's uid.
     */
    public void upDataToServer(Context context, GrUserExtraData data) {
        Map<String, String> params = getParams();
        // Each field of the JSON tree becomes a parameter under its field name. A field named like
        // a base key, such as "time", would replace that key. getAsString renders numbers as text,
        // so a power of 1500 is posted as "1500".
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(data).getAsJsonObject().entrySet()) {
            params.put(field.getKey(), field.getValue().getAsString());
        }
        // Put after the loop, so the session's uid always replaces any "uid" the role data might
        // carry.
        params.put("uid", uid());
        // Request code 3 with no callback: whatever the server answers is dropped.
        XUtilsManager.getInstance().postHttp(3, url("/upData.php"), params, JsonObject.class, null);
    }

    public void getGameCoinInfo(int requestCode, Context context, HttpCallBack callBack) {
        // The parsed CoinInfo goes straight to the caller; nothing here stores it.
        XUtilsManager.getInstance().postHttp(requestCode, url("/getCoinInfo.php"), getParams(), CoinInfo.class, callBack);
    }

    public void getPrivateKey(Context context, int requestCode, HttpCallBack callBack) {
        XUtilsManager.getInstance().postHttp(requestCode, url("/getPrivateKey.php"), getParams(),
                PrivateKeyResult.class, callBack);
    }

    public void upDataSDKBehaviorToServer(int requestCode, int behavior, String behaviorDes, String extraData,
                                          HttpCallBack callBack) {
        Map<String, String> params = getParams();
        // The behaviour number is sent as decimal text, so 7 goes out as "7".
        params.put("sdk_action_id", String.valueOf(behavior));
        params.put("behavior_des", behaviorDes);
        // A null extraData is posted as "ext=", because XUtilsManager sends null values as empty.
        params.put("ext", extraData);
        XUtilsManager.getInstance().postHttp(requestCode, url("/upSDKBehavior.php"), params, JsonObject.class, callBack);
    }

    /**
     * Asks the server for an order of the given pay type (alipay, unionpay, wechat); the amount is
     * in fen.
     */
    public void getPayOrder(Context context, int requestCode, String payType, GrTransferInfo info,
                            GrPayParams payParams, HttpCallBack callBack) {
        Map<String, String> params = getParams();
        // Null before any login, which is posted as an empty uid.
        params.put("uid", uid());
        params.put("pay_type", payType);
        params.put("amount", String.valueOf(info.getValueByKey("productCount")));
        params.put("server_id", String.valueOf(info.getValueByKey("payServerId")));
        params.put("role_id", String.valueOf(info.getValueByKey("payRoleId")));
        params.put("role_name", String.valueOf(info.getValueByKey("payRoleName")));
        params.put("product_id", String.valueOf(info.getValueByKey("payProductId")));
        params.put("product_name", String.valueOf(info.getValueByKey("payProductName")));
        // payParams must not be null, because its extension is read unconditionally.
        params.put("extension", payParams.getExtension());
        XUtilsManager.getInstance().postHttp(requestCode, url("/payOrder.php"), params, JsonObject.class, callBack);
    }
}
