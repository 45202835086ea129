/*
 * Activity lifecycle hooks that GrPlatform passes on, one method for each Activity callback, each
 * taking the same arguments as the Activity method of the same name.
 */
package com.solsavio.sdk.interfaces;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The activity lifecycle as GrPlatform hands it on.
 */
public interface GRActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onBackPressed();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onRestart();
}
