// Stand-in for the Facebook SDK's UiLifecycleHelper (Facebook's services are not rebuilt): it hands the
// activity's results to the login session and to the share dialog that it tracks.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper
{
	private FacebookDialog.PendingCall pendingCall;

	/** The session reports to the callback that it is opened with, so none is kept here. */
	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback)
	{
	}

	/** The session lives in the app's preferences: the lifecycle has nothing to keep or restore. */
	public void onCreate(Bundle savedInstanceState)
	{
	}

	public void onResume()
	{
	}

	public void onPause()
	{
	}

	public void onDestroy()
	{
	}

	public void onSaveInstanceState(Bundle outState)
	{
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall call)
	{
		pendingCall = call;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback)
	{
		Session session = Session.getActiveSession();
		if(session != null && session.onActivityResult(requestCode, resultCode, data))
			return;
		if(pendingCall == null || pendingCall.getRequestCode() != requestCode)
			return;
		FacebookDialog.PendingCall call = pendingCall;
		pendingCall = null;
		Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
		if(resultCode == Activity.RESULT_OK)
			dialogCallback.onComplete(call, extras);
		else
			dialogCallback.onError(call, new Exception("Share dialog cancelled"), extras);
	}
}
