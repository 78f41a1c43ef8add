/*
 * Holds one games client, created in init and tied to the activity lifecycle: onStart connects it
 * and onStop disconnects it. Sign-in runs as an activity for result, and its outcome returns
 * through onActivityResult. Signed-in simply means the client reports itself connected.
 */
package com.playservices;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;

/**
 * The game's Google Play games connection: sign-in, leaderboards and achievements. While the player
 * is signed out, scores and achievements are not sent and no screen opens.
 */
public class MyPlayServices
{
	/**
	 * Request code that marks the sign-in activity, so its result can be recognised in
	 * onActivityResult.
	 */
	static final int RC_SIGN_IN = 9001;
	/**
	 * Request code for the leaderboard and achievement screens; onActivityResult passes no result
	 * with this code on.
	 */
	static final int RC_UNUSED = 5001;

	private Activity myActivity;
	private GamesClient myGamesClient;

	/**
	 * Must run before any other method, because every other method uses the client created here.
	 */
	public void init(Activity activity)
	{
		myActivity = activity;
		myGamesClient = new GamesClient(activity);
	}

	public void onStart()
	{
		myGamesClient.connect();
	}

	public void onStop()
	{
		myGamesClient.disconnect();
	}

	public void onActivityResult(int request, int response, Intent data)
	{
		// Results for any other request code, including closes of the two screens, are ignored.
		if(request == RC_SIGN_IN)
			myGamesClient.onSignInResult(response, data);
	}

	public void signInPlayServices()
	{
		myActivity.startActivityForResult(myGamesClient.getSignInIntent(), RC_SIGN_IN);
	}

	public void signOutPlayServices()
	{
		myGamesClient.signOut();
	}

	public boolean isSignedInPlayServices()
	{
		return myGamesClient.isConnected();
	}

	public void addRanking(Activity activity, int score, String leaderBoardId)
	{
		if(isSignedInPlayServices())
			myGamesClient.submitScore(leaderBoardId, score);
	}

	public void showLeaderboard(Activity activity)
	{
		if(isSignedInPlayServices())
			activity.startActivityForResult(myGamesClient.getAllLeaderboardsIntent(), RC_UNUSED);
	}

	public void addAchievement(Activity activity, String achievementId)
	{
		if(isSignedInPlayServices())
			myGamesClient.unlockAchievement(achievementId);
	}

	public void addAchievementWithPercentage(Activity activity, String achievementId, int percentage)
	{
		if(isSignedInPlayServices())
			myGamesClient.setAchievementProgress(achievementId, percentage);
	}

	public void showAchievements(Activity activity)
	{
		if(isSignedInPlayServices())
			activity.startActivityForResult(myGamesClient.getAchievementsIntent(), RC_UNUSED);
	}
}
