/*
 * Launches MainActivity as the Unity scripts would, hides the loading overlay and shows the
 * banner. It then prints the overlay state, the remaining loading time and the ad flags, and shuts
 * the activity down. Last, it prints every log line at Info level or above, except those under the
 * tag "sth".
 */
package com.galvotor.rollerskating;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example: plays the Unity scripts' part at launch. Run it with
 * mvn test -Dtest=GameLaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameLaunchExample {
	@Test
	public void launch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.create().start().resume();
		MainActivity activity = controller.get();
		System.out.println("time left: " + activity.internalGetTimeLeft() + " ms");
		activity.internalHideFakeLoading();
		activity.internalShowAdsBanner();
		// Runs the work queued on the main looper, so the hide and show calls have taken effect
		// before the overlay is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("loading overlay visible: " + activity.findViewById(R.id.fake_loading).isShown());
		System.out.println("ads free: " + activity.internalIsAdsFree());
		System.out.println("interstitial ready: " + activity.internalIsAdsInterstitialReady());
		System.out.println("video ready: " + activity.internalIsVideoAdsReady());
		controller.pause().stop().destroy();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.type >= Log.INFO && !item.tag.equals("sth"))
				System.out.println(item.tag + ": " + item.msg);
		}
	}
}
