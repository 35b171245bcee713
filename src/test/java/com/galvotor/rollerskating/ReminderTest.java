/*
 * Drives MainActivity's reminder scheduling and reads the alarms back from Robolectric's shadow
 * AlarmManager in trigger order. It then replays each alarm's saved intent through MyReceiver and
 * inspects the notifications that result. Times are in milliseconds, counted from
 * MyReceiver.todayZero(). The tests cover the six-alarm schedule with and without the one-day
 * shift, cancelling when notifications are off, and each notification's title, text and tap
 * target.
 */
package com.galvotor.rollerskating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.List;

/** Job 9: the reminder alarms that MainActivity sets and the notifications MyReceiver posts. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private static final long HOUR = 3600 * 1000;
	private static final long DAY = 24 * HOUR;

	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static List<ScheduledAlarm> alarms(Context context) {
		List<ScheduledAlarm> alarms = new ArrayList<>(shadowOf(
				(AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
		// A null comparator sorts by ScheduledAlarm's natural order, which puts the earliest alarm
		// first, so the tests can index alarms by position.
		alarms.sort(null);
		return alarms;
	}

	@Test
	public void sixAlarmsFromEightTonightEachADayLaterWhenRepeating() {
		MainActivity activity = launch();
		for (int next = 0; next < 2; next++) {
			activity.setNotificationAlarm(next == 1);
			List<ScheduledAlarm> alarms = alarms(activity);
			assertEquals(6, alarms.size());
			// With next = 1 the whole schedule moves one day later.
			long day0 = MyReceiver.todayZero() + next * DAY;
			assertEquals(day0 + 20 * HOUR, alarms.get(0).triggerAtTime);
			for (int i = 1; i < 6; i++) {
				long evening = day0 + MyReceiver.days[i] * DAY + 19 * HOUR;
				long late = alarms.get(i).triggerAtTime - evening;
				// Each later reminder falls between 19:00 and 19:54 on day days[i], on a whole
				// multiple of six minutes; for example, late = 18 minutes means 19:18.
				assertTrue("reminder " + i + " at +" + late, late >= 0 && late <= 54 * 60 * 1000 && late % (6 * 60 * 1000) == 0);
				assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(i).type);
			}
		}
	}

	@Test
	public void turningOffCancelsTheAlarmsAndIsKept() {
		MainActivity activity = launch();
		activity.setNotificationAlarm(false);
		assertEquals(6, alarms(activity).size());
		activity.setNotificationStatus(false);
		activity.setNotificationAlarm(false);
		assertEquals(0, alarms(activity).size());
		assertFalse(launch().isNotificationOn());
	}

	@Test
	public void eachAlarmPostsItsOwnTextAndOpensTheGame() {
		MainActivity activity = launch();
		activity.setNotificationAlarm(false);
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		List<ScheduledAlarm> alarms = alarms(activity);
		for (int i = 0; i < alarms.size(); i++) {
			new MyReceiver().onReceive(activity, shadowOf(alarms.get(i).operation).getSavedIntent());
			Notification notification = shadowOf(manager).getNotification(i);
			assertEquals("Roller Skating", notification.extras.getString(Notification.EXTRA_TITLE));
			// The index is clamped to the last text, so once i passes text.length - 1 every later
			// notification repeats the final text.
			assertEquals(MyReceiver.text[Math.min(i, MyReceiver.text.length - 1)],
					notification.extras.getString(Notification.EXTRA_TEXT));
			Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		}
		assertEquals(6, shadowOf(manager).size());
	}
}
