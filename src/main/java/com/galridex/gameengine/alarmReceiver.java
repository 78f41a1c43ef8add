/*
 * Turns an alarm broadcast into a status-bar notification that shows the intent's myMsg text,
 * reopens AppActivity when tapped, and clears itself.
 */
package com.galridex.gameengine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galridex.lightspeedhero.AppActivity;
import com.galridex.lightspeedhero.R;

public class alarmReceiver extends BroadcastReceiver{
	
	/**
	 * Incremented after each notify, so each alarm gets its own notification instead of replacing
	 * the last. Static, so it restarts at 0 with the process.
	 */
	static int myNotificationID = 0;
	
	
	/*************************************************************************************
	 * onReceive alarmReceiver 
	 *************************************************************************************/
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		NotificationManager  mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String myMsg = intent.getStringExtra("myMsg");
		Intent activityIntent = new Intent(context, AppActivity.class);
		Notification notification = new Notification(R.drawable.icon, myMsg, System.currentTimeMillis());
		// CLEAR_TOP with SINGLE_TOP brings an existing AppActivity to the front instead of
		// stacking a new one.
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras
		// each time.
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, "みんな勇者", myMsg, pendingNotificationIntent);
		mManager.notify(myNotificationID ,  notification);
		myNotificationID += 1;
	}
}
