package sh.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Asks for the permissions the game needs, brings the game's resources up to date, then starts the
 * game runtime.
 */
public class BaseActivity extends Activity {

    private static final String TAG = "BaseActivity";

    /** The game runtime, there once the update is done. */
    protected EgretNativeAndroid nativeAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> missing = new ArrayList<String>();
        for (String permission : GameVars.permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    /**
     * Runs the update off the main thread, then onUpdateCompleted on it.
     */
    protected void initialize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                update();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onUpdateCompleted();
                    }
                });
            }
        }).start();
    }

    /**
     * Fetches and unpacks the zip of the version that versionUrl names when it differs from the kept
     * one; on any failure the game goes on with what it has.
     */
    private void update() {
        try {
            String version = new JSONObject(read(new URL(GameVars.versionUrl).openStream())).getString("version");
            SharedPreferences prefs = getSharedPreferences("game_update", MODE_PRIVATE);
            if (version.equals(prefs.getString("version", GameVars.DEFAULT_VERSION))) {
                return;
            }
            File dir = new File(getFilesDir(), "game");
            try (ZipInputStream zip = new ZipInputStream(new URL(GameVars.zipUrl + version + ".zip").openStream())) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    File file = new File(dir, entry.getName());
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(readBytes(zip));
                    }
                }
            }
            prefs.edit().putString("version", version).apply();
            Log.i(TAG, "updated to " + version);
        } catch (Exception e) {
            Log.e(TAG, "update failed: " + e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(readBytes(stream), "UTF-8");
        }
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Creates the runtime, gives it the game's interfaces and loads the game.
     */
    protected void onUpdateCompleted() {
        nativeAndroid = new EgretNativeAndroid(this);
        setExternalInterfaces();
        nativeAndroid.initialize(GameVars.gameUrl);
    }

    protected void loadJSScript() {
        setContentView(nativeAndroid.getRootFrameLayout());
    }

    protected void setExternalInterfaces() {
    }
}
