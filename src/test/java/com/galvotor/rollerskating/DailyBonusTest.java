/*
 * Checks MainActivity's daily bonus against the preferences file it writes, with times in epoch
 * seconds. A first claim stores count 0 and the claim time, and a second claim the same day
 * changes nothing. A claim one day later raises the count to 1. A time of zero or less offers no
 * bonus and writes nothing.
 */
package com.galvotor.rollerskating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the daily bonus, one claim a day. */
@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {
	/**
	 * Seconds in a day, since the bonus stamps are seconds and not milliseconds.
	 */
	private static final long DAY = 86400;

	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(".dmgames_prefs", Context.MODE_PRIVATE);
	}

	@Test
	public void oneClaimADayThenTheNextCount() {
		MainActivity activity = launch();
		assertEquals(0, activity.internalGetBonusCount());
		assertEquals(-1, activity.internalGetBonusAlreadyGet());

		// The stored stamp must fall 0 to 2 seconds after this, which allows for the clock moving
		// between the two reads.
		long now = System.currentTimeMillis() / 1000;
		activity.internalSetBonusCount();
		long stamp = prefs().getLong("BonusTime", 0);
		assertEquals(0, prefs().getInt("BonusCount", -1));
		assertTrue("stamp in seconds: " + stamp, stamp - now >= 0 && stamp - now <= 2);

		// -1 here means today's bonus has already been taken.
		assertEquals(-1, activity.internalGetBonusCount());
		activity.internalSetBonusCount();
		assertEquals(stamp, prefs().getLong("BonusTime", 0));
		assertEquals(0, prefs().getInt("BonusCount", -1));

		assertEquals(1, MainActivity.GetBonusCount(stamp + DAY));
		MainActivity.SetBonusCount(stamp + DAY);
		assertEquals(1, prefs().getInt("BonusCount", -1));
		assertEquals(stamp + DAY, prefs().getLong("BonusTime", 0));
		assertEquals(1, launch().internalGetBonusAlreadyGet());
	}

	@Test
	public void noTimeOffersNothingAndStoresNothing() {
		launch();
		assertEquals(-1, MainActivity.GetBonusCount(0));
		MainActivity.SetBonusCount(-5);
		assertEquals(-1, MainActivity.GetBonusAlreadyGot());
		assertTrue(prefs().getAll().isEmpty());
	}
}
