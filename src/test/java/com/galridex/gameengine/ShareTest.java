/*
 * Checks the game's share paths: a general chooser, mail, Twitter, Facebook and LINE. Each path
 * has a show method that sends the message joined to the link, and most have a get method that
 * sends the message alone. Apps are put on the device with the Launch helpers. When a client is
 * missing, the tests expect its store page, the web sharer for Facebook, or nothing at all for
 * mail. Native graphics mode makes the PNG from writePicture a real image that decodes at its true
 * size.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.widget.FacebookDialog;
import com.galridex.lightspeedhero.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest
{
	/**
	 * The message and the link joined by a space, as the show methods send them.
	 */
	private static final String TEXT = "Beat my score https://example.com/game";

	@Test
	public void generalShareAttachesOnlyAReadableImage() throws Exception
	{
		AppActivity app = Launch.app();
		CommonFunction.initGameShare();
		// Three image cases are tried: a readable file, a blank string and a missing path. Only
		// the first should be attached.
		for(String image : new String[] { picture(app), " ", "/no/such/picture.png" })
		{
			CommonFunction.setGameShareInfo("Share", "Beat my score", "https://example.com/game", image);
			CommonFunction.showGameShare();
			ShadowActivity.IntentForResult chooser = shadowOf(app).getNextStartedActivityForResult();
			// The chooser starts with request code 23 and wraps the share intent in EXTRA_INTENT.
			assertEquals(23, chooser.requestCode);
			Intent share = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
			// The image path serves as the assertion message, naming the case that failed.
			assertEquals(image, image.equals(picture(app)), share.hasExtra(Intent.EXTRA_STREAM));
			if(share.hasExtra(Intent.EXTRA_STREAM))
				assertEquals(20, BitmapFactory.decodeFile(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).getHeight());
		}
		// The shared flag stays set across all three shares until resetGameShared runs.
		assertTrue(CommonFunction.isGameShared());
		CommonFunction.resetGameShared();
		assertFalse(CommonFunction.isGameShared());
	}

	@Test
	public void mailGoesToGmailOnly() throws Exception
	{
		AppActivity app = Launch.app();
		CommonFunction.setGameShareInfo("Share", "Beat my score", "https://example.com/game", "");
		CommonFunction.showGameShareMail();
		// With no Gmail app, neither mail call starts anything.
		CommonFunction.getmail();
		assertNull(shadowOf(app).getNextStartedActivity());

		Launch.sharingApp("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
		CommonFunction.showGameShareMail();
		Intent mail = shadowOf(app).getNextStartedActivity();
		// The mail intent is sent straight to that package.
		assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
		assertEquals(TEXT, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(CommonFunction.isGameShared());
		// getmail sends the message without the link.
		CommonFunction.getmail();
		assertEquals("Beat my score", shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void twitterClientOrItsStorePage() throws Exception
	{
		AppActivity app = Launch.app();
		CommonFunction.setGameShareInfo("Share", "Beat my score", "https://example.com/game", "");
		CommonFunction.showGameShareTwitter();
		// Without a client, both the show and the get call open the store page for the official
		// Twitter app.
		assertEquals("market://details?id=com.twitter.android", shadowOf(app).getNextStartedActivity().getDataString());
		CommonFunction.gettwitter();
		assertEquals("market://details?id=com.twitter.android", shadowOf(app).getNextStartedActivity().getDataString());
		// No hit is recorded when only the store page was opened.
		assertFalse(CommonFunction.GetShareHitsFlag());

		// A client in another package is still used, and the tweet starts for result with the
		// image attached.
		Launch.sharingApp("com.twidroid", "com.twidroid.SendTweet");
		CommonFunction.setGameShareInfo("Share", "Beat my score", "https://example.com/game", picture(app));
		CommonFunction.showGameShareTwitter();
		ShadowActivity.IntentForResult tweet = shadowOf(app).getNextStartedActivityForResult();
		assertEquals("com.twidroid", tweet.intent.getComponent().getPackageName());
		assertEquals(TEXT, tweet.intent.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(tweet.intent.getParcelableExtra(Intent.EXTRA_STREAM));

		CommonFunction.gettwitter();
		assertEquals("Beat my score", shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		// Reading the hit flag clears it, so it reads true once and then false.
		assertTrue(CommonFunction.GetShareHitsFlag());
		assertFalse(CommonFunction.GetShareHitsFlag());
	}

	@Test
	public void facebookDialogOrSharerPage()
	{
		AppActivity app = Launch.app();
		CommonFunction.setGameShareInfo("Share", "Beat my score", "https://example.com/game", null);
		CommonFunction.showGameShareFacebook();
		// The sharer link puts the joined text, unencoded, after u=, and a local image path does
		// not change it.
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + TEXT, shadowOf(app).getNextStartedActivity().getDataString());
		CommonFunction.setGameShareInfo("Share", "Beat my score", "https://example.com/game", "/sdcard/local.png");
		CommonFunction.showGameShareFacebook();
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + TEXT, shadowOf(app).getNextStartedActivity().getDataString());

		// With the Facebook app installed, a share dialog starts for result instead.
		Launch.installed(FacebookDialog.FACEBOOK_PACKAGE);
		CommonFunction.showGameShareFacebook();
		ShadowActivity.IntentForResult dialog = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(FacebookDialog.FACEBOOK_PACKAGE, dialog.intent.getPackage());
		// The dialog's name is Game Engine, the same title the notifications use, and the local
		// image path is sent as an empty picture.
		assertEquals("Game Engine", dialog.intent.getStringExtra("name"));
		assertEquals("https://example.com/game", dialog.intent.getStringExtra("link"));
		assertEquals(TEXT, dialog.intent.getStringExtra("description"));
		assertEquals("", dialog.intent.getStringExtra("picture"));
		assertTrue(CommonFunction.isGameShared());
	}

	/** Mend: getfacebook's dialog carries the game's share info. */
	@Test
	public void getfacebookCarriesTheShareInfo()
	{
		AppActivity app = Launch.app();
		CommonFunction.setGameShareInfo("Share", "Beat my score", "https://example.com/game", "");
		CommonFunction.getfacebook();
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=Beat my score", shadowOf(app).getNextStartedActivity().getDataString());

		Launch.installed(FacebookDialog.FACEBOOK_PACKAGE);
		CommonFunction.getfacebook();
		Intent dialog = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals("https://example.com/game", dialog.getStringExtra("link"));
		assertEquals("Beat my score", dialog.getStringExtra("name"));
	}

	@Test
	public void lineClientOrItsStorePage() throws Exception
	{
		AppActivity app = Launch.app();
		CommonFunction.setGameShareInfo("Share", "Beat my score", "https://example.com/game", "");
		CommonFunction.showGameShareLine();
		// With no LINE app, its store page opens.
		assertEquals("market://details?id=jp.naver.line.android", shadowOf(app).getNextStartedActivity().getDataString());

		Launch.sharingApp("jp.naver.line.android", "jp.naver.line.android.activity.SelectChatActivity");
		CommonFunction.showGameShareLine();
		// With LINE installed, the started intent wraps a share intent addressed to its package.
		Intent line = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("jp.naver.line.android", line.getPackage());
		assertEquals(TEXT, line.getStringExtra(Intent.EXTRA_TEXT));
		CommonFunction.getline();
		line = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("jp.naver.line.android", line.getPackage());
		// getline sends the message without the link.
		assertEquals("Beat my score", line.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Mend: a tweet with images attaches the engine's screenshot. */
	@Test
	public void tweetWithImagesAttachesTheScreenshot() throws Exception
	{
		AppActivity app = Launch.app();
		Launch.sharingApp("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
		// The screenshot must already exist in the files directory under this name before a share
		// with images is made.
		writePicture(new File(app.getFilesDir(), "captureScene.png"));
		CommonFunction.setGameShareInfo("Share", "Beat my score", "https://example.com/game", "");
		CommonFunction.showGameShareOnlyTwitter(true);
		Intent tweet = shadowOf(app).getNextStartedActivity();
		assertEquals(android.net.Uri.fromFile(CommonFunction.ShareFile), tweet.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(CommonFunction.ShareFile.exists());
	}

	/** Mend: a result for the share request (23) sets the has-result flag. */
	@Test
	public void shareResultIsSeen()
	{
		AppActivity app = Launch.app();
		CommonFunction.initGameShare();
		CommonFunction.setGameShareInfo("Share", "Beat my score", "https://example.com/game", "");
		CommonFunction.showGameShare();
		assertFalse(CommonFunction.isHasResult());
		// The result is delivered, with no data, for the chooser request started just above.
		shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertTrue(CommonFunction.isHasResult());
		CommonFunction.resetHasResult();
		assertFalse(CommonFunction.isHasResult());
	}

	private static String picture(Activity app) throws Exception
	{
		// The file is kept in the cache directory and written only once, so every call returns the
		// same path and the equality check in the loop holds.
		File file = new File(app.getCacheDir(), "picture.png");
		if(!file.exists())
			writePicture(file);
		return file.getPath();
	}

	private static void writePicture(File file) throws Exception
	{
		FileOutputStream out = new FileOutputStream(file);
		// A 40 × 20 bitmap; PNG is lossless, so the quality value of 100 has no effect.
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
