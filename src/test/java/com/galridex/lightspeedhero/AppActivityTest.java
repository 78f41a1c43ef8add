/*
 * Robolectric test that stores a notification list in default shared preferences before starting
 * AppActivity, then checks that the resumed activity reports it through CommonFunction, along with
 * the package name.
 */
package com.galridex.lightspeedhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;


import com.galridex.gameengine.CommonFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	@Test
	public void startsWithTheStoredNotificationList()
	{
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
			.edit().putString("NotifList", "daily,0:ABSOLUTE_bonus,3:").commit();

		AppActivity app = Robolectric.setupActivity(AppActivity.class);

		assertTrue(app.isResumed());
		// Stored entries are name,number pairs, each ended by a colon; each comes back as name,
		// space, number and newline.
		assertEquals("daily 0\nABSOLUTE_bonus 3\n", CommonFunction.getScheduledNotifications());
		assertEquals("com.galridex.lightspeedhero", CommonFunction.getPackageName());
	}
}
