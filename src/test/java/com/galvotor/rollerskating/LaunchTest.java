/*
 * Checks that a launched MainActivity places its loading overlay above the Unity player in the
 * content view, visible at first and gone once hidden.
 */
package com.galvotor.rollerskating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchShowsLoadingOverPlayerUntilHidden() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		View loading = activity.findViewById(R.id.fake_loading);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		// Being the last child means the overlay is drawn on top and covers the player.
		assertEquals(loading, content.getChildAt(content.getChildCount() - 1));
		assertEquals(View.VISIBLE, loading.getVisibility());

		activity.internalHideFakeLoading();
		// Runs the queued main-thread work; visibility is checked only after that.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, loading.getVisibility());
	}
}
