/*
 * Each public method switches on the shared type field, so init() must run first. Until it does,
 * type is 0 and every switch falls to default, yet register() still stores its flag and uploads a
 * record. The private init helpers read keys from GrSDK's SDK params and its Application, so GrSDK
 * must already be set up. The four *Event methods each build a JSON record carrying
 * channel_sdk_type and upload it to GrPlatform with a fixed numeric tag.
 */
package com.gr.sdk.control;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.SPUtil;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gr.sdk.Constant;
import com.iqiyi.qilin.trans.QiLinTrans;
import com.iqiyi.qilin.trans.TransParam;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes attribution events to one advertising SDK, chosen by the SOLSAVIO_INIT_SDK_TYPE value (1 to
 * 6), and mirrors register, pay and media events to GrPlatform.
 */
public class SDKControl {

    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static SDKControl mInstance = null;
    /**
     * Holds the SDK id read by init, 1 to 6. It is 0 before init runs, which matches no case, and
     * it is copied into every GrPlatform record as channel_sdk_type.
     */
    private int type;

    public static SDKControl getInstance() {
        if (mInstance == null) {
            mInstance = new SDKControl();
        }
        return mInstance;
    }

    public void init() {
        // Calling init again re-reads the param and runs that SDK's setup again. A value with no
        // case is still stored, but no SDK is set up.
        type = GrSDK.getInstance().getSDKParams().getInt("SOLSAVIO_INIT_SDK_TYPE");
        Log.i("LUMEN", "init on : " + type);
        switch (type) {
            case 1://头条
                initTouTiao();
                break;
            case 2://广点通
                initGdt();
                break;
            case 3://快手
                initKs();
                break;
            case 4://百度
                initBaidu();
                break;
            case 5://Gism
                initGism();
                break;
            case 6://奇麟
                initQiLin();
                break;


            default:
                break;
        }
    }

    public void register(String userId) {
        Log.i("LUMEN", "register on : " + type);
        // The flag is written before any SDK call and even when type matches no case. For example,
        // user 42 stores SOLSAVIO_REGISTER_UP42 = true.
        SPUtil.share("SOLSAVIO_REGISTER_UP" + userId, true);
        switch (type) {
            case 1://头条
                Log.i("LUMEN", "tt register on");
                // The AppLog helper gets the user id with a Chinese prefix and ActionUtils gets it
                // with a Lumen- prefix. The other SDKs below receive no user id at all.
                GameReportHelper.onEventRegister("流明游戏-" + userId, true);
                break;
            case 2://广点通
                Log.i("LUMEN", "gdt register on");
                ActionUtils.onRegister("Lumen-" + userId, true);
                break;
            case 3://快手
                Log.i("LUMEN", "ks register on");
                TurboAgent.onRegister();
                break;
            case 4://百度
                Log.i("LUMEN", "baidu register on");
                BaiduAction.logAction("REGISTER");
                break;
            case 5://Gism
                Log.i("LUMEN", "gism register on");
                GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                        .isRegisterSuccess(true)
                        .registerType("mobile")
                        .build());
                break;
            case 6://奇麟
                Log.i("LUMEN", "iqyql register on");
                QiLinTrans.uploadTrans("register");
                break;


            default:
                break;
        }
        // Runs for every type, default included, so GrPlatform gets a record tagged 50 even when
        // no SDK was called.
        registerEvent(userId);
    }

    public void submitMediaData(String eventName, JSONObject data) {
        Log.i("LUMEN", "submit media data : " + type);
        // Only type 1 hands the event to an SDK; the other types just log. The data still reaches
        // GrPlatform through mediaEvent.
        switch (type) {
            case 1://头条
                AppLog.onEventV3(eventName, data);
                Log.i("LUMEN", "tt submit media data on");
                break;
            case 2://广点通
                Log.i("LUMEN", "gdt submit media data on");
                break;
            case 3://快手
                Log.i("LUMEN", "ks submit media data on");
                break;
            case 4://百度
                Log.i("LUMEN", "baidu submit media data on");
                break;
            case 5://Gism
                Log.i("LUMEN", "gism submit media data on");
                break;
            case 6://奇麟
                Log.i("LUMEN", "iqyql submit media data on");
                break;


            default:
                break;
        }
        // data must not be null. toString flattens it, so mediaEvent stores it as a string field
        // rather than a nested object.
        mediaEvent(eventName, data.toString());
    }

    public void onResume() {
        Log.i("LUMEN", "onResume on : " + type);
        switch (type) {
            case 1://头条
                Log.i("LUMEN", "tt onResume on");
                // AppLog takes the Application, while TurboAgent below takes GrSDK's context and
                // is skipped when that context is null.
                AppLog.onResume(GrSDK.getInstance().getApplication());
                break;
            case 2://广点通
                Log.i("LUMEN", "gdt onResume on");
                break;
            case 3://快手
                if (GrSDK.getInstance().getContext() != null) {
                    Log.i("LUMEN", "ks onResume on");
                    TurboAgent.onPageResume(GrSDK.getInstance().getContext());
                }
                break;
            case 4://百度
                Log.i("LUMEN", "baidu onResume on");
                break;
            case 5://Gism
                Log.i("LUMEN", "gism onResume on");
                break;
            case 6://奇麟
                Log.i("LUMEN", "iqyql onResume on");
                // QiLinTrans gets onResume here and onDestroy in onDestory, but no call on pause.
                QiLinTrans.onResume();
                break;
            // Type 7 only logs here and in onPause; init has no setup for it.
            case 7://pap
                Log.i("LUMEN", "pap onResume on");
                break;


            default:
                break;
        }
    }

    public void onPause() {
        Log.i("LUMEN", "onPause on : " + type);
        switch (type) {
            case 1://头条
                Log.i("LUMEN", "tt onPause on");
                AppLog.onPause(GrSDK.getInstance().getApplication());
                break;
            case 2://广点通
                Log.i("LUMEN", "gdt onPause on");
                break;
            case 3://快手
                if (GrSDK.getInstance().getContext() != null) {
                    Log.i("LUMEN", "ks onPause on");
                    TurboAgent.onPagePause(GrSDK.getInstance().getContext());
                }
                break;
            case 4://百度
                Log.i("LUMEN", "baidu onPause on");
                break;
            case 5://Gism
                Log.i("LUMEN", "gism onPause on");
                break;
            case 6://奇麟
                Log.i("LUMEN", "iqyql onPause on");
                break;
            case 7://pap
                Log.i("LUMEN", "pap onPause on");
                break;

            default:
                break;
        }
    }

    public void onDestory() {
        Log.i("LUMEN", "onDestory on : " + type);
        // Only type 6 has teardown work; every other type does nothing.
        switch (type) {
            case 6://奇麟
                Log.i("LUMEN", "iqyql onDestory on");
                QiLinTrans.onDestroy();
                break;

            default:
                break;
        }
    }

    public void pay(GrPayParams orderInfo) {
        Log.i("LUMEN", "pay on : " + type);
        // Cases 1 to 6 each report to their SDK and then call payEvent with pay=true. A type with
        // no case reports nothing, not even to GrPlatform.
        switch (type) {
            case 1://头条
                Log.i("LUMEN", "tt pay on");
                // AppLog, TurboAgent and GismSDK get the price as is, while ActionUtils and
                // BaiduAction get price*100. For example, price 6 sends 6 here and to payEvent,
                // but 600 to ActionUtils.onPurchase.
                GameReportHelper.onEventPurchase(null, null, orderInfo.getOrderID(), 1, null, null, true, orderInfo.getPrice());
                //payEvent上报支付埋点
                payEvent(orderInfo.getOrderID(), orderInfo.getPrice(), true);
                Log.i("LUMEN", "uploadPay-onEventPurchase");
                break;
            case 2://广点通
                Log.i("LUMEN", "gdt pay on");
                ActionUtils.onPurchase(null, null, orderInfo.getOrderID(), 1, "Lumen", "CNY", orderInfo.getPrice() * 100, true);
                //payEvent上报支付埋点
                payEvent(orderInfo.getOrderID(), orderInfo.getPrice(), true);
                Log.i("LUMEN", "uploadPay-onEventPurchase");
                break;
            case 3://快手
                Log.i("LUMEN", "ks pay on");
                TurboAgent.onPay(orderInfo.getPrice());
                payEvent(orderInfo.getOrderID(), orderInfo.getPrice(), true);
                break;
            case 4://百度
                Log.i("LUMEN", "baidu pay on");
                // If put throws, the error is only printed and logAction still sends the empty
                // map.
                JSONObject map = new JSONObject();
                try {
                    map.put("purchase_money", orderInfo.getPrice() * 100);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BaiduAction.logAction("PURCHASE", map);
                payEvent(orderInfo.getOrderID(), orderInfo.getPrice(), true);
                break;
            case 5://Gism
                Log.i("LUMEN", "gism pay on");
                GismSDK.onEvent(GismEventBuilder.onPayEvent()
                        .isPaySuccess(true)
                        .payAmount(orderInfo.getPrice())
                        .build());
                payEvent(orderInfo.getOrderID(), orderInfo.getPrice(), true);
                break;
            case 6://奇麟
                Log.i("LUMEN", "iqyql pay on");
                QiLinTrans.uploadTrans("purchase");
                payEvent(orderInfo.getOrderID(), orderInfo.getPrice(), true);
                break;

            default:
                break;
        }
    }

    /**
     * Tagged 51. For example, type 2, order A1 and price 6 upload {channel_sdk_type:2,
     * order_id:A1, price:6, pay:true}. A JSONException is printed and the upload is skipped.
     */
    public void payEvent(String order_id, int price, boolean pay) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel_sdk_type", type);
            jsonObject.put("order_id", order_id);
            jsonObject.put("price", price);
            jsonObject.put("pay", pay);
            Log.e("LUMEN", "payEvent ext : " + jsonObject.toString());
            GrPlatform.newInstance().uploadSDKBehavior(51, null, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void registerEvent(String userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel_sdk_type", type);
            // The user id is stored under the key register; the record is uploaded with tag 50.
            jsonObject.put("register", userId);
            Log.e("LUMEN", "registerEvent ext : " + jsonObject.toString());
            GrPlatform.newInstance().uploadSDKBehavior(50, null, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void activateEvent() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Carries only channel_sdk_type and is tagged 49.
            jsonObject.put("channel_sdk_type", type);
            Log.e("LUMEN", "activateEvent ext : " + jsonObject.toString());
            GrPlatform.newInstance().uploadSDKBehavior(49, null, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void mediaEvent(String event, String json) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel_sdk_type", type);
            jsonObject.put("event", event);
            // The event data arrives as a string, so it is embedded as text. The record is tagged
            // 52.
            jsonObject.put("json", json);
            Log.e("LUMEN", "submitMediaEvent ext : " + jsonObject.toString());
            GrPlatform.newInstance().uploadSDKBehavior(52, null, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addCart(GrPayParams orderInfo) {
        Log.i("LUMEN", "addCart on : " + type);
        switch (type) {
            case 2://广点通
                Log.i("LUMEN", "gdt add cart on");
                // Only type 2 reports carts. The product name fills both of the first two
                // arguments, followed by the order id and the buy count.
                ActionUtils.onAddToCart(orderInfo.getProductName(), orderInfo.getProductName(), orderInfo.getOrderID(), orderInfo.getBuyNum(), true);
                break;

            default:
                break;
        }
    }

    private void initTouTiao() {
        Log.i("LUMEN", "tt init on");
        // TOUTIAO_AID is read as an int and turned into text by concatenation, so 12345 becomes
        // "12345". The GDT, KUAISHOU_APPID and GISM_APPID ids go through the same step.
        InitConfig config = new InitConfig(GrSDK.getInstance().getSDKParams().getInt("TOUTIAO_AID") + "", "lumen");
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAutoStart(true);
        AppLog.init(GrSDK.getInstance().getApplication(), config);
        // The observer only logs the OAID once AppLog loads it.
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                Log.i("LUMEN", "s init oaid : " + oaid.id);
            }
        });
        // One resume is reported during init, on top of those sent later by onResume.
        AppLog.onResume(GrSDK.getInstance().getApplication());
    }

    private void initGdt() {
        Log.i("LUMEN", "gdt init on");
        // The user action set id goes through int-to-text, while the secret key is read directly
        // as a string.
        GDTAction.init(GrSDK.getInstance().getApplication(), GrSDK.getInstance().getSDKParams().getInt(Constant.GDT_USER_ACTION_SET_ID) + "", GrSDK.getInstance().getSDKParams().getString(Constant.GDT_APP_SECRET_KEY));
    }

    private void initKs() {
        Log.i("LUMEN", "ks init on");
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(GrSDK.getInstance().getApplication())
                .setAppId(GrSDK.getInstance().getSDKParams().getInt("KUAISHOU_APPID") + "")
                .setAppName(GrSDK.getInstance().getSDKParams().getString("KUAISHOU_APPNAME"))
                .setAppChannel(GrBaseInfo.getInstance().getAgentId())
                .setEnableDebug(true)
                .build());
    }

    private void initBaidu() {
        Log.i("LUMEN", "baidu init on");
        int appKey = GrSDK.getInstance().getSDKParams().getInt("appkey_avscan");
        String secKey = GrSDK.getInstance().getSDKParams().getString("seckey_avscan");
        BaiduAction.init(GrSDK.getInstance().getApplication().getApplicationContext(), appKey, secKey);
        BaiduAction.setActivateInterval(GrSDK.getInstance().getApplication().getApplicationContext(), 7);
        BaiduAction.setPrintLog(true);
        BaiduAction.setPrivacyStatus(1);
        // Below API 23, a granted READ_PHONE_STATE result with request code 1024 is passed to
        // BaiduAction right away. On API 23 and above, both the result and the flag arrive only
        // through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0以下权限在安装时授予，直接回传授权结果
            BaiduAction.onRequestPermissionsResult(1024, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{PackageManager.PERMISSION_GRANTED});
            // The flag is set in both this path and onRequestPermissionsResult.
            SPUtil.share("BD_REQUEST_PERMISSIONS", true);
        }
    }

    private void initGism() {
        Log.i("LUMEN", "gism init on");
        String appID = GrSDK.getInstance().getSDKParams().getInt("GISM_APPID") + "";
        String appName = GrSDK.getInstance().getSDKParams().getString("GISM_APPNAME");
        // SOLSAVIO_CHANNELID is read as an int and turned into text like the app id.
        String appChannel = GrSDK.getInstance().getSDKParams().getInt("SOLSAVIO_CHANNELID") + "";
        GismSDK.init(GismConfig
                .newBuilder(GrSDK.getInstance().getApplication())
                .appID(appID)
                .appName(appName)
                .appChannel(appChannel)
                .build());
    }

    private void initQiLin() {
        Log.i("LUMEN", "iqyql init on");
        String appId = GrSDK.getInstance().getSDKParams().getString("QL_APPID");
        QiLinTrans.setDebug(TransParam.LogLevel.LOG_DEBUG, false, "");
        // The last character of QL_APPID is dropped before init, so the value must hold at least
        // one character or substring throws.
        QiLinTrans.init(GrSDK.getInstance().getApplication().getApplicationContext(), appId.substring(0, appId.length() - 1));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("LUMEN", "onRequestPermissionsResult on : " + type);
        switch (type) {
            case 1://头条
                Log.i("LUMEN", "tt onRequestPermissionsResult on");
                break;
            case 2://广点通
                Log.i("LUMEN", "gdt onRequestPermissionsResult on");
                break;
            case 3://快手
                Log.i("LUMEN", "ks onRequestPermissionsResult on");
                break;
            case 4://百度
                Log.i("LUMEN", "baidu onRequestPermissionsResult on");
                // The full arrays are forwarded at most once, when any entry is READ_PHONE_STATE.
                // The flag below is set even when that permission is absent or denied.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals("android.permission.READ_PHONE_STATE")) {
                        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        break;
                    }
                }
                SPUtil.share("BD_REQUEST_PERMISSIONS", true);
                break;
            case 5://Gism
                Log.i("LUMEN", "gism onRequestPermissionsResult on");
                break;
            case 6://奇麟
                Log.i("LUMEN", "iqyql onRequestPermissionsResult on");
                break;


            default:
                break;
        }
    }


}
