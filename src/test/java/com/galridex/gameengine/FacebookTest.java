/*
 * Runs the Facebook login through the launched activity. initFacebook(true) starts the login
 * activity for result, and the test answers it with either a canceled result or an OK result whose
 * extras give the user, token and friends. Logout runs after every test so that no login carries
 * into the next one.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;
import com.galridex.lightspeedhero.AppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest
{
	@After
	public void loggedOutForTheNextTest()
	{
		CommonFunction.logoutFacebook();
	}

	@Test
	public void loginReadsProfileAndFriends()
	{
		AppActivity app = Launch.app();
		// Without the login UI and with no open session, no activity starts.
		CommonFunction.initFacebook(false);
		assertFalse(CommonFunction.isFacebookLogin());
		assertNull(shadowOf(app).getNextStartedActivityForResult());

		CommonFunction.initFacebook(true);
		// A canceled result leaves the user logged out.
		shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertFalse(CommonFunction.isFacebookLogin());

		logIn(app);
		assertTrue(CommonFunction.isFacebookLogin());
		assertEquals("100", CommonFunction.getFacebookID());
		assertEquals("Ann", CommonFunction.getFacebookUserName());
		assertEquals("token-1", CommonFunction.getFacebookAccessToken());
		assertEquals(2, CommonFunction.getFacebookFriendCount());
		// The friend lists keep the arrays' order, so index 1 is the second ID and index 0 the
		// first name; an unknown ID gives -1.
		assertEquals("300", CommonFunction.getFacebookFriendID(1));
		assertEquals("Bob", CommonFunction.getFacebookFriendName(0));
		assertEquals(1, CommonFunction.findFacebookFriendID("300"));
		assertEquals(-1, CommonFunction.findFacebookFriendID("999"));
	}

	@Test
	public void logoutForgetsTheLogin()
	{
		AppActivity app = Launch.app();
		logIn(app);
		CommonFunction.logoutFacebook();
		assertFalse(CommonFunction.isFacebookLogin());
		assertEquals("", CommonFunction.getFacebookID());
		assertEquals("", CommonFunction.getFacebookAccessToken());
		assertEquals(0, CommonFunction.getFacebookFriendCount());

		// After logout, the cleared token does not let a session open without the UI.
		CommonFunction.initFacebook(false);
		assertFalse(CommonFunction.isFacebookLogin());
	}

	private static void logIn(AppActivity app)
	{
		CommonFunction.initFacebook(true);
		Intent login = shadowOf(app).getNextStartedActivityForResult().intent;
		// The login intent is addressed to the Facebook app's package.
		assertEquals("com.facebook.katana", login.getPackage());
		shadowOf(app).receiveResult(login, Activity.RESULT_OK, new Intent()
			.putExtra(Session.EXTRA_USER_ID, "100").putExtra(Session.EXTRA_USER_NAME, "Ann")
			.putExtra(Session.EXTRA_ACCESS_TOKEN, "token-1")
			.putExtra(Session.EXTRA_FRIEND_IDS, new String[] { "200", "300" })
			.putExtra(Session.EXTRA_FRIEND_NAMES, new String[] { "Bob", "Cy" }));
	}
}
