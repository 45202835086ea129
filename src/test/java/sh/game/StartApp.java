/*
 * Runs a new player's first steps in MainActivity and prints the view tree at each stage, then
 * every line the game was sent under the EgretNative tag. The lifecycle is stepped by hand instead
 * of with setup, so the splash screen can be printed before start and resume. Nothing is asserted
 * apart from GameTest's waits, which fail after 10 s; the printed output is the result.
 */
package sh.game;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GRR;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: launches MainActivity under Robolectric against the stand-in server, plays a
 * new player's first minutes and prints what the screen shows and what the game is sent. Left out
 * of the plain test run; run it with -Dtest=StartApp.
 */
public class StartApp extends GameTest {

    @Test
    public void start() {
        // Only create runs at first, so the splash and the SDK init result printed below reflect
        // what onCreate alone did.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        show("splash", activity.findViewById(android.R.id.content));
        System.out.println("SDK init: " + (logged("solsavio", "init success") ? "success" : "fail"));
        // These are the steps setup would have run after create.
        controller.start().postCreate(null).resume().visible();
        // nativeAndroid is set only once the update thread has finished and onUpdateCompleted has
        // run on the main thread.
        waitFor(() -> activity.nativeAndroid != null);
        show("game loaded", activity.findViewById(android.R.id.content));
        play("js_onload", "{}");
        // Unlike loginDialog in GameTest, this wait does not check isShowing; it only needs the
        // account field to be in the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(GRR.id.solsavio_et_account) != null);
        Dialog login = ShadowDialog.getLatestDialog();
        ((TextView) login.findViewById(GRR.id.solsavio_et_account)).setText("player" + System.currentTimeMillis() % 10000);
        ((TextView) login.findViewById(GRR.id.solsavio_et_password)).setText("secret");
        show("login dialog", login.getWindow().getDecorView());
        login.findViewById(GRR.id.solsavio_btn_register).performClick();
        waitFor(() -> sent("js_login"));
        // The role body has every key the reports read, most of them empty or zero.
        play("js_create", "{\"server_id\":\"1\",\"server_name\":\"S1\",\"role_name\":\"Hero\",\"level\":\"1\","
                + "\"role_id\":\"r1\",\"orderid\":\"\",\"yuan\":0,\"money\":\"0\",\"unionid\":\"\",\"unionname\":\"\","
                + "\"unionlevel\":\"\",\"leaderName\":\"\",\"power\":100,\"vip\":0}");
        show("logged in, role created", activity.findViewById(android.R.id.content));
        System.out.println("== sent to the game");
        ShadowLog.getLogsForTag("EgretNative").forEach(l -> System.out.println("  " + l.msg));
    }

    private static void show(String title, View root) {
        System.out.println("== screen: " + title);
        print(root);
    }

    /**
     * Walks the tree depth first; an invisible view is skipped together with everything under it,
     * and a ViewGroup's children are printed even after its own background line.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An EditText is a TextView, so the login fields print their text along with any hint.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + text.getText() + "\""
                    + (text.getHint() != null ? " (" + text.getHint() + ")" : ""));
        } else if (view instanceof ImageView) {
            System.out.println("  image " + ((ImageView) view).getDrawable().getClass().getSimpleName());
        } else if (view.getBackground() != null) {
            System.out.println("  background " + view.getBackground().getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
