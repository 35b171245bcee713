/*
 * The player is created in onCreate and given input focus; every later callback uses the field
 * without a null check, so it relies on onCreate having run first.
 */
package com.galvotor.rollerskating;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player: it is the content view, and the activity's pause, resume, destroy and
 * window focus are handed on to it.
 */
public class UnityPlayerActivityNew extends Activity {
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	protected void onDestroy() {
		// The player is destroyed before the activity's own teardown, the reverse of the other
		// callbacks, which all call super first.
		mUnityPlayer.destroy();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
}
