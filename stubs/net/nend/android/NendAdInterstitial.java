// Stand-in for the nend SDK's interstitial (an ad service, not rebuilt): no ad is shown; loading keeps
// the key, and showing answers whether an ad was loaded.
package net.nend.android;

import android.app.Activity;
import android.content.Context;

public class NendAdInterstitial
{
	public enum NendAdInterstitialShowResult { AD_SHOW_SUCCESS, AD_LOAD_INCOMPLETE }

	public enum NendAdInterstitialStatusCode { SUCCESS }

	private static String apiKey;

	public static void loadAd(Context context, String key, int spot)
	{
		apiKey = key;
	}

	public static NendAdInterstitialShowResult showAd(Activity activity)
	{
		return apiKey == null ? NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE : NendAdInterstitialShowResult.AD_SHOW_SUCCESS;
	}
}
