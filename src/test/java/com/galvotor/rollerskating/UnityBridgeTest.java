/*
 * Exercises each entry point the Unity scripts call on MainActivity and checks what it visibly
 * does. The evidence is log lines from the ad, Unity and Flurry classes, shared preferences,
 * toasts, started intents, vibrator state and system UI flags. Most calls hand their work to the
 * main thread, so the tests idle the main looper before asserting. ShadowLog.clear() drops the
 * launch output so that only the call under test is compared. Some tests launch a second activity
 * to show that a value survives in preferences.
 */
package com.galvotor.rollerskating;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.vibrator.StepSegment;
import android.view.View;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The calls that the game's Unity scripts make on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
	/**
	 * The three flags that together keep the status and navigation bars hidden in immersive mode;
	 * tests mask the decor flags with this so other bits don't matter.
	 */
	private static final int HIDDEN_BARS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What was logged under the tag since the logs were last cleared, in order. */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void adsReachTheServiceAndAnswerUnity() {
		MainActivity activity = launch();
		// Video readiness was already reported to Unity during launch, because the ad library
		// calls back inside onCreate.
		assertTrue(logs("Unity").contains("Platform.VideoAdsReadyCallBack(Facebook)"));
		assertTrue(activity.internalIsAdsInterstitialReady());
		assertTrue(activity.internalIsVideoAdsReady());

		// Drops the launch logs so the exact list comparisons below see only these calls.
		ShadowLog.clear();
		activity.internalShowAdsBanner();
		activity.internalHideAdsBanner();
		idle();
		assertEquals(List.of("showBanner true", "showBanner false"), logs("DoodleAds"));
		activity.internalShowAdsInterstitial();
		activity.internalShowVideoAds();
		idle();
		assertEquals(List.of("Platform.OnInterstitialAdClosed()", "Platform.VideoAdsClosedCallBack(Facebook)"),
				logs("Unity"));
	}

	@Test
	public void adsFreeStopsBannerAndInterstitialButNotVideo() {
		MainActivity activity = launch();
		activity.setAdsFree(true);
		ShadowLog.clear();
		activity.internalShowAdsBanner();
		activity.internalShowAdsInterstitial();
		activity.internalShowVideoAds();
		idle();
		// With ads free, the banner and interstitial calls never reach the ad library, so only the
		// video call logs; the leading space in the second message is matched exactly.
		assertEquals(List.of("showVideoAds", " onVideoAdsClosed:Facebook"), logs("DoodleAds"));
		assertEquals(List.of("Platform.VideoAdsClosedCallBack(Facebook)"), logs("Unity"));
	}

	@Test
	public void adsFreeIsKeptAndOnlyChangesAreWritten() {
		MainActivity activity = launch();
		assertFalse(activity.internalIsAdsFree());
		activity.setAdsFree(true);
		assertTrue(activity.internalIsAdsFree());
		assertTrue(launch().internalIsAdsFree());

		// Writing false directly and then setting true again leaves false, which shows that
		// setAdsFree writes only when the value differs from the one the activity last knew.
		prefs("adsFree").edit().putBoolean("adsFree", false).commit();
		activity.setAdsFree(true);
		assertFalse(prefs("adsFree").getBoolean("adsFree", true));
	}

	@Test
	public void billingCallsAreOnlyLogged() {
		MainActivity activity = launch();
		ShadowLog.clear();
		activity.internalCreateBilling("coins");
		activity.internalBilling("coins");
		idle();
		assertEquals(List.of("handler billing create", "handler billing calling"), logs("doodle"));
	}

	@Test
	public void loadingTimeCountsDownFromThreeSeconds() throws InterruptedException {
		MainActivity activity = launch();
		long first = activity.internalGetTimeLeft();
		// The countdown starts at 3000 ms at launch; the lower bound of 2000 allows for slow test
		// setup.
		assertTrue(first > 2000 && first <= 3000);
		// A short sleep is enough to see the value fall, which shows it is computed from the clock
		// on each call.
		Thread.sleep(20);
		assertTrue(activity.internalGetTimeLeft() < first);
	}

	@Test
	public void toastsShowTheirTextAndNoneForNull() {
		MainActivity activity = launch();
		activity.showToastLong("long one");
		idle();
		assertEquals("long one", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		activity.showToastShort("short one");
		idle();
		assertEquals("short one", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

		// Null text shows no toast, so the count stays at the two above.
		activity.showToastShort(null);
		activity.showToastLong(null);
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
		activity.internalMoreGames();
		idle();
		assertEquals("no more games", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ratingOpensTheStoreOrToastsWhenNothingCan() {
		MainActivity activity = launch();
		activity.internalRating();
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://details?id=com.galvotor.rollerskating"), intent.getData());

		// With checkActivities on, starting an activity that nothing resolves throws, and the
		// rating call turns that into a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.internalRating();
		idle();
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Unwraps the chooser that a share starts, checks the parts common to image and text shares,
	 * and returns the inner send intent.
	 */
	private static Intent shared(MainActivity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Roller Skating", share.getStringExtra(Intent.EXTRA_SUBJECT));
		return share;
	}

	@Test
	public void shareSendsTheImageOrFallsBackToText() throws Exception {
		MainActivity activity = launch();
		// A real file with known bytes, so that the content URI can be read back and compared.
		File image = File.createTempFile("score", ".png");
		Files.write(image.toPath(), new byte[] {1, 2, 3});
		activity.shareImage(image.getPath(), "Look! ", 42);
		Intent share = shared(activity);
		assertEquals("image/png", share.getType());
		// The receiving app needs this grant to read the content URI.
		assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
		}

		// An empty path and a directory both fall back to a text share that names the game, the
		// score and the store link.
		for (String path : new String[] {"", image.getParent()}) {
			activity.shareImage(path, "Look! ", 42);
			share = shared(activity);
			assertEquals("text/plain", share.getType());
			String text = share.getStringExtra(Intent.EXTRA_TEXT);
			assertTrue(text, text.startsWith("Look! \"Roller Skating\"") && text.contains("best score is 42,")
					&& text.contains("https://play.google.com/store/apps/details?id=com.galvotor.rollerskating"));
		}
	}

	/** The amplitude of the last one-shot vibration, 0 to 1, or -1 for the default. */
	private static float lastAmplitude() throws ReflectiveOperationException {
		// Robolectric keeps the recorded vibration segments in a private static field, which is
		// read here by reflection.
		Field segments = ShadowVibrator.class.getDeclaredField("vibrationEffectSegments");
		segments.setAccessible(true);
		List<?> list = (List<?>) segments.get(null);
		// The last segment belongs to the most recent one-shot vibration.
		return ((StepSegment) list.get(list.size() - 1)).getAmplitude();
	}

	@Test
	public void vibrationLengthsAndAmplitudesFollowAmplitudeControl() throws ReflectiveOperationException {
		MainActivity activity = launch();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Row 0 holds the small and big lengths in ms with amplitude control, and row 1 without
		// it; amplitude 10 of 255 is expected only when control exists, and the default otherwise.
		long[][] lengths = {{30, 20}, {40, 60}};
		float[] amplitudes = {10 / 255f, VibrationEffect.DEFAULT_AMPLITUDE};
		for (int control = 0; control < 2; control++) {
			shadowOf(vibrator).setHasAmplitudeControl(control == 0);
			activity.internalVibrateSmall();
			idle();
			assertEquals(lengths[control][0], shadowOf(vibrator).getMilliseconds());
			assertEquals(amplitudes[control], lastAmplitude(), 0.001f);
			activity.internalVibrateBig();
			idle();
			assertEquals(lengths[control][1], shadowOf(vibrator).getMilliseconds());
			assertEquals(amplitudes[control], lastAmplitude(), 0.001f);
		}
	}

	@Test
	public void abGroupNamesTheVersionAndEventsReachAnalytics() {
		// The A/B group is stored under this file and key: 0 is A, 1 is B, and 2 gives the version
		// name no suffix.
		SharedPreferences starPrefs = prefs("com.galvotor.rollerskating.v2.playerprefs");
		launch();
		int group = starPrefs.getInt("ABTest_CurType_Key17", -1);
		assertTrue(group == 0 || group == 1);
		String named = "version 1.0-" + (group == 1 ? "B" : "A");
		// The first Flurry line is the version name set at launch; for example, group 1 gives
		// "version 1.0-B".
		assertEquals(named, logs("Flurry").get(0));
		ShadowLog.clear();
		// A second launch keeps the stored group, so the name stays the same.
		launch();
		assertEquals(named, logs("Flurry").get(0));

		// With only IsFirst set to 1, launch stores group 2 and names the plain version.
		starPrefs.edit().clear().putInt("IsFirst", 1).commit();
		ShadowLog.clear();
		MainActivity activity = launch();
		assertEquals(2, starPrefs.getInt("ABTest_CurType_Key17", -1));
		assertEquals("version 1.0", logs("Flurry").get(0));

		ShadowLog.clear();
		activity.flurryLogEvent("level_start");
		activity.flurryLogEventMap("level_end", "score", "42");
		// The map parameter prints through Map.toString, hence the braces.
		assertEquals(List.of("event level_start", "event level_end {score=42}"), logs("Flurry"));
	}

	@Test
	public void networkAccessFollowsTheActiveNetwork() {
		MainActivity activity = launch();
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network means no access.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(activity.CheckNetworkAccess());
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(activity.CheckNetworkAccess());
	}

	@Test
	public void systemBarsStayHidden() {
		MainActivity activity = launch();
		View decor = activity.getWindow().getDecorView();
		assertEquals(HIDDEN_BARS, decor.getSystemUiVisibility() & HIDDEN_BARS);
		// Clearing the flags and then losing focus must still hide the bars, so hiding is applied
		// whether focus is gained or lost.
		decor.setSystemUiVisibility(0);
		activity.onWindowFocusChanged(false);
		assertEquals(HIDDEN_BARS, decor.getSystemUiVisibility() & HIDDEN_BARS);
		decor.setSystemUiVisibility(0);
		activity.internalHideBar();
		idle();
		assertEquals(HIDDEN_BARS, decor.getSystemUiVisibility() & HIDDEN_BARS);
	}

	@Test
	public void lifecycleReachesAdsAndUnityPlayer() {
		// setup() has already created, started and resumed the activity; the logs are cleared
		// after it so that only the steps below are seen.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLog.clear();
		controller.pause().resume().pause().stop().destroy();
		// stop is handed to neither the player nor the ad library, so the five steps log four
		// messages each.
		assertEquals(List.of("pause", "resume", "pause", "destroy"), logs("Unity"));
		assertEquals(List.of("onPause", "onResume", "onPause", "onDestroy"), logs("DoodleAds"));
	}
}
