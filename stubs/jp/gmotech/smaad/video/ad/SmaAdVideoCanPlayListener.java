// Stand-in for the SmaAD video SDK's can-play listener (an ad service, not rebuilt).
package jp.gmotech.smaad.video.ad;

public interface SmaAdVideoCanPlayListener
{
	void onResult(boolean isSuccess, String userPay, String pay);
}
