// Stand-in for the Facebook SDK's FacebookDialog (Facebook's share service is not rebuilt): the share
// screen of the installed Facebook app, started for a result with the share values as extras.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class FacebookDialog
{
	public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	public static final String SHARE_ACTION = "com.facebook.platform.SHARE";
	public static final int SHARE_REQUEST_CODE = 64207;

	public enum ShareDialogFeature { SHARE_DIALOG }

	public interface Callback
	{
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class PendingCall
	{
		private final int requestCode;

		PendingCall(int requestCode)
		{
			this.requestCode = requestCode;
		}

		public int getRequestCode()
		{
			return requestCode;
		}
	}

	private final Activity activity;
	private final Bundle values;

	FacebookDialog(Activity activity, Bundle values)
	{
		this.activity = activity;
		this.values = values;
	}

	/**
	 * Checks only that the Facebook app is installed and ignores the features; the real method
	 * also checks that the installed app supports them.
	 */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features)
	{
		try
		{
			context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
			return true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	public PendingCall present()
	{
		Intent share = new Intent(SHARE_ACTION).setPackage(FACEBOOK_PACKAGE).putExtras(values);
		activity.startActivityForResult(share, SHARE_REQUEST_CODE);
		return new PendingCall(SHARE_REQUEST_CODE);
	}

	public static class ShareDialogBuilder
	{
		private final Activity activity;
		private final Bundle values = new Bundle();

		public ShareDialogBuilder(Activity activity)
		{
			this.activity = activity;
		}

		public ShareDialogBuilder setName(String name)
		{
			values.putString("name", name);
			return this;
		}

		public ShareDialogBuilder setLink(String link)
		{
			values.putString("link", link);
			return this;
		}

		public ShareDialogBuilder setDescription(String description)
		{
			values.putString("description", description);
			return this;
		}

		public ShareDialogBuilder setPicture(String picture)
		{
			values.putString("picture", picture);
			return this;
		}

		public ShareDialogBuilder setApplicationName(String applicationName)
		{
			values.putString("applicationName", applicationName);
			return this;
		}

		public FacebookDialog build()
		{
			return new FacebookDialog(activity, values);
		}
	}
}
