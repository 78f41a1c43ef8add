// Stand-in for the SmaAD video SDK (an ad service, not rebuilt): no video is shown. A non-empty zone id
// initializes it; after that a video can play, and is played to its end through the listener.
package jp.gmotech.smaad.video.ad;

import android.app.Activity;

public class SmaAdVideo
{
	private static String zoneId;

	public static void initialize(Activity activity, String zone, String userId, SmaAdVideoInitListener listener)
	{
		zoneId = (zone == null || zone.isEmpty()) ? null : zone;
		if(zoneId != null)
			listener.onSmaAdVideoInitSuccess();
		else
			listener.onSmaAdVideoInitFail();
	}

	public static void canPlayVideo(SmaAdVideoCanPlayListener listener)
	{
		listener.onResult(zoneId != null, "", "");
	}

	public static void playVideo(Activity activity, SmaAdVideoPlayListener listener)
	{
		if(zoneId == null)
		{
			listener.onError(SmaAdVideoConstants.SmaAdVideoPlayError.ERROR_VIDEO_NOT_READY);
			return;
		}
		listener.onPlayVideoStatus(SmaAdVideoConstants.SmaAdVideoPlayStatus.PLAY);
		listener.onComplete();
		listener.onPlayVideoStatus(SmaAdVideoConstants.SmaAdVideoPlayStatus.STOP);
	}
}
