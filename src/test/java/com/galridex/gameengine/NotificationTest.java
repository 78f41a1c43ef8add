/*
 * Schedules local notifications through CommonFunction and checks three things: the alarms the
 * shadow alarm manager holds, the tag list CommonFunction reports, and the copy stored in default
 * shared preferences under NotifList. Alarms are fired by sending their pending intent and idling
 * the main looper so the receiver runs. Each entry pairs a tag with an alarm id, and tags that
 * start with ABSOLUTE_ survive cancelAllNotifications.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest
{
	@Test
	public void scheduledAlarmPostsTheNotification() throws Exception
	{
		Launch.app();
		long now = System.currentTimeMillis();
		CommonFunction.scheduleNotification("Come back", "daily", 90, 30, false, 0);
		CommonFunction.scheduleNotification("Bonus", "ABSOLUTE_bonus", 100, 0, true, 60);
		List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
		// 5430000 ms is 90 × 60000 plus 30 × 1000, so the one-shot alarm is expected that long
		// after now, give or take two seconds.
		assertEquals(now + 5430000, alarms.get(0).getTriggerAtMs(), 2000);
		assertEquals(0, alarms.get(0).getIntervalMs());
		// The repeating alarm is expected to fall on a whole minute and to repeat once a day.
		assertEquals(0, alarms.get(1).getTriggerAtMs() / 1000 % 60);
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(1).getIntervalMs());
		assertTrue(CommonFunction.isNotificationScheduled("daily"));
		// The report gives one tag and id per line, with ids handed out from 0 in scheduling
		// order.
		assertEquals("daily 0\nABSOLUTE_bonus 1\n", CommonFunction.getScheduledNotifications());

		fire(alarms.get(0));
		Notification shown = notifications().get(0);
		assertEquals("Game Engine", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TEXT));
		// Firing the one-shot alarm posts it under the title Game Engine and drops its tag from
		// the list.
		assertEquals("ABSOLUTE_bonus 1\n", CommonFunction.getScheduledNotifications());

		// With the cached list nulled, the repeating alarm must still post its notification and
		// leave the stored list empty.
		CommonFunction._notifList = null;
		fire(alarms.get(1));
		assertEquals(2, notifications().size());
		assertEquals("", preferences().getString("NotifList", null));
	}

	@Test
	public void cancelKeepsAbsoluteTags()
	{
		Launch.app();
		CommonFunction.scheduleNotification("a", "daily", 10, 0, false, 0);
		CommonFunction.scheduleNotification("b", "weekly", 10, 0, false, 0);
		CommonFunction.scheduleNotification("c", "ABSOLUTE_bonus", 10, 0, false, 0);
		// Cancelling one tag removes its alarm, so two of the three remain.
		CommonFunction.cancelNotification("daily");
		assertFalse(CommonFunction.isNotificationScheduled("daily"));
		assertEquals(2, alarms().getScheduledAlarms().size());

		CommonFunction.cancelAllNotifications();
		assertEquals("ABSOLUTE_bonus 2\n", CommonFunction.getScheduledNotifications());
		// The stored form is the tag, a comma and the id, with a colon after each entry.
		assertEquals("ABSOLUTE_bonus,2:", preferences().getString("NotifList", null));
		assertTrue(CommonFunction.isNotificationScheduled("ABSOLUTE_bonus"));
		assertFalse(CommonFunction.isNotificationScheduled("weekly"));
		assertEquals(1, alarms().getScheduledAlarms().size());
	}

	/** Mend: after a relaunch the list is [B:1, C:0]; a new alarm takes an id that no entry holds. */
	@Test
	public void newIdLeavesHeldAlarmsInPlace()
	{
		Launch.app();
		CommonFunction.scheduleNotification("a", "A", 10, 0, false, 0);
		CommonFunction.scheduleNotification("b", "B", 20, 0, false, 0);
		CommonFunction.cancelNotification("A");
		// Once A is cancelled, id 0 is free and C takes it. D then gets 2, the first id no entry
		// holds, and all three alarms stay scheduled.
		Launch.app();
		CommonFunction.scheduleNotification("c", "C", 30, 0, false, 0);
		Launch.app();
		CommonFunction.scheduleNotification("d", "D", 40, 0, false, 0);

		assertEquals("B 1\nC 0\nD 2\n", CommonFunction.getScheduledNotifications());
		assertEquals(3, alarms().getScheduledAlarms().size());
		assertTrue(CommonFunction.isNotificationScheduled("B"));
	}

	@Test
	public void alarmReceiverPostsTheMessage()
	{
		Context context = RuntimeEnvironment.getApplication();
		// A plain broadcast with the text in the myMsg extra reaches the receiver without any
		// scheduling.
		context.sendBroadcast(new Intent(context, alarmReceiver.class).putExtra("myMsg", "Energy is full"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Energy is full", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception
	{
		// Sending the pending intent delivers the broadcast, and idling the looper lets the
		// receiver post its notification.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ShadowAlarmManager alarms()
	{
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	private static List<Notification> notifications()
	{
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private static android.content.SharedPreferences preferences()
	{
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
}
