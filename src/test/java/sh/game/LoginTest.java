/*
 * Drives the login dialog that js_onload opens and checks what reaches the game and the server. A
 * login or register sends js_login with the session's uid and token and closes the dialog, and a
 * later js_onload logs the same account in again with no new dialog. Empty or wrong input leaves
 * the dialog up and sends nothing. Accounts are either made beforehand with server.register or
 * through the dialog's register button.
 */
package sh.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.dialog.GrLoginDialog;
import com.solsavio.sdk.bean.GrBaseInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, register and auto-login. */
public class LoginTest extends GameTest {

    @Test
    public void loginSendsUidAndTokenToTheGame() {
        server.register("lina", "secret");
        launch();
        Dialog dialog = loginDialog("lina", "secret", GRR.id.solsavio_btn_login);
        waitFor(() -> sent("js_login"));
        String uid = GrBaseInfo.getInstance().getSessionObj().getUid();
        // The uid goes unquoted and the token quoted, both read from the session object, so the
        // check matches whatever the server issued.
        assertTrue(sent("{\"cmd\":\"js_login\",\"body\":{\"uid\":" + uid + ",\"token\":\""
                + GrBaseInfo.getInstance().getSessionObj().getToken() + "\"}}"));
        assertFalse(dialog.isShowing());
        assertTrue(events.contains("onLoginResult"));
        // After launch StartTest finds an ImageView beside the game's layout; one child here means
        // only the game's layout is left after login.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void registerMakesTheAccountReportsItAndLogsIn() {
        registerAndLogin("newbie");
        assertTrue(server.requested("/register.php", "account=newbie"));
        assertTrue(server.requested("/upSDKBehavior.php", "\"register\":\""));
        assertTrue(server.requested("/login.php", "account=newbie"));
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void nextOnloadLogsInWithoutTheDialog() {
        registerAndLogin("again");
        // Clearing the log makes the login.php check below match only the automatic login.
        server.requests.clear();
        play("js_onload", "{}");
        // Two js_login messages: the first from registerAndLogin, the second from this js_onload.
        waitFor(() -> sentCount("js_login") == 2);
        assertTrue(server.requested("/login.php", "account=again"));
        // Only one GrLoginDialog was shown in the whole test, so the second login came without a
        // dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GrLoginDialog).count());
    }

    @Test
    public void emptyFieldOrWrongPasswordKeepsTheDialog() {
        server.register("mira", "right");
        launch();
        Dialog dialog = loginDialog("mira", "", GRR.id.solsavio_btn_login);
        // With an empty password the toast is expected at once, with no request and no wait.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(GRR.id.solsavio_et_password)).setText("wrong");
        dialog.findViewById(GRR.id.solsavio_btn_login).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertFalse(sent("js_login"));
        // The callback still gets onLoginResult for the failed attempt, while the game gets no
        // js_login.
        assertTrue(events.contains("onLoginResult"));
        // Registering a name server.register already made is expected to be refused with its own
        // toast.
        loginDialog("mira", "right", GRR.id.solsavio_btn_register);
        waitFor(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
