/*
 * Checks that the channel layer sees the activity's lifecycle, permission results, purchases and
 * registers, and that report URLs come back through HttpCallBack. Each test starts from GameTest's
 * launch or registerAndLogin, then counts lines under the AdSdk log tag with adCalls or logged,
 * and polls server.requested with waitFor where a request may come later. GrSDK and SDKControl are
 * reached through getInstance, so a params change made early in a test is still there when a later
 * init in the same test reads it.
 */
package sh.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Bundle;

import com.gr.sdk.Constant;
import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.control.SDKControl;
import com.gr.sdk.service.EnterService;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stub.StubServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Lifecycle and ad reports, channel and device ids, report calls. */
public class ChannelTest extends GameTest {

    @Test
    public void lifecycleAndPermissionsReachTheChannel() {
        launch();
        // launch has gone through the whole setup once, so init is expected exactly once.
        assertEquals(1, adCalls("AppLog.init"));
        // The resume count is read rather than fixed because setup already resumed the activity;
        // the check below only needs one more.
        long resumes = adCalls("AppLog.onResume");
        controller.pause();
        assertEquals(1, adCalls("AppLog.onPause"));
        controller.resume();
        assertEquals(resumes + 1, adCalls("AppLog.onResume"));
        // This test never sets a channel type, so the report is expected with channel_sdk_type 1.
        waitFor(() -> server.requested("/upSDKBehavior.php", "ext={\"channel_sdk_type\":1}"));
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, so one permission lands in each
        // callback; the proxy from launch records both with the request code, as onGranted:5 and
        // onDenied:5.
        activity.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, -1});
        assertTrue(events.contains("onGranted:5") && events.contains("onDenied:5"));
    }

    @Test
    public void eachChannelTypeTakesItsBranch() {
        launch();
        // The test relies on this bundle being the one each init below reads, so switching branch
        // takes only a putInt and a fresh init.
        Bundle params = GrSDK.getInstance().getSDKParams();
        params.putInt(Constant.GDT_USER_ACTION_SET_ID, 1110);
        params.putString(Constant.GDT_APP_SECRET_KEY, "gdt-secret");
        // The type 6 check expects the log to end in " 12345", the value without its trailing x.
        params.putString("QL_APPID", "12345x");
        GrPayParams order = new GrPayParams();
        // A price of 6 is expected to appear as 600 in the purchase log line, six times 100, while
        // the server report keeps "price":6.
        order.setPrice(6);
        order.setOrderID("O6");

        params.putInt("SOLSAVIO_INIT_SDK_TYPE", 2);
        SDKControl.getInstance().init();
        SDKControl.getInstance().pay(order);
        assertTrue(logged("AdSdk", "ActionUtils.onPurchase null null O6 1 Lumen CNY 600 true"));
        waitFor(() -> server.requested("/upSDKBehavior.php", "\"channel_sdk_type\":2,\"order_id\":\"O6\",\"price\":6"));

        params.putInt("SOLSAVIO_INIT_SDK_TYPE", 4);
        SDKControl.getInstance().init();
        // Under type 4 a result for CAMERA alone is not passed on, so the count stays 0; the
        // READ_PHONE_STATE result below raises it to 1.
        SDKControl.getInstance().onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertEquals(0, adCalls("BaiduAction.onRequestPermissionsResult"));
        SDKControl.getInstance().onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        assertEquals(1, adCalls("BaiduAction.onRequestPermissionsResult"));

        params.putInt("SOLSAVIO_INIT_SDK_TYPE", 6);
        SDKControl.getInstance().init();
        assertTrue(ShadowLog.getLogsForTag("AdSdk").stream().anyMatch(l -> l.msg.startsWith("QiLinTrans.init") && l.msg.endsWith(" 12345")));

        params.putInt("SOLSAVIO_INIT_SDK_TYPE", 9);
        SDKControl.getInstance().init();
        // Taking the log size first lets skip limit the check to the lines that register adds
        // under type 9.
        long calls = ShadowLog.getLogsForTag("AdSdk").size();
        SDKControl.getInstance().register("u9");
        assertTrue(ShadowLog.getLogsForTag("AdSdk").stream().skip(calls).allMatch(l -> l.msg.startsWith("HumeSDK")));
        waitFor(() -> server.requested("/upSDKBehavior.php", "\"channel_sdk_type\":9,\"register\":\"u9\""));
    }

    @Test
    public void oaidAndChannelGoWithEveryRequest() {
        launch();
        assertNotNull(GrBaseInfo.getInstance().getOaid());
        assertTrue(server.requested("/getPrivateKey.php", "oaid=" + GrBaseInfo.getInstance().getOaid()));
        assertTrue(server.requested("/getPrivateKey.php", "tt_channel=toutiao_ddbd"));
    }

    @Test
    public void reportCallsAreAnswered() {
        // A logged-in account is needed because the report request is expected to carry its
        // user_name.
        registerAndLogin("reporter");
        // A concurrent map lets the callbacks write from any thread while waitFor reads its size.
        Map<Integer, Object> answers = new ConcurrentHashMap<>();
        HttpCallBack callBack = new HttpCallBack() {
            // Success and failure both store an answer under the request code, so a size of 2 only
            // means both calls answered; if either failed, its String value makes the ReportBean
            // cast below throw.
            @Override
            public void onResponse(int requestCode, Object result) {
                answers.put(requestCode, result);
            }

            @Override
            public void onFailure(int requestCode, String errorInfo) {
                answers.put(requestCode, errorInfo);
            }
        };
        EnterService.getInstance().getReportUrl("O77", "6", 21, callBack);
        EnterService.getInstance().getVirtualReportUrl(22, callBack);
        waitFor(() -> answers.size() == 2);
        assertTrue(server.requested("/getReport.php", "user_name=reporter"));
        // The plain report URL is expected to be built from the order id and amount passed in, O77
        // and 6.
        assertEquals(StubServer.URL + "/report?order_id=O77&pay_amount=6", ((ReportBean) answers.get(21)).getUrl());
        assertTrue(((ReportBean) answers.get(22)).getUrl().startsWith(StubServer.URL + "/report?time="));
        // The virtual report is asked for without any order, so no order_id may appear in its
        // request.
        assertFalse(server.requested("/getVirtualReport.php", "order_id"));
    }
}
