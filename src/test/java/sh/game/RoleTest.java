/*
 * Sends role JSON to the game layer with play and checks which upData.php reports follow, by their
 * dataType, and that the float view appears. It also covers switching account, which logs out,
 * reloads the game and needs a fresh login dialog, and the back key, which asks before exit. ROLE
 * carries every key the reports read, so deleting one shows that only the report using that body
 * is dropped.
 */
package sh.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.dialog.GrLoginDialog;
import com.solsavio.sdk.dialog.GrExitDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Role reports, switch account and exit. */
public class RoleTest extends GameTest {

    /**
     * level is a string while power, yuan and vip are numbers; the checks below look for
     * power=123456 and roleName in the upData.php request.
     */
    private static final String ROLE = "{\"server_id\":\"s1\",\"server_name\":\"一区\",\"role_name\":\"阿明\","
            + "\"level\":\"12\",\"role_id\":\"r9\",\"orderid\":\"o1\",\"yuan\":6,\"money\":\"60\",\"unionid\":\"u1\","
            + "\"unionname\":\"龙盟\",\"unionlevel\":\"3\",\"leaderName\":\"老王\",\"power\":123456,\"vip\":2}";

    @Test
    public void createReportReachesTheServerAndShowsTheFloat() {
        registerAndLogin("roleA");
        // The float view is expected only once a role has been created.
        assertNull(activity.findViewById(GRR.id.solsavio_float));
        play("js_create", ROLE);
        // js_create is expected to report as dataType 2.
        waitFor(() -> server.requested("/upData.php", "dataType=2"));
        assertTrue(server.requested("/upData.php", "roleName=阿明"));
        assertTrue(server.requested("/upData.php", "power=123456"));
        assertNotNull(activity.findViewById(GRR.id.solsavio_float));
    }

    @Test
    public void bodyMissingAKeyAbortsThatReportOnly() {
        registerAndLogin("roleB");
        // Without power the js_entergame report, dataType 3, is dropped, while the js_rolelevel
        // report after it, dataType 4, still goes out.
        play("js_entergame", ROLE.replace("\"power\":123456,", ""));
        play("js_rolelevel", ROLE);
        waitFor(() -> server.requested("/upData.php", "dataType=4"));
        assertFalse(server.requested("/upData.php", "dataType=3"));
    }

    @Test
    public void switchAccountReloadsAndAsksAgain() {
        registerAndLogin("roleC");
        play("js_switch", "{}");
        waitFor(() -> sent("js_reload"));
        // -981 is the first int argument the logout callback got, which the proxy in launch
        // appends to the name.
        assertTrue(events.contains("onLogoutResult:-981"));
        assertTrue(server.requested("/logout.php", "uid="));
        play("js_onload", "{}");
        // A second GrLoginDialog has to appear, since switching account ended the session.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GrLoginDialog).count() == 2);
    }

    @Test
    public void backKeyAsksBeforeExit() {
        launch();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GrExitDialog && dialog.isShowing());
        // Opening the exit dialog is expected to send a report with sdk_action_id=44.
        waitFor(() -> server.requested("/upSDKBehavior.php", "sdk_action_id=44"));
        // The negative button only closes the dialog: no onExit, and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        // The proxy in launch records onExit but does not pass it on, so this test only learns
        // whether the callback was called.
        assertFalse(events.contains("onExit") || activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> events.contains("onExit"));
    }
}
