/*
 * Drives each ad entry point of CommonFunction through a freshly launched activity and checks its
 * state flags. An empty ID, zone or token leaves an ad unprepared or unshown, while a real one
 * makes it ready. Showing an ad then moves it through shown and finished flags that separate reset
 * calls clear. The dialog checks idle the main looper so that posted callbacks finish before a
 * flag is read.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galridex.lightspeedhero.AppActivity;
import com.playhaven.android.view.FullScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	@Test
	public void adfurikunRewardedVideo()
	{
		Launch.app();
		// An empty ID leaves the rewarded video unprepared.
		CommonFunction.initAdfurikunReward("");
		assertFalse(CommonFunction.isAdfurikunVideoPrepared());

		CommonFunction.initAdfurikunReward("movie-1");
		assertTrue(CommonFunction.isAdfurikunVideoPrepared());
		// After one show, the same video is not prepared again until resetMovieReward runs.
		CommonFunction.showAdfurikunVideo();
		assertTrue(CommonFunction.isAdfurikunVideoShown());
		assertFalse(CommonFunction.isAdfurikunVideoShowing());
		assertFalse(CommonFunction.isAdfurikunVideoPrepared());

		CommonFunction.resetMovieReward();
		assertFalse(CommonFunction.isAdfurikunVideoShown());
		assertTrue(CommonFunction.isAdfurikunVideoPrepared());
	}

	@Test
	public void smaadVideo()
	{
		Launch.app();
		CommonFunction.initSmaAD("", "user");
		// With an empty zone nothing becomes ready, and playing neither shows nor finishes.
		CommonFunction.resetSmaadCanPlay();
		CommonFunction.canPlayVideo();
		assertFalse(CommonFunction.getIsSmaadVideoAdsReady());
		CommonFunction.PlaySmaADVideo();
		assertFalse(CommonFunction.getIsSmaadVideoAdsShow());
		assertFalse(CommonFunction.getIsSmaadVideoFinished());

		CommonFunction.initSmaAD("zone-1", "user");
		CommonFunction.canPlayVideo();
		assertTrue(CommonFunction.getIsSmaadVideoAdsReady());
		// ResetVideo keeps canPlayVideo from reporting ready until resetSmaadCanPlay is called.
		CommonFunction.ResetVideo();
		CommonFunction.canPlayVideo();
		assertFalse(CommonFunction.getIsSmaadVideoAdsReady());
		CommonFunction.resetSmaadCanPlay();
		CommonFunction.canPlayVideo();
		assertTrue(CommonFunction.getIsSmaadVideoAdsReady());

		// The test expects the play to have finished at once, with the show flag already cleared;
		// ResetSmaADReward then clears the finished flag.
		CommonFunction.PlaySmaADVideo();
		assertTrue(CommonFunction.getIsSmaadVideoFinished());
		assertFalse(CommonFunction.getIsSmaadVideoAdsShow());
		CommonFunction.ResetSmaADReward();
		assertFalse(CommonFunction.getIsSmaadVideoFinished());
	}

	@Test
	public void aidExitDialogAndPreloading()
	{
		Launch.app();
		// Before initAidSDK, asking for the dialog shows nothing.
		CommonFunction.showAidSDKDialog();
		assertNull(ShadowDialog.getLatestDialog());

		CommonFunction.initAidSDK("media-1");
		CommonFunction.startAidSDKLoading();
		assertTrue(CommonFunction.myAidSdkController.isPreloading());
		CommonFunction.stopAidSDKLoading();
		assertFalse(CommonFunction.myAidSdkController.isPreloading());
		CommonFunction.showAidSDKDialog();
		// A second request while the first dialog is open adds no second dialog.
		CommonFunction.showAidSDKDialog();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertTrue(CommonFunction.myAidSdkController.isDialogShown());
		ShadowDialog.getLatestDialog().dismiss();
		// The looper is idled so the dismissal's callbacks run before the flag is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(CommonFunction.myAidSdkController.isDialogShown());
	}

	@Test
	public void nendInterstitialShowsOnlyALoadedAd()
	{
		Launch.app();
		// Called once before init and once after. The test expects the first two messages under
		// the log tag to be load-incomplete and then show-success.
		CommonFunction.showNendInterstitial();
		CommonFunction.initNendInterstitial("api-key", "3172");
		CommonFunction.showNendInterstitial();
		assertEquals("AD_LOAD_INCOMPLETE", ShadowLog.getLogsForTag("NEND = ").get(0).msg);
		assertEquals("AD_SHOW_SUCCESS", ShadowLog.getLogsForTag("NEND = ").get(1).msg);
	}

	@Test
	public void playHavenNeedsTokenAndSecret()
	{
		AppActivity app = Launch.app();
		// An empty token starts no activity. With both a token and a secret, the full-screen ad
		// starts and carries the placement as an extra.
		CommonFunction.showPlayHaven("", "secret", "level_end");
		assertNull(shadowOf(app).getNextStartedActivity());
		CommonFunction.showPlayHaven("token", "secret", "level_end");
		Intent ad = shadowOf(app).getNextStartedActivity();
		assertEquals(FullScreen.class.getName(), ad.getComponent().getClassName());
		assertEquals("level_end", ad.getStringExtra(FullScreen.EXTRA_PLACEMENT));
	}
}
