// Stand-in for the PlayHaven SDK's full-screen ad activity (an ad service, not rebuilt): an empty screen
// for the placement, with no ad.
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FullScreen extends Activity
{
	public static final String EXTRA_PLACEMENT = "placement";

	public static Intent createIntent(Context context, String placement)
	{
		return new Intent(context, FullScreen.class).putExtra(EXTRA_PLACEMENT, placement);
	}
}
