// Stand-in for the PlayHaven SDK's set-up (an ad service, not rebuilt): it refuses a missing token or secret.
package com.playhaven.android;

import android.content.Context;

public class PlayHaven
{
	public static void configure(Context context, String token, String secret) throws PlayHavenException
	{
		if(token == null || token.isEmpty() || secret == null || secret.isEmpty())
			throw new PlayHavenException("Token and secret are required");
	}
}
