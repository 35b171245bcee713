/*
 * Schedules six daily reminder notifications and shows each one when its alarm fires. add takes
 * today's local midnight from todayZero and turns each days entry into a time around 19:00 on that
 * day. It registers one alarm per entry, each a broadcast back to this receiver that carries its
 * index as the "id" extra. onReceive uses that id to pick a message from text and posts the
 * notification under the same id. cancelAll undoes add by clearing posted notifications and
 * rebuilding matching PendingIntents through makePendingIntent, so add and makePendingIntent must
 * keep building the same intent.
 */
package com.galvotor.rollerskating;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MyReceiver extends BroadcastReceiver {
    //每次的文案
    public static String[] text = {
            "Tap here to play the new challenge and have fun!",
            "Knock knock！Here is Roller Skating with lots of interesting challenges！",
            "Whatever the weather is，Roller Skating is always waiting here！",
            "Play Roller Skating and have a wonderful time！",
            "It's been a long time! Come back and have fun!",
    };
    //每次提醒的时间（数组代表天数。6个天数，6次提醒）
    static int[] days = {0, 1, 2, 3, 6, 13};

    /**
     * Every notification posted on Android 8.0 and later is tied to the one channel created with
     * this ID in onReceive.
     */
    String channelID = "my_channel_01";
    String channelName = "RollerSkatingChannelName";
    /**
     * Color.parseColor parses this on each notification, so it must stay in #RRGGBB or #AARRGGBB
     * form; otherwise parseColor throws inside onReceive.
     */
    String ColorStr = "#53c95b";

    /**
     * 获取当天0点的时间戳
     */
    static long todayZero() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Zeroing hour, minute, second and millisecond in the default time zone leaves exactly
        // local midnight; without the millisecond step, up to 999 ms of the current time would
        // stay in the base.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On 8.0 and later a notification without a valid channel is not shown, so the channel is
        // created on every broadcast; creating it again with the same ID adds no duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT));
            Notification.Builder builder = new Notification.Builder(context, channelID);
            // Request code 0 with FLAG_UPDATE_CURRENT gives every reminder the same tap action,
            // which opens MainActivity.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            // A missing extra reads as 0, the first message; a negative id, or one at or past
            // text.length, keeps the default last entry.
            int id = intent.getIntExtra("id", 0);
            String contentTitle = context.getResources().getString(R.string.app_name);
            String contentText = text[text.length - 1];
            if (id >= 0 && id < text.length) {
                contentText = text[id];
            }

            builder.setSmallIcon(R.drawable.app_icon_mipmap)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                    .setContentIntent(contentIntent)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setColor(Color.parseColor(ColorStr));
            // Each of the six reminders gets its own notification slot, and a second broadcast
            // with the same id replaces the earlier one instead of stacking.
            manager.notify(id, builder.build());
            Log.i("Notification", "onReceive" + contentText);
        } else {
            // Below 8.0 there are no channels, so the compat builder is created without a channel
            // ID.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            int id = intent.getIntExtra("id", 0);
            String contentTitle = context.getResources().getString(R.string.app_name);
            String contentText = text[text.length - 1];
            if (id >= 0 && id < text.length) {
                contentText = text[id];
            }

            // The large icon and accent color are set only on 5.0 and later; older versions get
            // just the app_icon small icon, title, text and tap action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.app_icon_mipmap)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                        .setContentIntent(contentIntent)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setColor(Color.parseColor(ColorStr));
                manager.notify(id, builder.build());
            } else {
                builder.setSmallIcon(R.drawable.app_icon)
                        .setContentIntent(contentIntent)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText);
                manager.notify(id, builder.build());
            }
            Log.i("Notification", "onReceive" + contentText);
        }
    }

    //next 为 true 时所有提醒推迟一天；AllOffset：第一次提醒在19点之后的偏移（单位6分钟）
    static public void add(Context context, boolean next, int AllOffset) {
        // Any exception is printed and swallowed; alarms registered in earlier loop passes stay
        // set, and the remaining ones are skipped.
        try {
            Random random = new Random();
            // When next is true, every reminder moves one day later, so the days {0,1,2,3,6,13}
            // become 1, 2, 3, 4, 7 and 14 days after today.
            int dayOffset = next ? 1 : 0;
            //当天零点时间
            long base = todayZero();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The day term 3600 * 100 * (dayOffset + days[i]) * 240 is computed in int before it
            // is added to base, so it stays in range only while dayOffset + days[i] is at most 24
            // (360,000 × 24 × 240 = 2,073,600,000).
            for (int i = 0; i < days.length; i++) {
                long time;
                if (i == 0) {
                    long timeOffset = AllOffset;
                    // 3600 * 100 is 360,000 ms, or 6 minutes, so 240 units make one day and 190
                    // units make 19:00. With next false and AllOffset 5, the first alarm is
                    // midnight + 195 × 6 min = 19:30 today; if that time has passed, AlarmManager
                    // fires it at once.
                    time = base + 3600 * 100 * (dayOffset + days[i]) * 240 + (190 + timeOffset) * 3600 * 100;
                } else {
                    // Only the first alarm uses the caller's AllOffset; each later alarm draws its
                    // own offset, so those reminders fall between 19:00 and 19:54.
                    long timeOffset = random.nextInt(10);
                    //random.nextInt(10) 随机数（单位6分钟，最多54分钟误差）
                    time = base + 3600 * 100 * (dayOffset + days[i]) * 240 + (190 + timeOffset) * 3600 * 100;
                }

                // Component plus action identifies these alarms, and makePendingIntent builds the
                // identical intent, so the two must be changed together.
                Intent it = new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName());
                // The extra id runs from 0 to 5, as in makePendingIntent. Id 5 falls outside text
                // and shows its last entry.
                it.putExtra("id", i);
                // cancelAll matches alarms by request code i and action. Extras are ignored when
                // matching.
                PendingIntent pi = PendingIntent.getBroadcast(context, i, it, PendingIntent.FLAG_UPDATE_CURRENT);//开启广播


                Log.i("Notification", "send notify id=" + i + "  Notification Time : " + new Date(time) + ":dayoffset:" + dayOffset);
                // setExactAndAllowWhileIdle lets the alarm fire during Doze on 6.0 and later; 4.4
                // to 5.1 need setExact because plain set is inexact there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.i("Notification", "Notification 版本 1");
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Log.i("Notification", "Notification 版本 2");
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pi);
                } else {
                    Log.i("Notification", "Notification 版本 3");
                    alarmManager.set(AlarmManager.RTC_WAKEUP, time, pi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取消所有的通知和提醒
    static public void cancelAll(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // This removes every notification the app has posted, not only the reminders.
            notificationManager.cancelAll();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < days.length; i++) {
                // The loop matches add's count, so it rebuilds request codes 0 to 5 and cancels
                // their alarms; cancelling an id that has no alarm does nothing.
                PendingIntent pendingIntent = makePendingIntent(context, i, PendingIntent.FLAG_CANCEL_CURRENT);
                alarmManager.cancel(pendingIntent);
                Log.i("Notification", "cancel notify id=" + i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //创建PendingIntent对象
    static public PendingIntent makePendingIntent(Context context, int id, int flag) {
        // With FLAG_CANCEL_CURRENT, as cancelAll passes, any existing PendingIntent with this
        // request code and intent is invalidated before a new one is returned.
        return PendingIntent.getBroadcast(context, id, new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName()).putExtra("id", id), flag);
    }
}
