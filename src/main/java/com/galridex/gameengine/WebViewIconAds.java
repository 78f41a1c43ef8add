/*
 * Hosts a transparent web ad panel without scrollbars inside its own full-screen FrameLayout
 * overlay, and lets the game move, resize, show and hide it. init records the activity, reads the
 * screen metrics, loads a fixed page, wraps the view in myIconLayout through the overridden
 * addView, hides it and sends link taps to an external app. setGravity rebuilds the overlay around
 * a new gravity. setPosition places and scales the panel using the size given to setSize or
 * setNumOfIcon. Layout work is posted to the UI thread, and init must run before any of these
 * calls.
 */
package com.galridex.gameengine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewIconAds extends WebView
{
	private static int	      myflParamsWidth;
	private static int	      myflParamsHeight;
	/**
	 * Panel size in game units, doubled by setSize. Static and 0 until setSize or setNumOfIcon
	 * runs, and in that case setPosition gives the panel zero size.
	 */
	private static int       myWidth;
	private static int       myHeight;
	
	/**
	 * Overwritten by each constructor call, so getInstance returns the latest instance, or null
	 * before any is built.
	 */
	private static WebViewIconAds _instance = null;
	
	/**
	 * Size of one icon, passed to setSize by setNumOfIcon. Set only in init, so calling
	 * setNumOfIcon before init yields zero.
	 */
	private int              myIconWidth;
	private int              myIconHeight;
	private String           myUrl;
	private int              myGravity;
	
	private Activity	    	myMainActivity;
	
	private boolean	    	myLoadedFlag = false;
	/**
	 * Guards addView so the overlay is built and attached only once.
	 */
	private boolean          myIsAddedView = false;
	
	private FrameLayout 		myIconLayout;
	
	
	/**
	 * Snapshot taken in init; setPosition scales from it, so a later change in screen size is not
	 * seen until init runs again.
	 */
	private static DisplayMetrics m_displaymetrics = new DisplayMetrics();
	
	
	/*****************************************************************************************************
	 * WebViewIconAds Constructor
	 *****************************************************************************************************/
	public WebViewIconAds(Context context)
	
	{
		super(context);
		
		_instance = this;
	}
	
	public static WebViewIconAds getInstance()
	{
		return _instance;
	}
	
	/*********************************************************************************************
	 * init WebViewIconAds 
	 * @param mainactivity - MainActivity
	 * @param gravity   layout gravity of the icon container
	 *********************************************************************************************/
	public void init(final Activity mainactivity, int gravity){

		myMainActivity = mainactivity;
		/****************************************************************************************
		 * get display metrics *
		 ___________________________________________________________________________________________*/
		myMainActivity.getWindowManager().getDefaultDisplay().getMetrics(m_displaymetrics);
        /**************************************************************************************
		 * Set Default Value *
		 ______________________________________________________________________________________________*/
		myflParamsWidth  = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Example: heightPixels 1920 gives (110*1920)/1136 ≈ 185.9, truncated to 185.
		myflParamsHeight =  (int) ((110.0F * WebViewIconAds.m_displaymetrics.heightPixels) / 1136.0F);
		
		
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		
		myIconWidth = 125;
		myIconHeight = 130;
		
		myGravity = gravity;
		/***************************************************************************************
		 * Init WebView object *
		 _________________________________________________________________________________________*/
        this.getSettings().setJavaScriptEnabled(true);

        // Loaded before the view is attached; the load continues in the background.
        String url = "https://ads.example/ad/ios/blockland/ad_android.php";
        this.loadUrl(url);
        
        /***************************************************************************************
		 * add View *
		 _________________________________________________________________________________________*/
        addView(this);
        /*****************************************************************************************
         * Init WebView Other Property
         _________________________________________________________________________________________*/
        setBackgroundColor(Color.TRANSPARENT);
        // Forces a software layer on API 11 and later; the link handler sets it again after each
        // external launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        	setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        /****************************************************************************************
         * set visibility *
         _________________________________________________________________________________________*/
        setVisibility(View.INVISIBLE);
        /****************************************************************************************
         * other process *
         _________________________________________________________________________________________*/
        myLoadedFlag = true;
        
        /*******************************************************************************************
         * Set WebViewClient Function 
         ______________________________________________________________________________________________*/
        setWebViewClient(new WebViewClient(){

			// Logs each attempted navigation and ignores the two exempt addresses without loading
			// or launching them. Every other address goes to an external app. true is returned in
			// each case, so the WebView itself never navigates.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) 
			{
				Log.v("webviewicon test", "Webviewicon loading= " + url) ;
				// Uses contains, not equals, so any URL with either string inside it, including
				// one with a longer query, is exempt.
				if( url.contains("http://ads.example/ad/android/house_top/?pn=") || 
					url.contains("http://ads.example/ad/ios/coinland/native_android.php"))
					return true ;
				
				// If no app handles the intent, the exception is printed and the tap is ignored;
				// the layer type is set again either way.
				myMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						try
						{
							myMainActivity.startActivity(intent);
						}
						catch(ActivityNotFoundException e) { e.printStackTrace(); }
						
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			            	setLayerType(View.LAYER_TYPE_SOFTWARE, null);                     
					}
				});
				return true;
			}
        	
        });
		
	}
	
	
	@Override
	public void addView(View v)
	{
		// Returns early if the view already has a parent or the overlay exists. A second call
		// therefore neither hits the framework's error for a child that already has a parent nor
		// stacks a second overlay.
		if( v.getParent() != null || myIsAddedView == true )
		{
			return;
		}
		// The overlay fills the content area, and the panel sits inside it at myflParamsWidth by
		// myflParamsHeight.
		myIconLayout = new FrameLayout(myMainActivity);
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);	
		fParams.gravity = myGravity;
		myIconLayout.setLayoutParams(fParams);
		
		FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(myflParamsWidth,myflParamsHeight);
		// Adds horizontal centring to the given gravity; Gravity.BOTTOM, for example, puts the
		// panel at bottom centre.
		tParams.gravity = myGravity | Gravity.CENTER_HORIZONTAL;
		
		myIconLayout.addView(v, tParams);
		// Layered above the existing content, matching the parent in both directions.
		myMainActivity.addContentView(myIconLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
		myIsAddedView = true;
	}
	
	public void setGravity(int g)
	{
		// Stored before posting, so the posted runnable reads the new value.
		myGravity = g;
		setGravity();
	}
	/***********************************************************************************
	 * Set Gravity *
	 _________________________________________________________________________________*/
	public void setGravity()
	{
		myMainActivity.runOnUiThread(new Runnable() 
		{	
			@Override
			public void run() 
			{
				// Rebuilds both sets of params rather than editing them. myIconLayout is created
				// in init, so this needs init to have run.
				FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);	
				fParams.gravity = myGravity;
				myIconLayout.setLayoutParams(fParams);
				
				FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(myflParamsWidth,myflParamsHeight);
				tParams.gravity = myGravity | Gravity.CENTER_HORIZONTAL;
				
				// Removing and re-adding the panel with tParams applies the new gravity to it;
				// requestLayout then lays out the overlay again.
				myIconLayout.removeView(WebViewIconAds.this);
				myIconLayout.addView(WebViewIconAds.this,tParams);
				myIconLayout.requestLayout();
			}
		});
	}
	
	/*************************************************************************************
	 * Show WebViewIconAds *
	 _______________________________________________________________________________________*/
	public void show()
	{
		myMainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try
				{
					// Waits for myLoadedFlag; init sets it before returning, so once init is done
					// the loop body does not run.
					while(!WebViewIconAds.this.myLoadedFlag)  { this.wait(50); }
				}
				catch(InterruptedException e) { e.printStackTrace(); }
		        
				// Acts only while the panel is INVISIBLE, so a repeated show does not request
				// layout again.
				if( WebViewIconAds.this.getVisibility() == View.INVISIBLE )
				{
					myIconLayout.requestLayout();
					WebViewIconAds.this.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	/********************************************************************************************
	 * Hide WebViewIconAds *
	 ______________________________________________________________________________________________*/
	public void hide()
	{
		myMainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Only hides a visible panel, so repeated calls change nothing.
				if( WebViewIconAds.this.getVisibility() == View.VISIBLE )
					WebViewIconAds.this.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/****************************** Set Position *********************************************
	 * set position
	 ______________________________________________________________________________________________*/
	public void setPosition(final float xPos, final float yPos)
	{
		myMainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Large and xlarge screen layouts count as tablets.
				boolean isTablet = (myMainActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
				if( !isTablet )
				{
					// Phones scale game units by widthPixels/640 and anchor the panel's centre at
					// (xPos, yPos) from the bottom-left. Example: after setNumOfIcon(1) with
					// widthPixels 720, the integer math gives 250*720/640 = 281 and 260*720/640 =
					// 292. At xPos 320 the left margin is (int)(360 - 140.5) = 219.
					float adsWidth = (myWidth * m_displaymetrics.widthPixels) / 640;
					float adsHeight = (myHeight * m_displaymetrics.widthPixels) / 640;
					FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams((int) adsWidth, (int) adsHeight);
					lParams.bottomMargin = (int) ((yPos * m_displaymetrics.widthPixels) / 640 - (adsHeight / 2));
					lParams.leftMargin = (int) ((xPos * m_displaymetrics.widthPixels) / 640 - (adsWidth / 2));
					lParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
					setLayoutParams(lParams);
				}
				else
				{
					setBackgroundColor(Color.TRANSPARENT);
					// Tablets scale by heightPixels/960 instead and also scale the view. Since
					// adsHeight cancels out, scaleFactor is 2*heightPixels/(960*density). Example:
					// heightPixels 1536 and density 2 give 3072/1920 = 1.6.
					float adsWidth = (myWidth * m_displaymetrics.heightPixels) / 960;
					float adsHeight = (myHeight * m_displaymetrics.heightPixels) / 960;
					float dpi = WebViewIconAds.this.myMainActivity.getApplicationContext().getResources().getDisplayMetrics().density;
					float iconHeight = adsHeight * dpi;
					float iconAllowHeight = (2 * adsHeight * m_displaymetrics.heightPixels) / 960;
					float scaleFactor = iconAllowHeight / iconHeight;
					
					FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams((int) adsWidth, (int) adsHeight);
					lParams.bottomMargin = (int) ((yPos * m_displaymetrics.heightPixels) / 960 - (adsHeight * scaleFactor / 2));
					// setScaleX and setScaleY scale about the view's centre by default. So the
					// left margin adds half the extra width, (scaleFactor - 1) * adsWidth / 2, and
					// the bottom margin uses the scaled height.
					lParams.leftMargin = (int) ((xPos * m_displaymetrics.heightPixels) / 960 - (adsWidth / 2) + (scaleFactor - 1) * adsWidth / 2);
					lParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
					setLayoutParams(lParams);
					setScaleX(scaleFactor);
					setScaleY(scaleFactor);
					
					float webViewWidthInCC = myWidth;
					float webViewWidthInGL = (adsWidth / 2) + (scaleFactor - 1) * adsWidth / 2;
					// Injects a script that sets the page zoom from the scaled half-width, divided
					// by the game width times half the device pixel ratio.
					loadUrl("javascript:(function() { document.body.style.zoom = (" + webViewWidthInGL +
							" / (" + webViewWidthInCC + " * (window.devicePixelRatio / 2))); })()");
					// Blocks touchmove on the page body; this script calls the page's jQuery $
					// function.
					loadUrl("javascript:(function() { $('body').bind('touchmove', function(e) { e.preventDefault() }) })()");
				}
	        }
		});
	}
	
	public void setUrl(String url)
	{
		myUrl = url;
		// The load is posted to the UI thread, where WebView calls run.
		myMainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				WebViewIconAds.this.loadUrl(myUrl);
			}
		});
	}
	
	public void setSize(float width, float height)
	{
		// Doubles the given size and only stores it; it takes effect at the next setPosition.
		myWidth = (int)(width * 2);
		myHeight = (int)(height * 2);
	}
	/*****************************************************************************************
	 * set icon numbers
	 *******************************************************************************************/
	public void setNumOfIcon(int num)
	{
		// Width grows with the icon count while height stays that of one icon. Example: num 3
		// gives myWidth 750 and myHeight 260.
		setSize(myIconWidth * num, myIconHeight);
	}
}
