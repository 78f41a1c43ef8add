/*
 * Shows a transparent, full-width web banner in a strip of the activity's window and slides it up
 * and down as the game scrolls. init must run first. It records the activity, sizes the strip from
 * the screen height, starts loading a fixed page, attaches the view hidden through addView, and
 * sends every link tap to an external app. show and hide change visibility on the UI thread.
 * SetWebViewY recomputes the strip's height and top margin from a fractional offset, using the
 * resting top position stored in myPosY and the strip height in myMaxHeight.
 */
package com.galridex.gameengine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewIcon extends WebView{
	/**
	 * Set to the most recently constructed instance. init and addView configure and attach this
	 * static reference, so with more than one instance they act on the last one built.
	 */
	private static WebView myWebView;

	private boolean	    myLoadedFlag = false;
	private static int    myflParamsWidth;
	/**
	 * Static, so every instance shares it and each init call overwrites it.
	 */
	private static int    myflParamsHeight;
	private int    myGravity;
	
	private Activity     myMainActivity;

	private FrameLayout  myIconLayout;
		
	/**
	 * Filled by init from the default display and shared by all instances.
	 */
	private static DisplayMetrics m_displaymetrics = new DisplayMetrics();
	
	/**
	 * Resting top margin in pixels, chosen by addView; SetWebViewY offsets from it.
	 */
	private float myPosY;
	/**
	 * Full strip height in pixels, copied from myflParamsHeight; SetWebViewY never lets the height
	 * go above it.
	 */
	private float myMaxHeight;

	
	/*****************************************************************************************************
	 * WebViewIcon Constructor
	 *****************************************************************************************************/
	public WebViewIcon(Context context)
	{
		super(context);
		// Published in the constructor so the static reference is ready when init installs the
		// client and attaches the view.
		myWebView = this;
	}
	
	
	/*********************************************************************************************
	 * init WebViewIcon 
	 * @param mainactivity -MainActivity
	 * @param gravity layout gravity
	 *********************************************************************************************/
	public void init(final Activity mainactivity, int gravity){

		// Must come first in init, because the metric lookup, addView and the link handler all go
		// through the activity.
		myMainActivity = mainactivity;
		/****************************************************************************************
		 * get display metrics *
		 ___________________________________________________________________________________________*/
		myMainActivity.getWindowManager().getDefaultDisplay().getMetrics(m_displaymetrics);
        /**************************************************************************************
		 * Set Default Value *
		 ______________________________________________________________________________________________*/
		myflParamsWidth   = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Scales a height of 156 on a 1136 reference to the real screen. For heightPixels 1920:
		// 156*1920/1136 ≈ 263.66, truncated to 263.
		myflParamsHeight  =  (int) (156.0F * WebViewIcon.m_displaymetrics.heightPixels / 1136.0F);
		
		myGravity = gravity;
		
		/***************************************************************************************
		 * Init WebViewIcon object *
		 _________________________________________________________________________________________*/
        this.getSettings().setJavaScriptEnabled(true);

        //URL
        String url = "https://ads.example/ad/minnnayuusya/ad_android.html";
        // The page loads asynchronously; the view is attached and hidden right after, so it stays
        // invisible until show is called, whatever the load state.
        this.loadUrl(url);
        /***************************************************************************************
		 * add View *
		 _________________________________________________________________________________________*/
        addView();
        
        /****************************************************************************************
         * set visibility *
         _________________________________________________________________________________________*/
        this.setVisibility(View.INVISIBLE);
        /****************************************************************************************
         * other process *
         _________________________________________________________________________________________*/
        myLoadedFlag = true;
        
        /*******************************************************************************************
         * Set WebViewClient Function 
         ______________________________________________________________________________________________*/
        myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted (WebView view, String url, Bitmap favicon) {
			}
			// Every navigation the page attempts, link taps included, is cancelled in the WebView
			// and handed instead to whatever app handles a browsable VIEW intent.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) 
			{
				// If no app can open the address, the ActivityNotFoundException is printed and the
				// tap is dropped.
				myMainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						try {
							myMainActivity.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
				});
				// Returning true keeps the WebView on its current page.
				return true;
			}
		});
	}
	
	/*************************************************************************************
	 * add WebView *
	 _____________________________________________________________________________________*/
	public void addView()
	{
		// Reads fresh metrics rather than m_displaymetrics and picks a top position from the
		// height-to-width ratio. It then attaches the strip with full width and myMaxHeight.
		// myflParamsHeight must already be computed, as init does before calling here.
		DisplayMetrics dm = new DisplayMetrics();
		myMainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float displayHeight = dm.heightPixels;
		float displayWidth  = dm.widthPixels;

		// Exact float equality, so only screens whose ratio comes out at exactly these values take
		// the first two branches; every other ratio takes the last one. Example: 1280 by 720 gives
		// about 1.7778, so the top is (int)(0.6540493*1280) = 837.
		if( displayHeight / displayWidth == 1.6444445F )
		{
			myPosY         = (int)(0.7068662F * displayHeight);														// position y
		}else if(displayHeight / displayWidth == 1.2708334F ){
			myPosY         = (int)(0.79489434F * displayHeight);														// position y
		}else{
			myPosY         = (int)(0.6540493F * displayHeight);														// position y
		}
        
		// Becomes the upper bound that SetWebViewY clamps the height to.
		myMaxHeight = myflParamsHeight;
		
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
																		(int) myMaxHeight);									// layout object 생성
		// With gravity TOP, the margin places the strip myPosY pixels below the top of the content
		// area.
		lParams.topMargin = (int)myPosY;
		lParams.gravity = Gravity.TOP;
		myWebView.setBackgroundColor(Color.TRANSPARENT);
		// addContentView layers the strip above the existing content instead of replacing it.
		myMainActivity.addContentView(myWebView, lParams);																	// add Content View
	}
	public void setGravity(int g)
	{       
		//  비어있음.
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
				//  비어있음.
			}
		});
	}
	/*************************************************************************************
	 * Show WebViewIcon *
	 _______________________________________________________________________________________*/
	public void show()
	{
		// Posted to the UI thread so callers may be on another thread; the change takes effect
		// after show returns.
		myMainActivity.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				WebViewIcon.this.setVisibility(View.VISIBLE);
			}
		});
	}
	/********************************************************************************************
	 * Hide WebViewIcon *
	 ______________________________________________________________________________________________*/
	public void hide(){
		myMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// INVISIBLE rather than GONE, so the strip keeps its place in the layout.
				WebViewIcon.this.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * Y is a fraction of the screen height. The strip's top moves by -Y*displayHeight from myPosY,
	 * and its height follows Y, clamped to 0 or to myMaxHeight.
	 */
	public void SetWebViewY(final float Y){
		myMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DisplayMetrics dm = new DisplayMetrics();
				myMainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
				float displayHeight = dm.heightPixels;
				float displayWidth  = dm.widthPixels;
				// Example on a 1280 by 720 screen with Y = -0.05: myY = 837 + 64 = 901.
				int myY = (int) (myPosY - Y * displayHeight);
				int myHeight ;
				if( displayHeight / displayWidth == 1.6444445F )
				{
					// On the last branch of the same example: (int)(191.5 - 64) = 127.
					myHeight = (int) (0.08362676F*displayHeight - (-Y)*displayHeight);
				}else if( displayHeight / displayWidth == 1.2708334F ){
					// The base here is a fixed -48 pixels, so the height passes the collapse
					// threshold only once Y*displayHeight exceeds 58.
					myHeight = (int) (-48F - (-Y)*displayHeight);
				}else{
					myHeight = (int) (0.14964789F*displayHeight - (-Y)*displayHeight);
				}
				// Computed before clamping, so in the collapse case it still holds the unclamped
				// height minus the maximum.
				int myAddY = (int) (myHeight - myMaxHeight);
				
				// Ten pixels or less collapses the strip to zero height rather than leaving a
				// sliver.
				if(myHeight <= 10)
				{
					myHeight = 0;
				}else{
					if(myHeight >= myMaxHeight){
						myAddY = 0;
						myHeight = (int) myMaxHeight;
					}
				}
				
				FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						myHeight);									// layout object 생성
				// This works out to myY whenever the height is kept or clamped to myMaxHeight;
				// only a collapsed strip gets myY minus its unclamped height. In the example,
				// myMaxHeight = 175 and myAddY = -48, so 901 + 48 - 175 + 127 = 901.
				lParams.topMargin = myY - myAddY - (int) myMaxHeight + (myHeight);
				lParams.gravity = Gravity.TOP;
				myWebView.setLayoutParams(lParams);
			}
		});
	}
}
