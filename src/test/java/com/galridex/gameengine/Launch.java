/*
 * Test helpers shared by the engine tests. app builds AppActivity through Robolectric's full
 * create, start and resume path, so CommonFunction gets the same calls it would get on a device.
 * The package helpers register apps in the shadow package manager so that install checks and share
 * intents can find them.
 */
package com.galridex.gameengine;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.galridex.lightspeedhero.AppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Starts the app as Android does, and puts other apps on the device. */
final class Launch
{
	static AppActivity app()
	{
		return Robolectric.setupActivity(AppActivity.class);
	}

	static ShadowPackageManager packages()
	{
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
	}

	static void installed(String packageName)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		packages().installPackage(info);
	}

	/** An app whose activity takes text and images sent to it. */
	static void sharingApp(String packageName, String activityName) throws Exception
	{
		ComponentName activity = new ComponentName(packageName, activityName);
		// The activity is registered before its filter is added, because adding a filter for an
		// unknown activity fails.
		packages().addActivityIfNotPresent(activity);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("text/plain");
		filter.addDataType("image/*");
		packages().addIntentFilterForActivity(activity, filter);
	}
}
