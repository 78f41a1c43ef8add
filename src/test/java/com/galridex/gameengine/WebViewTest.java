/*
 * Robolectric tests that launch AppActivity through Launch.app(), call the matching CommonFunction
 * init method, then drive its static web view calls. Results are read back through Robolectric
 * shadows: the URL a web view last loaded, the next activity the app started, and each view's
 * visibility, layout params and background. The cases cover the in-app browser, the banner icon,
 * both icon-ad slots, sizing by icon count and a large screen.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.galridex.lightspeedhero.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest
{
	@Test
	public void inAppBrowserOpensPreloadsAndHides()
	{
		AppActivity app = Launch.app();
		CommonFunction.initWebView();
		assertFalse(CommonFunction.isWebViewVisible());

		// With true the page opens inside the app's own web view and is read back through its
		// shadow; the false case below instead hands the URL to a started activity.
		CommonFunction.openUrl("https://example.com/help", true);
		assertEquals("https://example.com/help", shadowOf(MyWebView.getInstance().myWebView).getLastLoadedUrl());
		assertTrue(CommonFunction.isWebViewVisible());
		CommonFunction.hideWebView();
		assertFalse(CommonFunction.isWebViewVisible());

		CommonFunction.openUrl("https://example.com/news", false);
		assertEquals("https://example.com/news", shadowOf(app).getNextStartedActivity().getDataString());

		// Preloading loads the page but leaves the view hidden until showPreLoadedUrl makes it
		// visible.
		CommonFunction.preLoadUrl("https://example.com/event");
		assertTrue(CommonFunction.isUrlPreLoaded());
		assertEquals("https://example.com/event", shadowOf(MyWebView.getInstance().myWebView).getLastLoadedUrl());
		assertFalse(CommonFunction.isWebViewVisible());
		CommonFunction.showPreLoadedUrl();
		assertTrue(CommonFunction.isWebViewVisible());
	}

	@Test
	public void iconBannerShowsHidesAndMoves()
	{
		AppActivity app = Launch.app();
		CommonFunction.initWebViewIcon();
		WebViewIcon banner = CommonFunction.webViewIcon;
		assertNotNull(banner.getParent());
		assertTrue(shadowOf(banner).getLastLoadedUrl().startsWith("https://"));
		// Calling the banner's client directly imitates a tap on a link; the app must answer by
		// starting a browsable activity.
		shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "https://example.com/app");
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals(View.INVISIBLE, banner.getVisibility());
		CommonFunction.showWebViewIcon();
		assertEquals(View.VISIBLE, banner.getVisibility());
		CommonFunction.hideWebViewIcon();
		assertEquals(View.INVISIBLE, banner.getVisibility());

		// Only the direction is checked: a y of 0.1 must give a smaller top margin than the one
		// set at init.
		int top = ((FrameLayout.LayoutParams) banner.getLayoutParams()).topMargin;
		CommonFunction.SetWebViewY(0.1f);
		assertTrue(((FrameLayout.LayoutParams) banner.getLayoutParams()).topMargin < top);
	}

	@Test
	public void iconAdsReachBothSlots()
	{
		AppActivity app = Launch.app();
		CommonFunction.initIconAdsInWebView();
		for(int slot = 0; slot < 2; slot++)
		{
			WebViewIconAds ads = CommonFunction.myWebViewIconAds[slot];
			CommonFunction.setIconAdsInWebViewUrl("https://example.com/icons" + slot, slot);
			assertEquals("https://example.com/icons" + slot, shadowOf(ads).getLastLoadedUrl());
			CommonFunction.setIconAdsInWebViewSize(100, 40, slot);
			CommonFunction.setIconAdsInWebViewPos(320, 100, slot);
			// Expects twice the requested width of 100 in 640-unit design space, scaled to pixels;
			// on a 480-pixel-wide screen that is 200*480/640 = 150.
			assertEquals(200 * widthPixels(app) / 640, ads.getLayoutParams().width);
			CommonFunction.showIconAdsInWebView(slot);
			assertEquals(View.VISIBLE, ads.getVisibility());
			CommonFunction.hideIconAdsInWebView(slot);
			assertEquals(View.INVISIBLE, ads.getVisibility());
		}
	}

	/** Mend: the number of icons reaches the ad web view, which sizes itself by it. */
	@Test
	public void numberOfIconsSizesTheAdView()
	{
		AppActivity app = Launch.app();
		CommonFunction.initIconAdsInWebView();
		CommonFunction.setIconAdsNumOfIcons(3, 1);
		CommonFunction.setIconAdsInWebViewPos(320, 100, 1);
		// Three icons at 125 units each, doubled, give 750 design units; on a 480-pixel-wide
		// screen that is 750*480/640, 562 after integer division.
		assertEquals(125 * 3 * 2 * widthPixels(app) / 640, CommonFunction.myWebViewIconAds[1].getLayoutParams().width);
	}

	@Test
	@Config(qualifiers = "large")
	public void iconAdsStayTransparentOnATablet()
	{
		Launch.app();
		CommonFunction.initIconAdsInWebView();
		CommonFunction.setIconAdsInWebViewPos(320, 100, 0);
		assertEquals(Color.TRANSPARENT, shadowOf(CommonFunction.myWebViewIconAds[0]).getBackgroundColor());
	}

	/**
	 * Reads the width of the display Robolectric gives the activity, so expected sizes follow it
	 * rather than a fixed number.
	 */
	private static int widthPixels(AppActivity app)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		app.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
}
