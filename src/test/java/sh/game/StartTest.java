/*
 * Covers the start path: the permission request and SDK init in onCreate, the layout shown once
 * the game runtime exists, and the hot update run by BaseActivity before the game loads. Tests
 * that need a changed start change GameVars, the package meta-data or server.version before
 * building MainActivity, and put back what other tests would see. A second MainActivity finishes
 * while the first is alive, so the update test closes one before launching again.
 */
package sh.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsavio.sdk.bean.GrBaseInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The start, the SDK's init and the hot update. */
public class StartTest extends GameTest {

    @Test
    public void startInitsSdkAndShowsTheGame() {
        launch();
        assertTrue(logged("solsavio", "init success"));
        // BaseActivity's onCreate asks for each entry of GameVars.permissions not yet granted, and
        // READ_PHONE_STATE is expected among them.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        // The private key arrives later than init, hence the wait.
        waitFor(() -> GrBaseInfo.getInstance().getPrivateKey() != null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The runtime's root layout comes first in the content view, with an ImageView over it
        // until login.
        assertSame(activity.nativeAndroid.getRootFrameLayout(), content.getChildAt(0));
        assertTrue(content.getChildAt(1) instanceof ImageView);
        play("js_onload", "{}");
        waitFor(() -> server.requested("/getHistoryAccount.php", "game_id=1001"));
    }

    @Test
    public void secondInstanceFinishesAndLeavesTheFirstAlive() {
        launch();
        // create alone is enough for the check, because the second instance finishes in onCreate
        // before setting a layout, so txt_version is absent.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(second.get().isFinishing());
        assertNull(second.get().findViewById(R.id.txt_version));
        second.destroy();
        ActivityController<MainActivity> third = Robolectric.buildActivity(MainActivity.class).create();
        // finished is read before destroy and asserted after it, so the third activity is
        // destroyed even when the check fails.
        boolean finished = third.get().isFinishing();
        third.destroy();
        assertTrue(finished);
    }

    @Test
    public void missingAppKeyFailsInit() {
        Context app = RuntimeEnvironment.getApplication();
        // Deleting the app key from the package's meta-data before building MainActivity makes
        // init fail.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("SOLSAVIO_APP_KEY");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertTrue(logged("solsavio", "init fail"));
        // The sleep and idle give any update thread and its UI callback time to run; nativeAndroid
        // staying null shows the game never started.
        sleep(300);
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.nativeAndroid);
        assertFalse(server.requested("/getPrivateKey.php", ""));
    }

    @Test
    public void newerVersionIsFetchedOnceAndKept() throws Exception {
        // A server version that differs from the kept default makes update fetch /zip/6.6000.2.zip
        // and unpack it under files/game; finally puts the default back for later tests.
        server.version = "6.6000.2";
        try {
            launch();
            File kept = new File(activity.getFilesDir(), "game/version.txt");
            assertEquals("6.6000.2", new String(Files.readAllBytes(kept.toPath()), "UTF-8"));
            // The first activity is destroyed before launching again, since a second instance
            // would finish at once.
            closeActivity();
            launch();
            // The second launch finds 6.6000.2 kept in game_update and returns before asking for
            // the zip, so the zip was requested once.
            assertEquals(1, server.requests.stream().filter(r -> r.startsWith("/zip/6.6000.2.zip")).count());
        } finally {
            server.version = GameVars.DEFAULT_VERSION;
        }
    }

    @Test
    public void unreachableUpdateServerStillLoadsTheGame() {
        // Connecting to port 9 on loopback fails; update catches the error before creating the
        // game folder, and the game still starts through onUpdateCompleted.
        GameVars.versionUrl = "http://127.0.0.1:9/version.json";
        launch();
        assertTrue(logged("EgretNative", "initialize " + GameVars.gameUrl));
        assertFalse(new File(activity.getFilesDir(), "game").exists());
    }
}
