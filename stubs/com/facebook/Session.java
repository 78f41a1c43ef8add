// Stand-in for the Facebook SDK's Session (Facebook's login service is not rebuilt). The login screen of
// the Facebook app is started for a result; the account it returns is kept in the app's preferences, as
// the SDK caches its token, so that a later launch opens the session from there.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.widget.FacebookDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Session
{
	public static final int LOGIN_REQUEST_CODE = 64206;
	public static final String LOGIN_ACTION = "com.facebook.platform.LOGIN";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_USER_NAME = "user_name";
	public static final String EXTRA_ACCESS_TOKEN = "access_token";
	public static final String EXTRA_FRIEND_IDS = "friend_ids";
	public static final String EXTRA_FRIEND_NAMES = "friend_names";
	private static final String CACHE = "com.facebook.session";

	public interface StatusCallback
	{
		void call(Session session, Exception exception);
	}

	private static Session activeSession;
	private final SharedPreferences cache;
	private StatusCallback callback;
	private JSONObject account;

	public Session(Context context)
	{
		cache = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
	}

	public static Session getActiveSession()
	{
		return activeSession;
	}

	/** Opens from the cached login at once; otherwise starts the login screen when allowed. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback)
	{
		Session session = new Session(activity);
		session.callback = callback;
		activeSession = session;
		String cached = session.cache.getString("account", null);
		if(cached != null)
		{
			try
			{
				session.open(new JSONObject(cached));
			}
			catch(JSONException e)
			{
				session.report(e);
			}
		}
		else if(allowLoginUI)
		{
			Intent login = new Intent(LOGIN_ACTION).setPackage(FacebookDialog.FACEBOOK_PACKAGE);
			activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
		}
		return session;
	}

	/** Takes the login screen's result; false for a request code that is not the login's. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode != LOGIN_REQUEST_CODE)
			return false;
		if(resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_ACCESS_TOKEN) == null)
		{
			report(new Exception("Login cancelled"));
			return true;
		}
		try
		{
			JSONObject login = new JSONObject();
			login.put(EXTRA_ACCESS_TOKEN, data.getStringExtra(EXTRA_ACCESS_TOKEN));
			login.put(EXTRA_USER_ID, data.getStringExtra(EXTRA_USER_ID));
			login.put(EXTRA_USER_NAME, data.getStringExtra(EXTRA_USER_NAME));
			login.put(EXTRA_FRIEND_IDS, new JSONArray(asList(data.getStringArrayExtra(EXTRA_FRIEND_IDS))));
			login.put(EXTRA_FRIEND_NAMES, new JSONArray(asList(data.getStringArrayExtra(EXTRA_FRIEND_NAMES))));
			cache.edit().putString("account", login.toString()).commit();
			open(login);
		}
		catch(JSONException e)
		{
			report(e);
		}
		return true;
	}

	public void closeAndClearTokenInformation()
	{
		cache.edit().remove("account").commit();
		account = null;
		report(null);
	}

	public boolean isOpened()
	{
		return account != null;
	}

	public String getAccessToken()
	{
		return isOpened() ? account.optString(EXTRA_ACCESS_TOKEN) : "";
	}

	public String getUserId()
	{
		return isOpened() ? account.optString(EXTRA_USER_ID) : "";
	}

	public String getUserName()
	{
		return isOpened() ? account.optString(EXTRA_USER_NAME) : "";
	}

	public JSONArray getFriendIds()
	{
		return isOpened() ? account.optJSONArray(EXTRA_FRIEND_IDS) : new JSONArray();
	}

	public JSONArray getFriendNames()
	{
		return isOpened() ? account.optJSONArray(EXTRA_FRIEND_NAMES) : new JSONArray();
	}

	private void open(JSONObject login)
	{
		account = login;
		report(null);
	}

	private void report(Exception exception)
	{
		if(callback != null)
			callback.call(this, exception);
	}

	private static List<String> asList(String[] values)
	{
		return values == null ? new ArrayList<String>() : Arrays.asList(values);
	}
}
