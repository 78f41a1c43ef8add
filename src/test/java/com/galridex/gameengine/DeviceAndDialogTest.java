/*
 * Checks CommonFunction's device queries and its dialog and intent helpers against a Robolectric
 * activity. Device facts are compared with the test environment's build and locale. Network state
 * and screen size are changed through shadows or resource qualifiers. The dialog tests click a
 * button and idle the main looper before they read a flag or the next started activity.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.galridex.lightspeedhero.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndDialogTest
{
	@Test
	public void appAndDeviceFacts()
	{
		AppActivity app = Launch.app();
		assertEquals("1.0", CommonFunction.getPackageVersion());
		assertEquals("English (United States)", CommonFunction.getApplicationLanguage());
		assertEquals(android.os.Build.VERSION.RELEASE, CommonFunction.getOSVersion());
		ShadowBuild.setModel("Model-name-of-thirty-chars-ok");
		// The 29-character model name comes back cut to its first 25 characters, while a short
		// name is returned unchanged.
		assertEquals("Model-name-of-thirty-char", CommonFunction.getModelName());
		ShadowBuild.setModel("Pixel");
		assertEquals("Pixel", CommonFunction.getModelName());
		// Seconds since the epoch, which may differ by up to 2 from the test's own reading.
		assertEquals(System.currentTimeMillis() / 1000, CommonFunction.getCurrentTime(), 2);
		assertTrue(CommonFunction.isAppInstalled("com.galridex.lightspeedhero"));
		assertFalse(CommonFunction.isAppInstalled("com.example.unknown"));

		// The shadow connectivity manager starts with an active network; setting it to null turns
		// the check false.
		assertTrue(CommonFunction.hasNetworkConnection());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(CommonFunction.hasNetworkConnection());

		assertFalse(CommonFunction.isTablet());
		// The app is relaunched after the large-screen qualifier is added, so the check reads the
		// new configuration.
		RuntimeEnvironment.setQualifiers("+large");
		Launch.app();
		assertTrue(CommonFunction.isTablet());
	}

	@Test
	public void alertDialogSetsTheCloseFlag()
	{
		Launch.app();
		// The button text goes on the negative button, and the close flag stays false until that
		// button is clicked.
		CommonFunction.showAlertDialog("Game saved", "OK");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Game saved", shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		assertFalse(CommonFunction.getAlertCloseFlag());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(CommonFunction.getAlertCloseFlag());
		CommonFunction.resetAlertCloseFlag();
		assertFalse(CommonFunction.getAlertCloseFlag());
	}

	@Test
	public void dialogAdOpensTheLinkInTheBrowser()
	{
		AppActivity app = Launch.app();
		CommonFunction.showDialogAds("New game", "Try it", "Later", "Install", "example.com/game");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New game", shadowOf(dialog).getTitle());
		assertEquals("Try it", shadowOf(dialog).getMessage());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.com/game", browser.getDataString());
	}

	@Test
	public void rateAppAndReportMail()
	{
		AppActivity app = Launch.app();
		// rateApp opens the store details page for the app's own package.
		CommonFunction.rateApp();
		assertEquals("https://play.google.com/store/apps/details?id=com.galridex.lightspeedhero",
			shadowOf(app).getNextStartedActivity().getDataString());

		// The subject is the given title followed by " Android v" and the package version, which
		// gives Game Android v1.0 here.
		CommonFunction.showGameReportMail("dev@example.com", "Game", "It froze");
		Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:dev@example.com", mail.getDataString());
		assertEquals("Game Android v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("It froze", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
