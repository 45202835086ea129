package sh.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.common.GrSDKCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Starts MainActivity as Android would, against the stand-in server, and plays the game's side.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected StubServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /** The callbacks the game got, as name or name:code. */
    protected final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start("local-app-key");
        server.requests.clear();
        GameVars.versionUrl = StubServer.URL + "/android/41/version.json";
        GameVars.zipUrl = StubServer.URL + "/zip/";
    }

    @After
    public void closeActivity() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Launches MainActivity, waits for the game to load and records the game's callbacks. */
    protected void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.nativeAndroid != null);
        GrSDKCallBack game = GrSDK.getInstance().getCallBack();
        GrSDK.getInstance().init(activity, (GrSDKCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GrSDKCallBack.class}, (proxy, method, args) -> {
                    events.add(method.getName() + (args != null && args[0] instanceof Integer ? ":" + args[0] : ""));
                    return method.getName().equals("onExit") ? null : method.invoke(game, args);
                }));
    }

    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
    }

    /** The game's script sends this on jsToNative; login and pay wait out the SDK's click guards. */
    protected void play(String cmd, String body) {
        if (cmd.equals("js_onload") || cmd.equals("js_pay")) {
            sleep(1100);
        }
        activity.nativeAndroid.callFromGame("jsToNative", "{\"cmd\":\"" + cmd + "\",\"body\":" + body + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a message containing text was sent to the game. */
    protected boolean sent(String text) {
        return ShadowLog.getLogsForTag("EgretNative").stream().anyMatch(l -> l.msg.contains(text));
    }

    protected long sentCount(String text) {
        return ShadowLog.getLogsForTag("EgretNative").stream().filter(l -> l.msg.contains(text)).count();
    }

    /** How many calls starting with call the ad SDK stand-ins logged. */
    protected long adCalls(String call) {
        return ShadowLog.getLogsForTag("AdSdk").stream().filter(l -> l.msg.startsWith(call)).count();
    }

        protected boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /** Waits for the login dialog after js_onload, then fills it and clicks the button. */
    protected Dialog loginDialog(String account, String password, int button) {
        play("js_onload", "{}");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(GRR.id.solsavio_et_account) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(GRR.id.solsavio_et_account)).setText(account);
        ((EditText) dialog.findViewById(GRR.id.solsavio_et_password)).setText(password);
        dialog.findViewById(button).performClick();
        return dialog;
    }

    /** A new account, logged in through the dialog's register button. */
    protected void registerAndLogin(String account) {
        launch();
        loginDialog(account, "pw-" + account, GRR.id.solsavio_btn_register);
        waitFor(() -> sent("js_login"));
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
