/*
 * Receives a scheduled broadcast and posts a notification, built from its extras, that opens the
 * main activity. It then removes the matching entry from the stored list of pending notifications.
 * That list is taken from CommonFunction._notifList when that is loaded; otherwise it is parsed
 * from the "NotifList" preference string, which repeats the form "first,second:". The entry is
 * chosen by comparing its first part to the NotifTag extra, and in both cases the shortened list
 * is written back to preferences.
 */
package com.galridex.gameengine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import com.galridex.lightspeedhero.AppActivity;
import com.galridex.lightspeedhero.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationCenter extends BroadcastReceiver {

	/**
	 * Static, so it holds the ID of the last notification received.
	 */
	static int _notifID = 0;
	
    @Override
    public void onReceive(Context pContext, Intent pIntent) {        
        Log.d("NotificationCenter", "Received");
        
		NotificationManager notifMgr = (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);    
        // NotifID arrives as a string; a missing or non-numeric value makes valueOf throw before
        // anything is shown.
        _notifID = Integer.valueOf(pIntent.getStringExtra("NotifID"));
        Log.d("NotificationCenter", "NotifID " + _notifID);
        
        String notifMsg = pIntent.getStringExtra("NotifMsg");
        Log.d("NotificationCenter", "NotifMsg " + notifMsg);
        
        String notifTag = pIntent.getStringExtra("NotifTag");
        Log.d("NotificationCenter", "NotifTag " + notifTag);
    
        Intent intent = new Intent(pContext, AppActivity.class);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using the ID as request code keeps the pending intents of different notifications apart,
        // and FLAG_CANCEL_CURRENT replaces an earlier one with the same ID.
        PendingIntent notifIntent = PendingIntent.getActivity(pContext, _notifID, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification = null;
        // Below Jelly Bean the Notification constructor and setLatestEventInfo are used; from
        // Jelly Bean on, the builder is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        	notification = new Notification(R.drawable.icon, notifMsg, System.currentTimeMillis());
        	notification.flags |= Notification.FLAG_AUTO_CANCEL;
        	notification.setLatestEventInfo(pContext, pContext.getString(R.string.app_name), notifMsg, notifIntent);        	
        } else {
        	notification = new Notification.Builder(pContext)
        	.setSmallIcon(R.drawable.icon)
        	.setContentTitle(pContext.getString(R.string.app_name))
        	.setContentText(notifMsg)
        	.setContentIntent(notifIntent)
        	.setWhen(System.currentTimeMillis())
        	.setAutoCancel(true)
        	.build(); 
        }
        
        // Posting with an ID that is already showing replaces that notification.
        notifMgr.notify(_notifID, notification);
        
        if (CommonFunction._notifList != null)
        {
        	for (Pair<String, String> tmp : CommonFunction._notifList)
    		{    		
    			if (tmp.first.equals(notifTag))
    			{
    				CommonFunction._notifList.remove(tmp);
    		        // Breaking right after the removal stops the loop before its iterator would
    		        // see the changed list; only the first entry with the tag is removed.
    		        break;
    			}
    		}
        	
        	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(pContext);
        	
        	// Example: entries ("a","3") and ("b","5") with tag "a" received leave "b,5:" stored.
        	StringBuilder saveList = new StringBuilder();
        	for (Pair<String, String> tmp : CommonFunction._notifList)
    		{    		
    			saveList.append(tmp.first);
    			saveList.append(",");
    			saveList.append(tmp.second);
    			saveList.append(":");
    		}
        	
        	sp.edit().putString("NotifList", saveList.toString()).commit();
        } else {
        	List<Pair<String, String>> savedPair = new ArrayList<Pair<String, String>>();
	                
	        // Load notifications list by SharedPreferences
	    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(pContext);
	    	String savedNotifList = sp.getString("NotifList", "");
	        if (!savedNotifList.isEmpty())
	        {
	        	// The trailing colon adds no extra element because split drops trailing empty
	        	// strings; each part must contain a comma, or notif[1] throws.
	        	String[] notifPair = savedNotifList.split(":");
	        	for (String tmpPair : notifPair)
	        	{
	        		String[] notif = tmpPair.split(",");
	        		savedPair.add(new Pair<String, String>(notif[0], notif[1]));
	        	}
	        }
	        
	        // Find the notifID which fulfill tag.
			for (Pair<String, String> tmp : savedPair)
			{    		
				if (tmp.first.equals(notifTag))
				{
					savedPair.remove(tmp);
			        break;
				}
			}
			
			StringBuilder saveList = new StringBuilder();
			for (Pair<String, String> tmp : savedPair)
			{    		
				saveList.append(tmp.first);
				saveList.append(",");
				saveList.append(tmp.second);
				saveList.append(":");
			}
        	
        	sp.edit().putString("NotifList", saveList.toString()).commit();
        }
    }
}
