/*
 * Opens the pay dialog by sending ORDER with js_pay, clicks a payment button and checks the code
 * the proxied onPayResult gets, along with what reaches payOrder.php and upSDKBehavior.php. Alipay
 * answers paid only in the test where @Config installs the PaidAlipay shadow over PayTask. The
 * WeChat answer goes from MMessageActV2 as an Intent to WXPayEntryActivity, which is then built as
 * an activity. events is cleared after each payment, so the next wait matches only the new code.
 */
package sh.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galvilix.mobile.ddbd.toutiao.wxapi.WXPayEntryActivity;
import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.dialog.GrPayDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay and WeChat's callbacks. */
public class PayTest extends GameTest {

    /**
     * A price of 6 is shown in the dialog as "6 元", and payOrder.php is expected to get
     * amount=600.
     */
    private static final String ORDER = "{\"extension\":\"ext-1\",\"price\":6,\"platform2cp\":\"p6\",\"goodsdesc\":\"60灵符\","
            + "\"role_id\":\"r9\",\"level\":12,\"role_name\":\"阿明\",\"server_id\":\"s1\",\"server_name\":\"一区\",\"vip\":\"2\"}";

    /** Alipay answering paid: only this test makes it so. */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        @Implementation
        public String pay(String orderInfo, boolean isShowPayLoading) {
            // paidAnswerReachesSdkControl expects this fixed answer to come out as code 0.
            return "resultStatus={9000};memo={};result={}";
        }
    }

    /**
     * There is no wait here: play sleeps 1100 ms for js_pay and then idles the main looper, so the
     * dialog must already be up when it returns.
     */
    private Dialog payDialog() {
        play("js_pay", ORDER);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GrPayDialog && dialog.isShowing());
        return dialog;
    }

    private void pay(int button, String code) {
        Dialog dialog = payDialog();
        // The product line joins a fixed label, goodsdesc in full-width brackets and the price
        // with 元.
        assertEquals("灵符（60灵符）\n6 元", ((TextView) dialog.findViewById(GRR.id.solsavio_tv_product)).getText().toString());
        dialog.findViewById(button).performClick();
        waitFor(() -> events.contains("onPayResult:" + code));
        // Clearing events lets the next pay in the same test wait for its own code.
        events.clear();
    }

    @Test
    public void eachPayerAnswersUnpaid() {
        registerAndLogin("payer");
        // Alipay and WeChat without a payment are expected to answer -1, and UnionPay -2.
        pay(GRR.id.solsavio_btn_alipay, "-1");
        assertTrue(server.requested("/payOrder.php", "pay_type=alipay"));
        assertTrue(server.requested("/payOrder.php", "amount=600"));
        pay(GRR.id.solsavio_btn_unionpay, "-2");
        pay(GRR.id.solsavio_btn_wechat, "-1");
        assertTrue(server.requested("/payOrder.php", "pay_type=wechat"));
        // No payment succeeded, so no report may say "pay":true.
        assertFalse(server.requested("/upSDKBehavior.php", "\"pay\":true"));
    }

    @Test
    public void payNeedsALogin() {
        launch();
        // The request comes without registerAndLogin, so the toast is expected at once and no pay
        // dialog opens.
        play("js_pay", ORDER);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof GrPayDialog);
    }

    @Test
    @Config(shadows = PaidAlipay.class)
    public void paidAnswerReachesSdkControl() {
        registerAndLogin("rich");
        pay(GRR.id.solsavio_btn_alipay, "0");
        // A paid answer is expected to send the "pay":true report and to log a purchase event
        // under AdSdk.
        waitFor(() -> server.requested("/upSDKBehavior.php", "\"pay\":true"));
        assertTrue(adCalls("GameReportHelper.onEventPurchase") > 0);
    }

    @Test
    public void weChatPayAnswerReachesOnPayResult() {
        registerAndLogin("wx");
        payDialog();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = activity.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(activity, args));
        // MMessageActV2.send starts an activity; Robolectric records the Intent, which gets the
        // token extra and is then used to build the entry activity.
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        // The entry activity is expected to pass the answer on and finish itself during setup.
        assertTrue(entry.isFinishing());
        waitFor(() -> events.contains("onPayResult:-2"));
    }

    @Test
    public void refreshBroadcastRegistersWithWeChat() {
        launch();
        // This action is expected to make the SDK register the app with WeChat again, as the log
        // line below shows.
        activity.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        waitFor(() -> logged("solsavio", "wx registerApp wx0000000000000000: true"));
    }
}
