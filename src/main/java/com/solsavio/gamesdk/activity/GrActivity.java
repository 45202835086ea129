/*
 * Base Activity for SDK screens. Subclasses build their UI in createActivity, which runs before
 * super.onCreate. Each instance registers as a GrGUIConcrete observer while alive, is removed by
 * its class on destroy, and sends data out through GrGUIConcrete.notifyData.
 */
package com.solsavio.gamesdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.solsavio.sdk.base.GrGUIConcrete;
import com.solsavio.sdk.interfaces.GrGUIObserver;

public abstract class GrActivity extends Activity implements GrGUIObserver {

	protected abstract void createActivity(Bundle bundle);

	@Override
	public void onCreate(Bundle bundle) {
        createActivity(bundle);
		GrGUIConcrete.addObserver(this);
		super.onCreate(bundle);
	}

	@Override
	protected void onDestroy() {
		GrGUIConcrete.removeObserver(getClass());
		super.onDestroy();
	}

	@Override
	public void OnDataUpdate(Object data) {
	}

	@Override
	public void notifyData(Object data) {
		GrGUIConcrete.notifyData(data);
	}
}
