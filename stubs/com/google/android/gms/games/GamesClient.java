// Stand-in for Google Play games services (a sign-in service, not rebuilt). Its sign-in, leaderboard and
// achievement screens are intents to Google Play services' package; the signed-in player, each player's
// best score per leaderboard and each achievement's progress are kept in the app's preferences.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class GamesClient
{
	public static final String PACKAGE = "com.google.android.gms";
	public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_PLAYER_ID = "player_id";
	public static final String EXTRA_PLAYER_NAME = "player_name";

	private final SharedPreferences store;
	private boolean connected;

	public GamesClient(Context context)
	{
		store = context.getSharedPreferences("com.google.android.gms.games", Context.MODE_PRIVATE);
	}

	/** Connects silently only for a player who signed in before. */
	public void connect()
	{
		connected = store.contains(EXTRA_PLAYER_ID);
	}

	public void disconnect()
	{
		connected = false;
	}

	public boolean isConnected()
	{
		return connected;
	}

	public Intent getSignInIntent()
	{
		return new Intent(ACTION_SIGN_IN).setPackage(PACKAGE);
	}

	/** Signs in the player that the sign-in screen returned; false when it returned none. */
	public boolean onSignInResult(int resultCode, Intent data)
	{
		if(resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_PLAYER_ID) == null)
			return false;
		store.edit().putString(EXTRA_PLAYER_ID, data.getStringExtra(EXTRA_PLAYER_ID))
			.putString(EXTRA_PLAYER_NAME, data.getStringExtra(EXTRA_PLAYER_NAME)).commit();
		connect();
		return true;
	}

	public void signOut()
	{
		store.edit().remove(EXTRA_PLAYER_ID).remove(EXTRA_PLAYER_NAME).commit();
		disconnect();
	}

	public void submitScore(String leaderboardId, long score)
	{
		if(score > getBestScore(leaderboardId))
			store.edit().putLong(key("score", leaderboardId), score).commit();
	}

	public long getBestScore(String leaderboardId)
	{
		return store.getLong(key("score", leaderboardId), 0);
	}

	public void unlockAchievement(String achievementId)
	{
		setAchievementProgress(achievementId, 100);
	}

	/** Progress in percent; an achievement is unlocked at 100 and stays so. */
	public void setAchievementProgress(String achievementId, int percent)
	{
		int progress = Math.max(getAchievementProgress(achievementId), Math.min(percent, 100));
		store.edit().putInt(key("progress", achievementId), progress).commit();
	}

	public int getAchievementProgress(String achievementId)
	{
		return store.getInt(key("progress", achievementId), 0);
	}

	public boolean isAchievementUnlocked(String achievementId)
	{
		return getAchievementProgress(achievementId) >= 100;
	}

	public Intent getAllLeaderboardsIntent()
	{
		return new Intent(ACTION_SHOW_LEADERBOARDS).setPackage(PACKAGE);
	}

	public Intent getAchievementsIntent()
	{
		return new Intent(ACTION_SHOW_ACHIEVEMENTS).setPackage(PACKAGE);
	}

	private String key(String kind, String id)
	{
		return kind + "/" + store.getString(EXTRA_PLAYER_ID, "") + "/" + id;
	}
}
