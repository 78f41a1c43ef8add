/*
 * Wraps the SDK session in one shared object. init stores the activity and builds the lifecycle
 * helper with this object as the status callback. openSessionWithAllowLoginUI then starts a login,
 * and each status callback copies the user ID, name, token and both friend lists out of the
 * session. logout closes the session, clears its token and runs the same callback itself, so
 * afterwards the getters return whatever the closed session reports.
 */
package com.facebook;

import android.app.Activity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's Facebook login: opens the session through the SDK and keeps the user and the friend
 * list that it reads once the session is open.
 */
public class MyFacebook implements Session.StatusCallback
{
	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static MyFacebook _instance = null;
	private Activity myActivity;
	private UiLifecycleHelper myUiHelper;

	private String myFacebookID = "";
	private String myUserName = "";
	private String myAccessToken = "";
	private List<String> myFriendIDs = new ArrayList<String>();
	private List<String> myFriendNames = new ArrayList<String>();

	public static MyFacebook getInstance()
	{
		if(_instance == null)
			_instance = new MyFacebook();
		return _instance;
	}

	public void init(Activity activity)
	{
		myActivity = activity;
		myUiHelper = new UiLifecycleHelper(activity, this);
	}

	public UiLifecycleHelper getUiLifecycleHelper()
	{
		return myUiHelper;
	}

	/**
	 * init must have run first, since the login is opened on the stored activity.
	 */
	public void openSessionWithAllowLoginUI(boolean allowLoginUI)
	{
		// An already-open session is left alone, so repeated calls start no second login.
		if(!isLogin())
			Session.openActiveSession(myActivity, allowLoginUI, this);
	}

	@Override
	public void call(Session session, Exception exception)
	{
		myFacebookID = session.getUserId();
		myUserName = session.getUserName();
		myAccessToken = session.getAccessToken();
		myFriendIDs.clear();
		myFriendNames.clear();
		JSONArray friendIDs = session.getFriendIds();
		JSONArray friendNames = session.getFriendNames();
		// The loop is bounded by the ID array. optString returns an empty string for a missing
		// index, so a shorter name array pads the name list with empty strings and both lists keep
		// the same length.
		for(int i = 0; i < friendIDs.length(); i++)
		{
			myFriendIDs.add(friendIDs.optString(i));
			myFriendNames.add(friendNames.optString(i));
		}
	}

	public void logout()
	{
		Session session = Session.getActiveSession();
		// With no active session a new one is built on the stored activity, so there is always a
		// session to clear and read back from.
		if(session == null)
			session = new Session(myActivity);
		session.closeAndClearTokenInformation();
		// Called directly so the cached fields are refreshed from the closed session at once.
		call(session, null);
	}

	public boolean isLogin()
	{
		Session session = Session.getActiveSession();
		return session != null && session.isOpened();
	}

	public String getFacebookID()
	{
		return myFacebookID;
	}

	public String getUserName()
	{
		return myUserName;
	}

	public String getAccessToken()
	{
		return myAccessToken;
	}

	public int getFriendCount()
	{
		return myFriendIDs.size();
	}

	public String getFriendID(int index)
	{
		return myFriendIDs.get(index);
	}

	public int findFriendID(String friendID)
	{
		// Returns -1 when the ID is not in the list; getFriendID and getFriendName throw for an
		// index outside 0 to getFriendCount() - 1.
		return myFriendIDs.indexOf(friendID);
	}

	public String getFriendName(int index)
	{
		return myFriendNames.get(index);
	}
}
