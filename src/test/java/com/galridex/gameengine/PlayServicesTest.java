/*
 * Walks the Play games sign-in through the launched activity and checks what reaches the games
 * client. Sign-in is an activity for result, answered either with a cancel or with player extras.
 * Once the player is signed in, scores, achievements and the two screens go through, and a second
 * GamesClient on the same activity reads back what was sent. A relaunch shows whether the sign-in
 * or the sign-out persisted.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galridex.lightspeedhero.AppActivity;
import com.google.android.gms.games.GamesClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest
{
	@Test
	public void signedInPlayerReachesScoresAndAchievements()
	{
		AppActivity app = Launch.app();
		CommonFunction.initPlayServices();
		assertFalse(CommonFunction.hasSignedInGooglePlayServices());

		CommonFunction.signInGooglePlayServices();
		// Canceling the sign-in screen keeps the player signed out.
		shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertFalse(CommonFunction.hasSignedInGooglePlayServices());

		CommonFunction.signInGooglePlayServices();
		Intent signIn = shadowOf(app).getNextStartedActivityForResult().intent;
		shadowOf(app).receiveResult(signIn, Activity.RESULT_OK, new Intent()
			.putExtra(GamesClient.EXTRA_PLAYER_ID, "p1").putExtra(GamesClient.EXTRA_PLAYER_NAME, "Ann"));
		assertTrue(CommonFunction.hasSignedInGooglePlayServices());

		CommonFunction.addRanking(120, "board");
		// The board keeps the best score, 120, and not the later 80.
		CommonFunction.addRanking(80, "board");
		CommonFunction.addAchievement("first_win");
		CommonFunction.addAchievementWithPercentage("collector", 40);
		GamesClient games = new GamesClient(app);
		assertEquals(120, games.getBestScore("board"));
		assertTrue(games.isAchievementUnlocked("first_win"));
		assertEquals(40, games.getAchievementProgress("collector"));
		// Progress of 40 does not unlock the achievement, while setting it to 100 does.
		assertFalse(games.isAchievementUnlocked("collector"));
		CommonFunction.addAchievementWithPercentage("collector", 100);
		assertTrue(games.isAchievementUnlocked("collector"));

		CommonFunction.showLeaderboard("board");
		// Both screens start for result, each with its own action.
		assertEquals(GamesClient.ACTION_SHOW_LEADERBOARDS, shadowOf(app).getNextStartedActivityForResult().intent.getAction());
		CommonFunction.showAchievements();
		assertEquals(GamesClient.ACTION_SHOW_ACHIEVEMENTS, shadowOf(app).getNextStartedActivityForResult().intent.getAction());

		Launch.app();
		CommonFunction.initPlayServices();
		// After a relaunch and a new init, the player is still signed in without signing in again.
		assertTrue(CommonFunction.hasSignedInGooglePlayServices());
	}

	@Test
	public void signedOutPlayerSendsNothing()
	{
		AppActivity app = Launch.app();
		CommonFunction.initPlayServices();
		CommonFunction.signInGooglePlayServices();
		shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
			.putExtra(GamesClient.EXTRA_PLAYER_ID, "p1"));
		// After sign-out every following call does nothing: no screen starts, and the client still
		// reads 0 for both score and progress.
		CommonFunction.signOutGooglePlayServices();
		assertFalse(CommonFunction.hasSignedInGooglePlayServices());

		CommonFunction.addRanking(50, "board");
		CommonFunction.addAchievement("first_win");
		CommonFunction.addAchievementWithPercentage("collector", 40);
		CommonFunction.showLeaderboard("board");
		CommonFunction.showAchievements();
		assertNull(shadowOf(app).getNextStartedActivityForResult());
		GamesClient games = new GamesClient(app);
		assertEquals(0, games.getBestScore("board"));
		assertEquals(0, games.getAchievementProgress("collector"));

		Launch.app();
		CommonFunction.initPlayServices();
		// The sign-out also survives the relaunch.
		assertFalse(CommonFunction.hasSignedInGooglePlayServices());
	}
}
