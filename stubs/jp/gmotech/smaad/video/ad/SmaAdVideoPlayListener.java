// Stand-in for the SmaAD video SDK's play listener (an ad service, not rebuilt).
package jp.gmotech.smaad.video.ad;

public interface SmaAdVideoPlayListener
{
	void onPlayVideoStatus(SmaAdVideoConstants.SmaAdVideoPlayStatus status);

	void onError(SmaAdVideoConstants.SmaAdVideoPlayError error);

	void onComplete();
}
