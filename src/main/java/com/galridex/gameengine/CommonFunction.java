/*
 * Gathers, as static methods over one shared Activity context, the services a game calls: device
 * queries, dialogs, web views, sharing to other apps, Play Services, Facebook, purchases, several
 * ad SDKs and alarm notifications. init must run first to store the context and restore the
 * notification list; onCreate then builds the lifecycle helper and opens the preferences file, and
 * the hosting activity forwards its start, stop, destroy, result and save-state callbacks. Most UI
 * work is posted with runOnUiThread, so its effects happen after the call returns. The game learns
 * outcomes by polling static flags (dialog closed, shared, result, video shown or finished) and
 * resetting them. Scheduled notifications are kept as tag and id pairs, mirrored to the default
 * preferences and tied to alarms whose broadcast PendingIntents use the id as request code.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;

import com.galridex.lightspeedhero.R;
import com.facebook.MyFacebook;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.view.FullScreen;
import com.playservices.MyPlayServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.gmotech.smaad.video.ad.SmaAdVideo;
import jp.gmotech.smaad.video.ad.SmaAdVideoCanPlayListener;
import jp.gmotech.smaad.video.ad.SmaAdVideoConstants;
import jp.gmotech.smaad.video.ad.SmaAdVideoInitListener;
import jp.gmotech.smaad.video.ad.SmaAdVideoPlayListener;
import jp.live_aid.aid.AdController;

import net.nend.android.NendAdInterstitial;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CommonFunction
{
	/**
	 * Held as a Context but cast to Activity throughout, so init must receive an Activity; most
	 * methods use it and fail before init has run.
	 */
	static Context myContext;
	/**
	 * Private preferences file named by filename and opened in onCreate. SaveScreenShotByFile
	 * saves the screenshot counter through it, so that method needs onCreate to have run.
	 */
	static SharedPreferences data;
	/**
	 * The last screenshot written by findTwitterClient when it attaches images.
	 */
	public static File ShareFile;
	/**
	 * Running screenshot counter, restored from the "ShareCourt" key in onCreate and saved after
	 * each increment; it names the numbered PNG files.
	 */
	public static int ShareFileCourt;
	
	public static UiLifecycleHelper uiHelper;
	public static WebViewIcon webViewIcon;
	public static AdfurikunMovie myAdfurikunMovieReward;
	public static InGamePurchase IGPurchase;
	
	static AdController myAidSdkController;

	/**
	 * Pairs of (tag, notification id as decimal text), mirrored to the default preferences under
	 * "NotifList"; the id is also the request code of the alarm's PendingIntent.
	 */
	static List<Pair<String, String>> _notifList;
	/**
	 * Candidate id for the next notification; scheduleNotification steps it past ids already in
	 * the list.
	 */
	static int _notifID;
	static MyPlayServices myPlayServices;

	static String myGameShareTitle;
	static String myGameShareDesc;
	static String myGameShareUrl;
	static String myGameShareImage;

	static int 	AppID;
	static String 	SecurityCode;
	static int 	Timers = 0;
	
	/**
	 * Set when a result with request code 23 arrives; cleared by initGameShare and resetHasResult.
	 */
	static boolean myHaveResult = false;
	/**
	 * Set when a share screen is launched, not when the share completes; the game polls it with
	 * isGameShared.
	 */
	static boolean myIsGameShared = false;
	/**
	 * Set only by the alert dialog's button and polled through getAlertCloseFlag.
	 */
	static boolean myDialogClosedFlag = false;
	/**
	 * One-shot flag raised when a Twitter client is launched and consumed by GetShareHitsFlag.
	 */
	public static boolean isPressShare = false;
	/**
	 * Guards canPlayVideo so that only one availability query is pending at a time.
	 */
	static boolean isWaitingResult = false;

	static String myMsg = "";
	static boolean isEnableImage = false;
	
	static String	FBDesc;
	static String	FBUrl;
	
	public static String filename = "SaveInt"; 
	
	/**
	 * Two fixed slots, so every index passed to the icon-ad methods must be 0 or 1.
	 */
	static WebViewIconAds[] myWebViewIconAds = new WebViewIconAds[2];
	
	/**
	 * Video state read by the game: shown while playing, ready after a successful availability
	 * query, finished after a completed view; isSmaadReadyFlag latches the first success.
	 */
	static boolean _isSmaadVideoAdsShow = false;
	static boolean _isSmaadVideoAdsReady = false;
	static boolean _isSmaadVideoFinished = false;
	static boolean isSmaadReadyFlag = false;
	
	public static void init(Context context)
	{			
		// Must run first: it stores the context, creates the purchase helper, rebuilds the
		// notification list from preferences and resets the next id to 0. No alarm is touched
		// here.
		myContext = context;

		MyFacebook.getInstance().init((Activity)myContext);
		
		IGPurchase = new InGamePurchase(); 
	
		_notifList = new ArrayList<Pair<String, String>>();
		
		// The saved form is "tag,id:" per entry, e.g. "DAILY,0:ABSOLUTE_X,1:"; split(":") drops
		// the trailing empty piece, giving two entries. The format relies on tags holding neither
		// ',' nor ':'.
		String savedNotifList = PreferenceManager.getDefaultSharedPreferences(context).getString("NotifList", "");
		if(!savedNotifList.isEmpty())
		{
			String[] notifPair = savedNotifList.split(":");
			for(String s : notifPair)
			{
				String[] notif = s.split(",");
				_notifList.add(new Pair<String, String>(notif[0], notif[1]));
			}
		}
		_notifID = 0;
	}
	
	public static void onCreate(Bundle savedInstanceState) 
	{
		// Needs init first, since it casts myContext. It must also come before onStart, onStop,
		// onDestroy and the other forwards, which use uiHelper without a null check.
		uiHelper = new UiLifecycleHelper((Activity)myContext, null);
	    uiHelper.onCreate(savedInstanceState);

	    data = myContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
	    ShareFileCourt = data.getInt("ShareCourt", 0);
	}
	
	public static void onStart()
	{
		// The activity's start and stop map to the helper's resume and pause; Play Services is
		// forwarded only once initPlayServices has created it.
		if(myPlayServices != null)
			myPlayServices.onStart();
		uiHelper.onResume();
	}
	
	public static void onStop()
	{
		if(myPlayServices != null)
			myPlayServices.onStop();
		uiHelper.onPause();
	}
	
	public static void onDestroy()
	{
		uiHelper.onDestroy();
	}

	/**
	 * A result for request code 23, used by the share paths here, sets the has-result flag. Every
	 * result then goes to Play Services, the purchase helper and the share helper in turn, and each
	 * one ignores request codes it does not own.
	 */
	public static void onActivityResult(int request, int response, Intent data)
	{
		if(request == 23)
			myHaveResult = true;
		if(myPlayServices != null)
			myPlayServices.onActivityResult(request, response, data);
		IGPurchase.onActivityResult(request, response, data);
		
		// The callback only logs; neither success nor error changes myHaveResult or
		// myIsGameShared.
		uiHelper.onActivityResult(request, response, data, new FacebookDialog.Callback() {
	        @Override
	        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) 
	        {
	            Log.e("Activity", String.format("Error: %s", error.toString()));
	        }

	        @Override
	        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) 
	        {
	            Log.i("Activity", "Success!");
	        }
	    });
	}
	
	public static void onSaveInstanceState(Bundle onSaveInstanceState)
	{
		uiHelper.onSaveInstanceState(onSaveInstanceState);
	}
	
	public static String getPackageName()
	{
		return Cocos2dxHelper.getCocos2dxPackageName();
	}
	
	public static String getApplicationLanguage()
	{
		// Returns the locale's display name in the default locale, such as "English (United
		// States)", not a language code.
		return myContext.getResources().getConfiguration().locale.getDisplayName();
	}	
	
	public static boolean hasNetworkConnection()
	{
		ConnectivityManager cm = (ConnectivityManager)myContext.
				getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A network that is still connecting counts as connected; no active network gives null and
	    // so false.
	    return (netInfo != null && netInfo.isConnectedOrConnecting());
	}
	
	public static String getPackageVersion()
	{
		String packageVersion = "";

	    try 
	    {
	    	// Looks up the package reported by the engine helper; any failure leaves the empty
	    	// string as the result.
	    	packageVersion = myContext.getPackageManager().getPackageInfo(Cocos2dxHelper.getCocos2dxPackageName(), 0).versionName;
	    }
	    catch(Exception e)
	    {
	    	e.getMessage();
	    }
		
		return packageVersion;
	}	
	
	public static String getOSVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getModelName()
	{
		// Caps the model string at 25 characters: a 30-character model returns its first 25, a
		// 25-character one comes back whole.
		return (android.os.Build.MODEL.length() >= 25)?
				(android.os.Build.MODEL.substring(0, 25)) :
				(android.os.Build.MODEL);
	}	

	public static long getCurrentTime()
	{
		// Whole seconds since the epoch; the division truncates, so 1999 ms gives 1.
		return System.currentTimeMillis()/1000;
	}	
	
	public static boolean isTablet()
	{
		// True for the large and extra-large size classes, comparing the masked size value.
		return (myContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public static boolean isAppInstalled(String appName)
	{
		boolean found = false;
		// Exact package-name match over every installed package; returns false when the name is
		// absent.
		PackageManager pm = myContext.getPackageManager();

		List<PackageInfo> packs = pm.getInstalledPackages(0); 		

		for (int i = 0; i < packs.size(); i++) 
		{
			PackageInfo packageInfo = packs.get(i);
			if (packageInfo.packageName.compareTo(appName) == 0)
			{
				found = true;
        		break;
			}
		}
		
		return found;
	}	
	
	public static void showAlertDialog(final String desc, final String cancelBtnName) 
	{
        System.out.println("hihi Rate comFunc");
        ((Activity)myContext).runOnUiThread(
			new Runnable()
			{
				public void run()
				{
					// Built inside the posted runnable because dialogs must be created on the UI
					// thread; the outer method returns before the dialog shows.
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(myContext);
					System.out.println("hihi Rate comFunc Message Set");
					alertBuilder.setMessage(desc);
					alertBuilder.setTitle("Message");
					System.out.println("hihi Rate comFunc Cancel Set");
					alertBuilder.setNegativeButton(cancelBtnName,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which) 
								{
									dialog.cancel();
									// Only this button sets the flag; closing the dialog another
									// way, such as with back, leaves it false.
									myDialogClosedFlag = true;
								}
							});
					AlertDialog alert = alertBuilder.create();
					alert.show();
				}
			}
		);
        System.out.println("hihi Rate comFunc End");
	}
	
	public static boolean getAlertCloseFlag()
	{
		// Polled by the game after showAlertDialog; call resetAlertCloseFlag before showing the
		// next dialog, or the old true value is read.
		return myDialogClosedFlag;
	}

	public static void resetAlertCloseFlag()
	{
		myDialogClosedFlag = false;
	}

	public static void showDialogAds(final String title, final String desc, final String cancelBtnText, final String installBtnText, final String link) 
	{
        ((Activity)myContext).runOnUiThread(
			new Runnable()
			{
				public void run()
				{				
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(myContext);
					alertBuilder.setMessage(desc);
					alertBuilder.setTitle(title);
					alertBuilder.setPositiveButton(installBtnText,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								CommonFunction.openUrl("http://" + link, false);
							}
						});
					alertBuilder.setNegativeButton(cancelBtnText,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								dialog.cancel();
							}
					});
					AlertDialog alert = alertBuilder.create();
					alert.show();
				}
			}
		);
	}
	
	public static void initWebViewIcon() 
	{	
        ((Activity)myContext).runOnUiThread(
			new Runnable()
			{
				public void run()
				{				
					// The icon view is created on the UI thread; showWebViewIcon, hideWebViewIcon
					// and SetWebViewY call it directly and need this post to have run first.
					webViewIcon = new WebViewIcon(myContext);
					webViewIcon.init((Activity)myContext, Gravity.BOTTOM);					
				}
			}
		);
	}
	
	public static void showWebViewIcon()
	{
		webViewIcon.show();
	}

	public static void hideWebViewIcon()
	{
		webViewIcon.hide();
	}
	
	public static void setWebViewGravity(int a_gravity)
	{
	}

	public static void initWebView()
	{
		// The constructor runs on the calling thread while init is posted to the UI thread, so
		// calls that rely on the initialised view must come after that post has run.
		new MyWebView(myContext); 
        ((Activity)myContext).runOnUiThread(
			new Runnable()
			{
				public void run()
				{
					MyWebView.getInstance().init((Activity)myContext); 
				}
			}
		);
	}

	public static void openUrl(String url, boolean inAppBrowser)
	{
		// In-app pages go to the shared web view; otherwise a view intent is sent through the
		// context and the system picks a handler.
		if(inAppBrowser)
		{
			MyWebView.getInstance().openUrl(url);
		}
		else
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			myContext.startActivity(i);		
		}
	}	

	public static void preLoadUrl(final String pUrl)
	{
		((Activity)myContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	MyWebView.getInstance().preLoadUrl(pUrl);
            }
		});
	}	

	public static boolean isUrlPreLoaded()
	{
		return MyWebView.getInstance().isUrlPreloaded();
	}	

	public static void showPreLoadedUrl()
	{
		MyWebView.getInstance().showPreLoadedUrl();
	}	
	
	public static void hideWebView()
	{
        ((Activity)myContext).runOnUiThread(
			new Runnable()
			{
				public void run()
				{					
					MyWebView.getInstance().removeView();
				}
			}
		);
	}

	public static boolean isWebViewVisible()
	{
		// False also when the shared web view is invisible or gone, not only when removed.
		return MyWebView.getInstance().myWebView.getVisibility() == View.VISIBLE;
	}
	
	public static void initGameShare()
	{
		// Clears both share flags; call before a new share so values left from an earlier one are
		// not read.
		myIsGameShared = false;
		myHaveResult = false;
	}

	public static void setGameShareInfo(String title, String desc, String url, String image)
	{
		myGameShareTitle = title;
		myGameShareDesc = desc;
		myGameShareUrl = url;
		myGameShareImage = image;
	}
	
	public static void showGameShare()
	{
        ((Activity)myContext).runOnUiThread(
			new Runnable()
			{
				public void run()
				{					
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					// The text is the description and the URL joined by one space.
					share.putExtra(Intent.EXTRA_TEXT, myGameShareDesc + " " + myGameShareUrl);
					
					// A null or blank image sends text only; a non-blank one is attached only if
					// getImageFile yields a file.
					if(myGameShareImage != null && !myGameShareImage.trim().equals(""))
					{
						File imageFile = getImageFile(myGameShareImage);
						if(imageFile != null) 
						{
							Uri imageUri = Uri.fromFile(imageFile);
							share.putExtra(Intent.EXTRA_STREAM, imageUri);
						}
					}
					
					// The flag is set before the chooser opens, so it means launched; request code
					// 23 makes the chooser's result set myHaveResult in onActivityResult.
					myIsGameShared = true;
					((Activity)myContext).startActivityForResult(Intent.createChooser(share, myGameShareTitle),23);
					System.out.println("haha share 23!");
				}
			}
		);
	}	

	public static void showGameShareMail()
	{

		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		share.setType("image/*");
		
		// Find the email app.
		List<ResolveInfo> activityList = myContext.getPackageManager().queryIntentActivities(share, 0);
		for (final ResolveInfo ri : activityList) 
		{
		    // Matches an activity whose class name contains "android.gm". With no match nothing is
		    // launched and myIsGameShared keeps its value; with a match it starts without a
		    // request code, so no result 23 follows.
		    if (ri.activityInfo.name.contains("android.gm")) 
		    {
		    	ActivityInfo activity = ri.activityInfo;
		    	ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);

		    	share.setComponent(name);

		    	share.addCategory(Intent.CATEGORY_LAUNCHER);
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		    	share.putExtra(Intent.EXTRA_TEXT, myGameShareDesc + " " + myGameShareUrl);
				if(myGameShareImage != null && !myGameShareImage.trim().equals(""))
				{
					File imageFile = getImageFile(myGameShareImage);
					if(imageFile != null) 
					{
						Uri imageUri = Uri.fromFile(imageFile);
						share.putExtra(Intent.EXTRA_STREAM, imageUri);
					}
				}
				
				myContext.startActivity(share);					
				myIsGameShared = true;		    	

				break;
		    }
		}
	}

	public static void showGameShareTwitter()
	{
		try 
		{
			String[] twitterApps = new String[4];
			twitterApps[0] = "com.twitter.android";
			twitterApps[1] = "com.twidroid";
			twitterApps[2] = "com.handmark.tweetcaster";
			twitterApps[3] = "com.thedeck.android";
			
			// The image type is used only when an image name is set, so text-only shares still
			// match clients that accept text/plain.
			String shareType = "image/*";
			if(myGameShareImage == null || myGameShareImage.trim().equals(""))
			{
				shareType = "text/plain";
			}

			// Earlier entries of twitterApps win, since findAppsClient checks the names in array
			// order.
			Intent share = findAppsClient(twitterApps, shareType);
			
			if(share == null) // Twitter not installed
			{
				// No client found: the store page for the first listed package opens and the share
				// flag is cleared.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://details?id=" + twitterApps[0]));
				myContext.startActivity(i);		
				myIsGameShared = false;
			}
			else
			{
				// On success the share flag is left as it was; completion is reported through
				// request code 23 instead.
				share.addCategory(Intent.CATEGORY_LAUNCHER);
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				share.putExtra(Intent.EXTRA_TEXT, myGameShareDesc + " " + myGameShareUrl);
				
				if(myGameShareImage != null && !myGameShareImage.trim().equals(""))
				{
					File imageFile = getImageFile(myGameShareImage);
					if(imageFile != null) 
					{
						Uri imageUri = Uri.fromFile(imageFile);
						share.putExtra(Intent.EXTRA_STREAM, imageUri);
					}
				}

				((Activity)myContext).startActivityForResult(share, 23);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void showGameShareFacebook()
	{
		myIsGameShared = true;
		// Only absolute web URLs are kept for the dialog picture, and no image becomes empty. This
		// overwrites the stored image, so later shares through other channels see an empty image too.
		if(myGameShareImage == null || !myGameShareImage.startsWith("http://")
				&& !myGameShareImage.startsWith("https://"))
		{
			myGameShareImage = "";
		}
		
		// If the native share dialog can be shown it is used and tracked by the MyFacebook
		// lifecycle helper; otherwise the web sharer opens outside the app.
		if(FacebookDialog.canPresentShareDialog(myContext, 
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) 
		{		
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder((Activity)myContext)
				.setName(myContext.getString(R.string.app_name))
				.setLink(myGameShareUrl)
				.setDescription(myGameShareDesc + " " + myGameShareUrl)
				.setPicture(myGameShareImage)
				.build();
				
				 MyFacebook.getInstance().getUiLifecycleHelper().trackPendingDialogCall(shareDialog.present());
		 
		} 
		else 
		{
			// The description and URL are appended to the sharer address as they are, joined by a
			// space.
			String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + myGameShareDesc + " " + myGameShareUrl;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
			myContext.startActivity(intent);
		}
	}	
	
	public static void showGameShareLine()
	{
		try 
		{
			// Only the single listed package is looked for.
			String[] lineApps = new String[1];
			lineApps[0] = "jp.naver.line.android";
			
			String shareType = "image/*";
			if(myGameShareImage == null || myGameShareImage.trim().equals(""))
			{
				shareType = "text/plain";
			}

			// A null result means no activity of that package accepts the chosen type.
			Intent share = findAppsClient(lineApps, shareType);

			if(share == null) // line not installed
			{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://details?id=" + lineApps[0]));
				myContext.startActivity(i);		
				myIsGameShared = false;
			}
			else
			{
				share.setPackage("jp.naver.line.android");
				share.putExtra(Intent.EXTRA_TEXT, myGameShareDesc + " " + myGameShareUrl);
				
				if(myGameShareImage != null && !myGameShareImage.trim().equals(""))
				{
					File imageFile = getImageFile(myGameShareImage);
					if(imageFile != null) 
					{
						Uri imageUri = Uri.fromFile(imageFile);
						share.putExtra(Intent.EXTRA_STREAM, imageUri);
					}
				}

				// Started without a request code, so no result reaches onActivityResult; the flag
				// is set once the launch call returns.
				myContext.startActivity(Intent.createChooser(share, myGameShareTitle));
				myIsGameShared = true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static Intent findAppsClient(String[] apps, String type)
	{
		// The query lists each activity accepting ACTION_SEND of the given type. Apps are tried in
		// the order given, and a match is any activity class name containing the string; the same
		// intent comes back with its component set, or null when nothing matches.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType(type);
		PackageManager pm = ((Activity)myContext).getPackageManager();

		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

		for(int i = 0; i < apps.length; i++)
		{
			for (ResolveInfo resolveInfo : list)
			{
				if(resolveInfo.activityInfo.name.contains(apps[i]))
				{
					ActivityInfo activity = resolveInfo.activityInfo;
					ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name );

					intent.setComponent(name);
					return intent;
				}
			}	
		}

		return null;
	}
	
	public static File getImageFile(String imageName) 
	{
		// A path that decodes as a bitmap is re-encoded as JPEG; anything else is treated as an
		// asset name and copied out.
		File imageFile = saveLocalImageToJPEG(imageName);
		if(imageFile == null)
		{
			imageFile = getImageFileFromAssets(imageName);
		}

		return imageFile;
	}	
	
	public static File saveLocalImageToJPEG(String imageName) 
	{
		Bitmap bm = BitmapFactory.decodeFile(imageName);
		if(bm == null)
		{
			return null;
		}

		// Scaled down to at most 1024 times the display density in height, for example 2048 px
		// tall on a density-2.0 screen.
		bm = scaleDownBitmap(bm, 1024, myContext);

		// Output goes to a directory named after the package on external storage; a file of the
		// same name there is overwritten.
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() 
				+ "/" 
				+ myContext.getPackageName();
		
		// Only the last path segment is kept, so "/a/b/shot.png" is written as "shot.png".
		String fileName = new File(imageName).getName();
		File dir = new File(filePath);
		if(!dir.exists())
		{
			dir.mkdirs();
		}

		File file = new File(dir, fileName);

		try
		{
			FileOutputStream fOut = new FileOutputStream(file);
			// Compressed as JPEG at quality 85.
			bm.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
			fOut.flush();
			fOut.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A failed write counts as no image, as an undecodable one does.
			return null;
		}
		
		return file;
	}
	
	/**
	 * A source taller than this height is scaled down to it, and width keeps the aspect ratio; a
	 * source no taller is returned as it is. Example: density 2.0, newHeight 1024, photo 4000x3000
	 * gives h = 2048 and w = 2048*4000/3000 = 2730; photo 1000x500 stays 1000x500.
	 */
	public static Bitmap scaleDownBitmap(Bitmap photo, int newHeight, Context context) 
	{

	    final float densityMultiplier = context.getResources().getDisplayMetrics().density;        

	    int h = (int) (newHeight * densityMultiplier);
	    if(photo.getHeight() <= h)
	    	return photo;
	    int w = (int) (h * photo.getWidth() / ((double) photo.getHeight()));

	    photo = Bitmap.createScaledBitmap(photo, w, h, true);

	    return photo;
	}	
	
	public static File getImageFileFromAssets(String imageName) 
	{
		File imageFile = null;
		String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + myContext.getPackageName();
		// imageName may hold subdirectories, so the parent of the target, not only the base
		// directory, is created.
		imageFile = new File(file_path, imageName);
		
		File dir = imageFile.getParentFile();
		if(!dir.exists())
		{
			dir.mkdirs();
		}
		
		// An existing copy is reused without reading the asset again, so each name is copied out
		// once.
		if(!imageFile.exists())
		{
		    InputStream is;
			try 
			{
				is = myContext.getAssets().open(imageName);
				// The buffer is sized from available() and filled by one read; any exception, a
				// missing asset included, returns null.
				int size = is.available();

			    byte[] buffer = new byte[size];
			    is.read(buffer);
			    is.close();

			    FileOutputStream fos = new FileOutputStream(imageFile);
			    fos.write(buffer);
			    fos.close();				
			} 
			catch (Exception e) 
			{
				return null;
			}
		}
			
		return imageFile;
	}	
	
	public static boolean isGameShared()
	{
		return myIsGameShared;
	}
	
	public static void resetGameShared()
	{
		myIsGameShared = false;
		System.out.print("haha GameShare false");
	}
	
	public static boolean isHasResult()
	{
		return myHaveResult;
	}
	
	public static void resetHasResult()
	{
		myHaveResult = false;
	}

	public static void initAdlantis(final String adSpaceID)
	{		
		// This and the three Adlantis methods after it only log.
		Log.d("initAdlantis", "Set Adlantis");
	}

	public static void initAdlantisIcon(final int index, final float xPos, final float yPos, final boolean debug)
	{		
		Log.d("initAdlantisIcon", "Set AdlantisIcon");
	}
	
	public static void showAdlantisIcon(final int index)
	{	
        Log.d("showAdlantisIcon", "show Adlantis");
	}
	
	public static void hideAdlantisIcon(final int index)
	{	
        Log.d("hideAdlantisIcon", "hide Adlantis");
	}
	
	public static void initAidSDK(final String sdkid)
	{
		// The null check runs on the calling thread, while the controller is created later on the
		// UI thread; a construction error is printed and leaves it null.
		if (myAidSdkController == null)
		{
			((Activity)myContext).runOnUiThread(	
				new Runnable()
				{
					public void run()
					{
						try
						{
							myAidSdkController = new AdController(sdkid, (Activity)myContext); 
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
							
					}
				}
			);
		}
	}
	
	public static void showAidSDKDialog(){
		if (myAidSdkController != null)
		{
			((Activity)myContext).runOnUiThread(	
					new Runnable()
					{
						public void run()
						{
							try
							{
								// Shows the exit-type dialog only when none is on screen; nothing
								// happens until initAidSDK's post has created the controller.
								if(myAidSdkController.isDialogShown() == false){
									myAidSdkController.showDialog(AdController.DialogType.ON_EXIT);
								}
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
								
						}
					}
			);
		}
	}
	
	public static void startAidSDKLoading(){
		// Starting and stopping preloading are ignored until the controller exists.
		if (myAidSdkController != null)
		{
			((Activity)myContext).runOnUiThread(	
					new Runnable()
					{
						public void run()
						{
							myAidSdkController.startPreloading();
						}
					}
				);
		}
	}
	
	public static void stopAidSDKLoading(){
		if (myAidSdkController != null)
		{
			((Activity)myContext).runOnUiThread(	
					new Runnable()
					{
						public void run()
						{
							myAidSdkController.stopPreloading();
						}
					}
				);
		}
	}
	
	/**
	 * showSmartMad and hideSmartMad are empty.
	 */
	public static void showSmartMad()
	{
	}
	
	public static void hideSmartMad()
	{
	}	
	
	public static void initPlayServices()
	{
		myPlayServices = new MyPlayServices();
		myPlayServices.init((Activity)myContext);
		// onStart is called here because the activity's onStart skips Play Services while it is
		// null, so a later init would otherwise never start it.
		myPlayServices.onStart();
	}	
	
	public static void signInGooglePlayServices()
	{
		// Sign-in and sign-out are posted to the UI thread and need initPlayServices to have run.
		if(myContext != null)
		{
			((Activity)myContext).runOnUiThread(new Runnable() {

	            @Override
	            public void run() 
	            {
	            	myPlayServices.signInPlayServices();
	            }
			});
		}
	}
	
	public static void signOutGooglePlayServices()
	{
		if(myContext != null)
		{
			((Activity)myContext).runOnUiThread(new Runnable() {
	
	            @Override
	            public void run() 
	            {
	            	myPlayServices.signOutPlayServices();
	            }
			});
		}
	}
	
	public static boolean hasSignedInGooglePlayServices()
	{
		// This and the ranking and achievement calls below run on the caller's thread with no null
		// check, so initPlayServices must have run.
		return myPlayServices.isSignedInPlayServices();
	}
	
	public static void addRanking(int score, String leaderBoardId)
	{
		myPlayServices.addRanking((Activity)myContext, score, leaderBoardId);
	}

	public static void showLeaderboard(String leaderBoardId)
	{
		myPlayServices.showLeaderboard((Activity)myContext);
	}
	
	public static void addAchievement(String achievementId)
	{
		myPlayServices.addAchievement((Activity)myContext, achievementId);
	}

	public static void addAchievementWithPercentage(String achievementId, int percentage)
	{
		myPlayServices.addAchievementWithPercentage((Activity)myContext, achievementId, percentage);
	}	
	
	public static void showAchievements()
	{
		myPlayServices.showAchievements((Activity)myContext);
	}
	public static void showPlayHaven(String token, String secret, String placement)
	{
		try 
		{
			// Configures the SDK with token and secret on each call, then starts the full-screen
			// placement; a configuration exception is printed and nothing starts.
			PlayHaven.configure(myContext, token, secret);
			((Activity)myContext).startActivity(FullScreen.createIntent(myContext, placement));
		} catch (PlayHavenException e) {
			e.printStackTrace();
		}
	}	

	public static void initFacebook(boolean loginWithUI) 
	{
		// This and the Facebook wrappers below delegate to the MyFacebook singleton set up in
		// init.
		MyFacebook.getInstance().openSessionWithAllowLoginUI(loginWithUI);					
	}	
	
	public static void logoutFacebook()
	{
		MyFacebook.getInstance().logout();
	}
	
	public static boolean isFacebookLogin()
	{
		return MyFacebook.getInstance().isLogin();
	}
	
	public static String getFacebookID()
	{
		return MyFacebook.getInstance().getFacebookID();
	}
	
	public static String getFacebookUserName()
	{
		return MyFacebook.getInstance().getUserName();
	}
	
	public static String getFacebookAccessToken()
	{
		return MyFacebook.getInstance().getAccessToken();		
	}

	public static int getFacebookFriendCount()
	{
		return MyFacebook.getInstance().getFriendCount();
	}
	
	public static String getFacebookFriendID(int index)
	{
		return MyFacebook.getInstance().getFriendID(index);
	}
	
	public static int findFacebookFriendID(String friendID)
	{
		return MyFacebook.getInstance().findFriendID(friendID);
	}
	
	public static String getFacebookFriendName(int index)
	{
		return MyFacebook.getInstance().getFriendName(index);	
	}

	public static void initInGamePurchase(String myLicenseKey)
	{
		// The helper receives the key on the calling thread; setup is posted to the UI thread
		// afterwards.
		IGPurchase.init(myContext, myLicenseKey);
		if(myContext != null)
		{
			((Activity)myContext).runOnUiThread(new Runnable() 
			{
	            @Override
	            public void run() 
	            {
	            	IGPurchase.startSetUp();
	            }
			});
		}
	}
	public static void setIGPItemID(final String itemid)
	{
		if(myContext != null)
		{
			((Activity)myContext).runOnUiThread(new Runnable() 
			{
	            @Override
	            public void run() 
	            {
	            	// The purchase flow runs on the UI thread; its outcome is polled through
	            	// isPaymentProduct, getPaymentProductByItemID and isCancelProduct, and
	            	// completePurchase calls reSetPaymentItem.
	            	IGPurchase.PayItemByGooglePlay(itemid); 
	            }
			});
		}
	}
	public static boolean isPaymentProduct()
	{
		return IGPurchase.PaymentItem();
	}
	
	public static String getPaymentProductByItemID()
	{
		return IGPurchase.MyItemName();
	}
	
	public static void completePurchase()
	{
		IGPurchase.reSetPaymentItem();
	}
	
	public static boolean isCancelProduct()
	{
		return IGPurchase.isCancelItem();
	}
	
	public static void initNendInterstitial(final String apiKey, final String spotId)
	{
		((Activity)myContext).runOnUiThread(new Runnable() 
		{
            @Override
            public void run() 
            {
            	// spotId must be decimal digits; otherwise Integer.parseInt throws inside the
            	// posted runnable on the UI thread.
            	NendAdInterstitial.loadAd(myContext, apiKey, Integer.parseInt(spotId));
            }
		});
	}
	
	public static void showNendInterstitial()
	{
		((Activity)myContext).runOnUiThread(new Runnable() 
		{
            @Override
            public void run() 
            {
				// The show result is only logged, not returned to the caller.
				NendAdInterstitial.NendAdInterstitialShowResult result = NendAdInterstitial.showAd((Activity)myContext);
	            Log.d("NEND = ", result.name());
            }
		});
	}
	
	/**
	 * An instance method, unlike the rest, and it only logs the status name.
	 */
	public void onCompletion(NendAdInterstitial.NendAdInterstitialStatusCode statusCode) {
		Log.d("NEND", statusCode.name());
	}
	public static void getline()
	{
		// Text-only share of the description, limited to one package; no share flag is set.
		Intent LineIntent = new Intent();
		LineIntent.setPackage("jp.naver.line.android");
		LineIntent.setAction(Intent.ACTION_SEND);
		LineIntent.setType("text/plain");  
		LineIntent.putExtra(Intent.EXTRA_TEXT, myGameShareDesc);
		myContext.startActivity(Intent.createChooser(LineIntent, CommonFunction.myGameShareTitle));
	}
	public static void gettwitter()
	{
		// Passes false, so no screenshot is attached.
		showGameShareOnlyTwitter(false);
	}
	
	public static void getfacebook()
	{
		// The dialog is tracked by this class's uiHelper; the fallback sharer gets the description
		// only.
		if(FacebookDialog.canPresentShareDialog(myContext, 
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) 
		{		
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder((Activity)myContext)
				.setLink(CommonFunction.myGameShareUrl)
				.setApplicationName("Sudoku")
				.setName(CommonFunction.myGameShareDesc)
				.build();
				
				CommonFunction.uiHelper.trackPendingDialogCall(shareDialog.present());
		 
		} 
		else 
		{
			String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" +CommonFunction.myGameShareDesc;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
			myContext.startActivity(intent);
		}
	}
	public static void getmail()
	{
		Intent MailIntent = new Intent();
		MailIntent.setAction(Intent.ACTION_SEND);
		MailIntent.setType("image/*");
		MailIntent.putExtra(Intent.EXTRA_TEXT,CommonFunction.myGameShareDesc);
		List<ResolveInfo> activityList = myContext.getPackageManager().queryIntentActivities(MailIntent, 0);
		for (final ResolveInfo ri : activityList) 
		{
		    if (ri.activityInfo.name.contains("android.gm")) 
		    {
		    	ActivityInfo activity = ri.activityInfo;
		    	ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				MailIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				MailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);		    	
		    	MailIntent.setComponent(name);
		    	myContext.startActivity(MailIntent);
				break;
		    }
		}
	}
	
	public static void showGameShareOnlyTwitter(boolean isTweetImages)
	{
		try 
		{
			// findTwitterClient both finds and launches the client, so this method only handles
			// the not-found case, by opening the store page.
			Intent tweetIntent = findTwitterClient(isTweetImages);
			
			if(tweetIntent == null) // Twitter not installed
			{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://details?id=" + "com.twitter.android"));
				myContext.startActivity(i);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public static Intent findTwitterClient(boolean isTweetImages)
	{		
		String[] twitterApps = new String[4];
		twitterApps[0] = "com.twitter.android";
		twitterApps[1] = "com.twidroid";
		twitterApps[2] = "com.handmark.tweetcaster";
		twitterApps[3] = "com.thedeck.android";

		Intent tweetIntent = new Intent();
		tweetIntent.setAction(Intent.ACTION_SEND);
		tweetIntent.setType("image/*");
		PackageManager packageManager = ((Activity)myContext).getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(tweetIntent, 0);
		for(int i = 0; i < twitterApps.length; i++)
		{
			for (ResolveInfo resolveInfo : list) 
			{
				System.out.print("list:" +list);
				if(resolveInfo.activityInfo.name.contains(twitterApps[i]))
				{
					ActivityInfo activity = resolveInfo.activityInfo;
					ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name );
					tweetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					tweetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					tweetIntent.setComponent(name);
					tweetIntent.putExtra(Intent.EXTRA_TEXT,CommonFunction.myGameShareDesc);
					// Raised just before launch; the game consumes it through GetShareHitsFlag.
					isPressShare = true;
					if(isTweetImages)
					{
						// Reads from the engine's writable path, so the engine must have saved
						// captureScene.png there beforehand.
						ShareFile = SaveScreenShotByFile("captureScene.png");
						Uri imageUri = Uri.fromFile(ShareFile);
						tweetIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
					}
					myContext.startActivity(tweetIntent);
					return tweetIntent;
				}
			}			
		}
		return null;
	}
	public static File SaveScreenShotByFile(String image)
	{
		Bitmap bm = BitmapFactory.decodeFile(Cocos2dxHelper.getCocos2dxWritablePath() + "/" + image);
		// The screenshot is scaled to at most 256 times the display density in height, e.g. 512 px
		// on a density-2.0 screen.
		bm = scaleDownBitmap(bm, 256, myContext);
		String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "com.galridex.yuusyaminna";
		Log.e("image file_path", file_path);
		
		File dir = new File(file_path);
		if(!dir.exists())
		{
			dir.mkdirs();
		}
		
		// The counter is bumped and committed before the write, so a failed write still uses up a
		// number.
		ShareFileCourt++; 
    	SharedPreferences.Editor editor = data.edit();  
    	editor.putInt("ShareCourt", ShareFileCourt);  
    	editor.commit();
    	// Keep only the last five screenshots
    	if(ShareFileCourt>=5)
    	{
			// Example: counter 7 writes 7.png and deletes 2.png, leaving 3.png to 7.png.
			File oldfile = new File(dir,(ShareFileCourt-5) + ".png");
			if(oldfile.exists())
			{
				oldfile.delete();
			}
    	}

		File file = new File(dir,ShareFileCourt + ".png");
		try{
			FileOutputStream fOut = new FileOutputStream(file);
			// PNG is lossless, so the quality value does not change the output; a write failure is
			// printed and the File is still returned.
			bm.compress(Bitmap.CompressFormat.PNG, 80, fOut);
			fOut.flush();
			fOut.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return file;
	}
	
	public static void PressShareHits()
	{
		
	}
	public static boolean GetShareHitsFlag()
	{
		// Read and clear: the first call after a launch returns true, later calls false until
		// isPressShare is raised again.
		boolean hit = false;
		if (isPressShare)
		{
			isPressShare = false;
			hit = true;
		}
			return hit;
	}
	
	public static void SetWebViewY(float y )
	{
		
		// Needs initWebViewIcon's post to have run.
		webViewIcon.SetWebViewY(y);
	}
	
	/**
	 * This and the eight Fluct methods after it are empty.
	 */
	public static void initFluctBanner(String pMediaID)
	{	
		
	}
	
	public static void showFluctBanner(boolean pAtBottom)
	{	
		
	}
	
	public static void hideFluctBanner()
	{	

	}
	
	public static void initFluctInters(String pMediaID)
	{	
		
	}
	
	public static void showFluctInters()
	{	
		
	}
	
	public static void hideFluctInters()
	{
		
	}
	
	public static void initFluctIcon(String pMediaID)
	{	
		
	}
	
	public static void showFluctIcon(float pX, float pY)
	{	

	}
	
	public static void hideFluctIcon()
	{
			
	}
	
	public static void scheduleNotification(String pMessage, String pTag, int pTimeMins, int pTimeSecs, boolean pRoundSec, int pRepeatTimeMins)
    {
    	Calendar calendarInst = Calendar.getInstance();
    	Log.d("Notifications", "scheduleNotification now time " +  (System.currentTimeMillis()));
    	// Fire time is now plus the minutes and seconds, e.g. 90 minutes and 30 seconds from
    	// 10:00:00 gives 11:30:30.
    	calendarInst.setTimeInMillis(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(pTimeMins) + TimeUnit.SECONDS.toMillis(pTimeSecs));
    	Log.d("Notifications", "scheduleNotification set time " +  (calendarInst.getTime()));

		// Adjust the alarm time (reset seconds)
    	if(pRoundSec)
    	{
	    	// Sets seconds to 0 but leaves milliseconds as they were, so 11:30:30.250 becomes
	    	// 11:30:00.250.
	    	calendarInst.set(
	    			calendarInst.get(Calendar.YEAR), 
	    			calendarInst.get(Calendar.MONTH), 
	    			calendarInst.get(Calendar.DAY_OF_MONTH), 
	    			calendarInst.get(Calendar.HOUR_OF_DAY),
	    			calendarInst.get(Calendar.MINUTE), 
	    			0);
	    	Log.d("Notifications", "scheduleNotification set round sec time " +  (calendarInst.getTime()));
    	}

    	// Each entry whose id equals the current value bumps it by one, and the scan starts again,
    	// so the id is one that no entry holds. Example: entries with ids "1" then "0" take
    	// _notifID from 0 to 1 to 2.
    	for(int i = 0; i < _notifList.size(); i++)
    	{
    		if(Integer.valueOf(_notifList.get(i).second) == _notifID)
    		{
    			_notifID++;
    			i = -1;
    		}
    	}

    	Intent intent = new Intent(myContext, NotificationCenter.class);
    	intent.putExtra("NotifID", Integer.toString(_notifID));
    	intent.putExtra("NotifMsg", pMessage);
    	intent.putExtra("NotifTag", pTag);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	// The chosen id is also copied into the receiver class's static field.
    	NotificationCenter._notifID = _notifID;
    	// The id is the request code, so each entry gets its own PendingIntent;
    	// FLAG_CANCEL_CURRENT replaces any pending one with the same id along with its extras.
    	PendingIntent pendingIntent =PendingIntent.getBroadcast(myContext, _notifID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    	AlarmManager alarmManager =(AlarmManager) myContext.getSystemService(Context.ALARM_SERVICE);

    	// Any positive pRepeatTimeMins selects a daily repeat; zero or less schedules a single
    	// alarm. RTC_WAKEUP wakes the device at the wall-clock time.
    	if(pRepeatTimeMins > 0)
    	{
    		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendarInst.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    	}
    	else
    	{
    		alarmManager.set(AlarmManager.RTC_WAKEUP,calendarInst.getTimeInMillis(), pendingIntent);
    	}
    	
    	// The same tag may be added again, giving duplicate tags with different ids; the whole
    	// list is then rewritten to preferences.
    	_notifList.add(new Pair<String, String>(pTag, Integer.toString(_notifID)));

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(myContext);
		StringBuilder saveList = new StringBuilder();
		
		for(Pair<String, String> tmp : _notifList)
		{
			saveList.append(tmp.first);
			saveList.append(",");
			saveList.append(tmp.second);
			saveList.append(":");
		}
		// commit writes synchronously, so the saved list matches memory when this returns.
		sp.edit().putString("NotifList", saveList.toString()).commit();
		
		Log.d("Notifications", "Schedule " + pTag + " " + intent.getStringExtra("NotifMsg"));
		Log.d("Notifications", "saveList " + saveList.toString());
    }
	
	/**
	 * Tags match whole, so "A" does not match a stored "ABSOLUTE_A". Only the first match is
	 * checked.
	 */
	public static boolean isNotificationScheduled(String pTag)
	{
		for(Pair<String, String> tmp : _notifList)
    	{
			if(tmp.first.equals(pTag)) // Tag in the list
			{
				Log.d("Notifications", pTag + " is on the list");
				
				Intent intent = new Intent(myContext, NotificationCenter.class);
		    	// FLAG_NO_CREATE returns null instead of creating, so this tells whether the
		    	// alarm's PendingIntent still exists. Extras take no part in the match, so a bare
		    	// intent for the same class with the same request code finds it.
		    	PendingIntent pendingIntent =PendingIntent.getBroadcast(myContext, Integer.valueOf(tmp.second), intent, PendingIntent.FLAG_NO_CREATE);
		    	
		    	return pendingIntent != null;
			}
    	}
		
		return false;
	}
	
	public static String getScheduledNotifications()
	{
		String allNotifStr = "";
		for(Pair<String, String> tmp : _notifList)
    	{
			// One "tag id" line per entry, e.g. "DAILY 0" followed by a newline.
			allNotifStr += tmp.first + " " + tmp.second +"\n";
    	}
		Log.d("Notifications", "All notifications: \n" + allNotifStr);
		return allNotifStr;
	}
	
	public static void cancelNotification(String pTag)
    {
    	// Only the first entry whose tag is pTag is cancelled.
    	for(Pair<String, String> tmp : _notifList)
    	{
			if(tmp.first.equals(pTag)) // Tag in the list
			{
				Intent intent = new Intent(myContext, NotificationCenter.class);
			    AlarmManager alarmManager =(AlarmManager) myContext.getSystemService(Context.ALARM_SERVICE);
			    // Rebuilt with the same class and request code, which is enough for
			    // AlarmManager.cancel to match the scheduled alarm.
			    PendingIntent pt = PendingIntent.getBroadcast(myContext, Integer.valueOf(tmp.second), intent, 0);
			    alarmManager.cancel(pt);
			    
				// The break right after this removal keeps the for-each loop from running on over
				// the changed list.
				_notifList.remove(tmp);

				Log.d("Notifications", "Cancel " + tmp.first + " " + tmp.second);

				break;
			}
    	}
    	

		// The list is saved again even when no tag matched.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(myContext);
		StringBuilder saveList = new StringBuilder();
		
		for(Pair<String, String> tmp : _notifList)
		{
			saveList.append(tmp.first);
			saveList.append(",");
			saveList.append(tmp.second);
			saveList.append(":");
		}
		sp.edit().putString("NotifList", saveList.toString()).commit();
		
		Log.d("Notifications", "saveList " + saveList.toString());
    }
	
	public static void cancelAllNotifications()
	{
		List<Pair<String, String>> listToRemove = new ArrayList<Pair<String, String>>();

		for(Pair<String, String> tmp : _notifList)
    	{
			// Tags containing "ABSOLUTE" anywhere survive; the rest are cancelled and collected.
			if(tmp.first.contains("ABSOLUTE") == false) // Remove only normal notification
			{
				Intent intent = new Intent(myContext, NotificationCenter.class);
			    AlarmManager alarmManager =(AlarmManager) myContext.getSystemService(Context.ALARM_SERVICE);
			    PendingIntent pt =PendingIntent.getBroadcast(myContext, Integer.valueOf(tmp.second), intent, 0);
			    Log.d("Notifications", "Cancel all... " + pt.toString());
			    alarmManager.cancel(pt);
			    
			    listToRemove.add(tmp);
			}
    	}
		
		// Removal happens after the scan, so the list is not changed while it is being iterated.
		for(Pair<String, String> tmp : listToRemove)
		{
			_notifList.remove(tmp);
		}
		listToRemove.clear();
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(myContext);
		StringBuilder saveList = new StringBuilder();
		
		for(Pair<String, String> tmp : _notifList)
		{
			saveList.append(tmp.first);
			saveList.append(",");
			saveList.append(tmp.second);
			saveList.append(":");
		}
		sp.edit().putString("NotifList", saveList.toString()).commit();
		
		// The counter is reset even though ABSOLUTE entries remain. The scan in
		// scheduleNotification steps past their ids.
		_notifID = 0;
		Log.d("Notifications", "Cancel all notifications");
		Log.d("Notifications", "saveList " + saveList.toString());
	}	

	public static void showAppirater()
	{
	}	
	
	public static void initIconAdsInWebView() 
	{		
        ((Activity)myContext).runOnUiThread(
			new Runnable()
			{
				public void run()
				{		
					// Creates both slots; the show, hide and setter methods below index into them
					// and need this post to have run. Posts from one thread run in order, so a
					// call made after this one sees the slots filled.
					for(int i = 0; i < 2; i++)
					{
						myWebViewIconAds[i] = new WebViewIconAds(myContext);
						myWebViewIconAds[i].init((Activity)myContext, Gravity.BOTTOM);
					}
				}
			}
		);			         
	}

	public static void showIconAdsInWebView(final int index)
	{
        ((Activity)myContext).runOnUiThread(
			new Runnable()
			{
				public void run()
				{				
					myWebViewIconAds[index].show();
				}
			}
		);			         
	}	

	public static void hideIconAdsInWebView(final int index)
	{
        ((Activity)myContext).runOnUiThread(
			new Runnable()
			{
				public void run()
				{				
					myWebViewIconAds[index].hide();
				}
			}
		);			         
	}	

	public static void setIconAdsInWebViewUrl(final String url, final int index)
	{
        ((Activity)myContext).runOnUiThread(
			new Runnable()
			{
				public void run()
				{		
					myWebViewIconAds[index].setUrl(url);
				}
			}
		);	
	}	

	public static void setIconAdsInWebViewSize(final float width, final float height, final int index)
	{
        ((Activity)myContext).runOnUiThread(
			new Runnable()
			{
				public void run()
				{				
					myWebViewIconAds[index].setSize(width, height);
				}
			}
		);			         
	}	

	public static void setIconAdsNumOfIcons(final int num, final int index)
	{
        ((Activity)myContext).runOnUiThread(
			new Runnable()
			{
				public void run()
				{					
					myWebViewIconAds[index].setNumOfIcon(num);
				}
			}
		);			         
	}	

	public static void setIconAdsInWebViewPos(final float x, final float y, final int index)
	{
        ((Activity)myContext).runOnUiThread(
			new Runnable()
			{
				public void run()
				{		
					myWebViewIconAds[index].setPosition(x, y);
				}
			}
		);	
	}	

	public static void initAdfurikunReward(String movieID)
	{
		System.out.println("initAdfurikunReward"+movieID);
		// Replaces any earlier reward object; the reward flag readers below return false until
		// this has run.
		myAdfurikunMovieReward = new AdfurikunMovie();
		myAdfurikunMovieReward.InitAdfurikunReward(movieID, (Activity)myContext);
	}
	
	public static void showAdfurikunVideo()
	{
		System.out.println("Play Movie");
		// Needs initAdfurikunReward first, as there is no null check here.
		myAdfurikunMovieReward.ShowAdfurikunVedio();
	}
	
	
	public static void resetMovieReward()
	{
		if (myAdfurikunMovieReward != null)
		{
			// Clears the got and showing flags and reloads only a video that was prepared.
			myAdfurikunMovieReward.myMovieRewardGot = false;
			myAdfurikunMovieReward.myMovieRewardIsShowing = false;
			if (myAdfurikunMovieReward.myMovieRewardPrepared)
				myAdfurikunMovieReward.reloadAdfurikunVideo();
		}
	}
	
	public static boolean isAdfurikunVideoShown()
	{
		return myAdfurikunMovieReward!=null?myAdfurikunMovieReward.myMovieRewardGot:false;
	}
	
	public static boolean isAdfurikunVideoPrepared()
	{
		return myAdfurikunMovieReward!=null?myAdfurikunMovieReward.mReward.isPrepared():false;
	}
	
	public static boolean isAdfurikunVideoShowing()
	{
		return myAdfurikunMovieReward!=null?myAdfurikunMovieReward.myMovieRewardIsShowing:false;
	}
	
	public static void rateApp()
	{
		// Opens the store details page for this app's own package name.
		myContext.startActivity(new Intent(
                                                       Intent.ACTION_VIEW,
                                                       Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s",
                                                                                      myContext.getPackageName()))));
	}
	
	public static void showGameReportMail(final String mail, final String appName, final String msg)
	{
		final Intent share = new Intent(Intent.ACTION_SENDTO);
        // The subject is appName, " Android v" and the version name, e.g. "Hero" and "1.2" give
        // "Hero Android v1.2".
        String subject = appName+" Android v";
		// ACTION_SENDTO with a mailto address targets mail apps only.
		share.setData(Uri.parse("mailto:"+mail));

        PackageInfo pInfo = null;
        try {
            pInfo = myContext.getPackageManager().getPackageInfo(CommonFunction.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String version = pInfo.versionName;
        

        subject+=version;

        share.putExtra(Intent.EXTRA_SUBJECT, subject);
		share.putExtra(Intent.EXTRA_TEXT, msg);
		myContext.startActivity(share);		
	}
	
	public static void initSmaAD(final String zoneID, final String userID)
	{	
		System.out.println("SMAAD init "+ zoneID + ", " +userID);
		// The outcome is only printed; no flag records whether initialisation succeeded.
		SmaAdVideo.initialize((Activity)myContext, zoneID, userID,new SmaAdVideoInitListener() {
			@Override
			public void onSmaAdVideoInitSuccess() {
				System.out.println("SMAAD init Completed!");
			}
			@Override
			public void onSmaAdVideoInitFail() {
				System.out.println("SMAAD init Failed!?????????");
			}
		});
	}
	
	public static void PlaySmaADVideo()
	{
		// The show flag is raised before play; STOP or any of the three listed errors lower it,
		// PLAY clears finished, onComplete raises it and PAUSE changes nothing.
		_isSmaadVideoAdsShow = true;
		SmaAdVideoPlayListener mSmaAdVideoPlayListener = new SmaAdVideoPlayListener()
	    {
		    @Override
		    public void onPlayVideoStatus(SmaAdVideoConstants.SmaAdVideoPlayStatus smaAdVideoPlayStatus)
		    {
		        if (smaAdVideoPlayStatus == SmaAdVideoConstants.SmaAdVideoPlayStatus.PLAY)
		        {
			        System.out.println("SMAAD onPlayVideoStatus: PLAY" );
					_isSmaadVideoFinished = false;
		        }
		        else if (smaAdVideoPlayStatus == SmaAdVideoConstants.SmaAdVideoPlayStatus.STOP)
		        {
			        System.out.println("SMAAD onPlayVideoStatus: STOP" );
			        _isSmaadVideoAdsShow = false;
		        	}
		        else if (smaAdVideoPlayStatus == SmaAdVideoConstants.SmaAdVideoPlayStatus.PAUSE) {
		        	System.out.println("SMAAD onPlayVideoStatus: PAUSE" );
		        	}
		        }

		    @Override
		    public void onError(SmaAdVideoConstants.SmaAdVideoPlayError smaAdVideoPlayError)
		    {
		        if (smaAdVideoPlayError == SmaAdVideoConstants.SmaAdVideoPlayError.ERROR_VIDEO_FILE_PATH_INVALID)
		        {
		        	System.out.println("SMAAD Play Error: ERROR_VIDEO_FILE_PATH_INVALID");
		        	_isSmaadVideoAdsShow = false;
		        }
		        else if (smaAdVideoPlayError == SmaAdVideoConstants.SmaAdVideoPlayError.ERROR_VIDEO_NOT_READY)
		        {
		        	System.out.println("SMAAD Play Error: ERROR_VIDEO_NOT_READY");
		        	_isSmaadVideoAdsShow = false;
		        }
		        else if (smaAdVideoPlayError == SmaAdVideoConstants.SmaAdVideoPlayError.ERROR_VIDEO_OBJECT_INVALID)
		        {
		        	System.out.println("SMAAD Play Error: ERROR_VIDEO_OBJECT_INVALID");
		        	_isSmaadVideoAdsShow = false;
		        }
		    }
		    
		    @Override
		    public void onComplete()
		    {
		        _isSmaadVideoFinished = true;
		        System.out.println("SMAAD isSmaadVideoFinished");
		    }
	    };
	    
	    SmaAdVideo.playVideo((Activity)myContext, mSmaAdVideoPlayListener);
	}
	
	public static void canPlayVideo()
	{
		if (!isWaitingResult)
		{
			isWaitingResult = true;
			// Only the first success while the latch is clear raises ready: a success sets ready
			// and the latch, ResetVideo clears ready, and a further success leaves ready false
			// until resetSmaadCanPlay clears the latch. A failure clears both.
			SmaAdVideo.canPlayVideo(new SmaAdVideoCanPlayListener() {
		        @Override
		        public void onResult(boolean isSuccess, String userPay, String pay) {
		            if (isSuccess) 
		            {
		                // Both branches clear the waiting flag, which allows the next query.
		                isWaitingResult = false;
		                if (!isSmaadReadyFlag) {
		                	isSmaadReadyFlag = true;
		                	_isSmaadVideoAdsReady = true;
		                }
		            }
		            else 
		            {
		            	_isSmaadVideoAdsReady = false;
		                isWaitingResult = false;
		                if (isSmaadReadyFlag == true) {
		                	isSmaadReadyFlag = false;
		                	_isSmaadVideoAdsReady = false;
		                }
		            }
		        }
		    });
		}
	}

	public static void ResetVideo()
	{
				System.out.println("SMAAD Reset");
				// Leaves the finished flag and the latch alone; ResetSmaADReward and
				// resetSmaadCanPlay clear those.
				_isSmaadVideoAdsReady = false;
				_isSmaadVideoAdsShow = false;

	}
	
	public static void ResetSmaADReward()
	{
		_isSmaadVideoFinished = false;
	}
	
	public static boolean getIsSmaadVideoAdsShow()
	{
		return _isSmaadVideoAdsShow;
	}
	
	public static boolean getIsSmaadVideoAdsReady()
	{
		return _isSmaadVideoAdsReady;
	}
	
 	public static boolean getIsSmaadVideoFinished()
	{
		return _isSmaadVideoFinished;
	}
 	
 	public static void resetSmaadCanPlay()
	{
		isSmaadReadyFlag = false;
	}
}
