// Stand-in for cocos2d-x's Cocos2dxHelper (the engine is not rebuilt): the package name and the
// writable folder of the running app.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper
{
	private static Activity sActivity;

	public static void init(Activity activity)
	{
		sActivity = activity;
	}

	public static String getCocos2dxPackageName()
	{
		return sActivity.getApplicationContext().getPackageName();
	}

	public static String getCocos2dxWritablePath()
	{
		return sActivity.getFilesDir().getAbsolutePath();
	}
}
