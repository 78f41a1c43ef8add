/*
 * Shows a web-based ad in a WebView subclass placed over the activity inside a full-screen
 * FrameLayout. init must run first: it records screen metrics and gravity, loads the ad page,
 * attaches the view hidden, and installs a client that sends pages outside the ad server to the
 * external browser. setSize and then setPosition size and place the view from design-space
 * coordinates. show and hide toggle visibility, setGravity repositions the view within its
 * container, and setUrl loads another page; these post their view changes to the UI thread.
 * getInstance returns the most recently constructed object.
 */
package com.galridex.gameengine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewAds extends WebView {
	
	private static WebViewAds _instance = null;
	private boolean myDebugMode;
	private FrameLayout myIconLayout;
	private Activity myMainActivity;
	private String myUrl;
	private boolean myLoadedFlag = false;
	private boolean myIsAddedView = false;
	private int myWidth;
	private int myHeight;
	private int myGravity;
	/**
	 * Filled in init and shared by all instances; setPosition scales from its pixel sizes.
	 */
	private static DisplayMetrics m_displaymetrics = new DisplayMetrics();
	/**
	 * Both values are written by the tablet branch of setPosition and read by the zoom script in
	 * onPageFinished; until then they are 0.
	 */
	float webViewWidthInCC;
	float webViewWidthInGL;
	private static int myflParamsWidth;
	private static int myflParamsHeight;
	
	public WebViewAds(Context context) {
		super(context);
		_instance = this;
	}
	 
	public static WebViewAds getInstance() {
		return _instance;
	}
	
	boolean isTablet = false;
	
	public void init(Activity mainActivity, int gravity, boolean debug){
		myMainActivity = mainActivity;
		myDebugMode = debug;
		myMainActivity.getWindowManager().getDefaultDisplay().getMetrics(m_displaymetrics);
		myflParamsWidth = FrameLayout.LayoutParams.WRAP_CONTENT;
		myflParamsHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
		myGravity = gravity;
		this.getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new WebChromeClient());		
		
		// The screen counts as a tablet when its size bits are large or extra-large.
		isTablet = (mainActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
			String url = "https://ads.example/ad/money/ad_android.php";
			loadUrl(url);
			// Goes through the addView override below, so myGravity and the static layout sizes
			// set above must already be in place.
			addView(this);
		
		if(myDebugMode){
			setBackgroundColor(Color.RED);
		}
		else{
			setBackgroundColor(Color.TRANSPARENT);
		}
		setVisibility(View.INVISIBLE);
		myLoadedFlag = true;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			// The version check limits the call to API 11 and later, where setLayerType exists.
			setLayerType (View. LAYER_TYPE_SOFTWARE , null);
		}
		
		setWebViewClient(new WebViewClient() {
 
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
			
			@Override
			public void onPageStarted (WebView view, final String url,Bitmap favicon) {
				// Pages outside the ad server are opened in the external browser.
				if(!url.startsWith("https://ads.example/ad/")){
					view.stopLoading();
					myMainActivity.runOnUiThread(new Runnable() {
						public void run() {
							Intent i = new Intent(Intent.ACTION_VIEW); 
							i.setData(Uri.parse(url)); 
							i.addCategory(Intent.CATEGORY_BROWSABLE);
							try {
								myMainActivity.startActivity(i); 
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
			
			@Override
			   public void onPageFinished(WebView view, String url) {			
				if (isTablet) {
					// Zoom is the on-screen width divided by the design width times half the pixel
					// ratio: adsWidth 400, myWidth 200 and devicePixelRatio 2 give 400 / (200 * 1)
					// = 2.
					loadUrl("javascript:(function() { document.body.style.zoom = (" + webViewWidthInGL + " / (" + webViewWidthInCC + " * (window.devicePixelRatio / 2))); })()"); 
					// Cancels touchmove on the page body so the ad cannot be scrolled by dragging.
					loadUrl("javascript:(function() { $('body').bind('touchmove', function(e) { e.preventDefault() }) })()");
				}
			}
		});
	}
	
	@Override
	public void addView(View v){
    	// The flag makes the container get built and attached only once, even if the view is
    	// detached later.
    	if(v.getParent() == null && myIsAddedView == false){
    		myIconLayout = new FrameLayout(myMainActivity);
        	FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        	fParams.gravity = myGravity;
        	myIconLayout.setLayoutParams(fParams);
        	@SuppressWarnings("deprecation")
			FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(myflParamsWidth, myflParamsHeight);
        	// The view is centred horizontally on top of whatever gravity was given.
        	tParams.gravity = myGravity | Gravity.CENTER_HORIZONTAL;
        	myIconLayout.addView(v, tParams);
    		myMainActivity.addContentView(myIconLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    		myIsAddedView = true;
    	}
    }
	
	public void setGravity(int g){
		myGravity = g;
		setGravity();
	}
	
	public void setGravity(){
		myMainActivity.runOnUiThread(new Runnable() {
			public void run() {				
	    		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	        	fParams.gravity = myGravity | Gravity.CENTER_HORIZONTAL;
	        	myIconLayout.setLayoutParams(fParams);
	    		
	        	@SuppressWarnings("deprecation")
				FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(myflParamsWidth, myflParamsHeight);
	        	tParams.gravity = myGravity | Gravity.CENTER_HORIZONTAL;
	        	
	        	// Removing and re-adding the view applies the new child parameters; myIconLayout
	        	// exists only after init has attached the view.
	        	myIconLayout.removeView(WebViewAds.this);
	        	myIconLayout.addView(WebViewAds.this, tParams);
	        	myIconLayout.requestLayout();
			}
		});
	}
	
	public void show(){
		myMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					while (!myLoadedFlag) {
				        wait(50); 
				    }				  
				} catch( InterruptedException e ) {
				    e.printStackTrace();
				} 
				
				// Only an invisible view is shown, so a second call does nothing.
				if(getVisibility() == View.INVISIBLE){
					myIconLayout.requestLayout();
					WebViewAds.this.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	public void hide(){
		myMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				if(getVisibility() == View.VISIBLE){
					WebViewAds.this.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	 public void setPosition(final float xPos, final float yPos){
	 	myMainActivity.runOnUiThread(new Runnable() {
	     	public void run() {
	     		final float webviewScaleBase = 320.0f;
	     		final float adsScaleBase = 320.0f;
	     		boolean isTablet = (myMainActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	     		if(!isTablet){
	     			// Phone sizes scale from a 640-wide design to the screen width; myWidth *
	     			// widthPixels / 640 is integer division, so myWidth 200 on 1080 pixels gives
	     			// adsWidth 337, and the 0.892 factor makes the view 300 wide.
	     			float adsWidth = (myWidth * m_displaymetrics.widthPixels / 640);
					float adsHeight = (myHeight * m_displaymetrics.widthPixels / 640);
					// Both bases are 320, so this and the view scale below multiply by 1.
					adsWidth *= adsScaleBase / webviewScaleBase;
					adsHeight *= adsScaleBase / webviewScaleBase;
					
					FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
						(int)(adsWidth * 0.892f), (int)(adsHeight * 0.892f));
					// The margins put the view's centre at (xPos, yPos), measured from the
					// bottom-left; xPos 320 gives 320 * 1080 / 640 - 150.3 = 389.7, truncated to
					// 389.
					lParams.bottomMargin =(int)(yPos * m_displaymetrics.widthPixels / 640 - (adsHeight * 0.892f)/2);
					lParams.leftMargin = (int)(xPos * m_displaymetrics.widthPixels / 640 - (adsWidth * 0.892f)/2);
					lParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
					
					setLayoutParams(lParams);
	     			setScaleX(webviewScaleBase/adsScaleBase);
	     			setScaleY(webviewScaleBase/adsScaleBase);
	     		}else{
	     			// Tablet sizes scale from a 960-high design to the screen height, without the
	     			// 0.892 factor; with 1920 pixels, myWidth 200 becomes 400.
	     			float adsWidth = (myWidth * m_displaymetrics.heightPixels / 960);
					float adsHeight = (myHeight * m_displaymetrics.heightPixels / 960);					
					FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
							(int)adsWidth, (int)adsHeight);
					lParams.bottomMargin =(int)(yPos * m_displaymetrics.heightPixels / 960 - adsHeight/2);
					lParams.leftMargin = (int)(xPos * m_displaymetrics.heightPixels / 960 - adsWidth/2);
					lParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
					setLayoutParams(lParams);
					webViewWidthInCC = myWidth;
					webViewWidthInGL = adsWidth; 
					setScrollContainer(false);
	     		}
			}
	 	});
	 }
	 
	 
	 
	 public void setUrl(String url){
		myUrl = url;
		myMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				// The field is read when the task runs, so a later setUrl issued before then
				// decides which page loads.
				loadUrl(myUrl);
			}
		});
	 }
	 
	 public void setSize(float width, float height){
		 // The cast binds before the doubling, so setSize(100.7, 50.2) stores 200 and 100;
		 // setPosition scales these doubled values, so setSize must come first.
		 myWidth = (int)width*2;
		 myHeight = (int)height*2;
	 }
}
