// Stand-in for the PlayHaven SDK's set-up (an ad service, not rebuilt): it keeps the token and secret.
package com.playhaven.android;

import android.content.Context;

public class PlayHaven
{
	private static String token;
	private static String secret;

	public static void configure(Context context, String token, String secret) throws PlayHavenException
	{
		if(token == null || token.isEmpty() || secret == null || secret.isEmpty())
			throw new PlayHavenException("Token and secret are required");
		PlayHaven.token = token;
		PlayHaven.secret = secret;
	}
}
