// Stand-in for the SmaAD video SDK's init listener (an ad service, not rebuilt).
package jp.gmotech.smaad.video.ad;

public interface SmaAdVideoInitListener
{
	void onSmaAdVideoInitSuccess();

	void onSmaAdVideoInitFail();
}
