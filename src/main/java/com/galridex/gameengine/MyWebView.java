/*
 * Manages one in-app browser view laid over the activity. init creates it invisible with
 * JavaScript on. openUrl loads and shows a page in one step, while preLoadUrl loads a page in the
 * background so that showPreLoadedUrl can reveal it later; removeView only hides the view again.
 * getInstance returns the most recently constructed object.
 */
package com.galridex.gameengine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class MyWebView {
	
	private static MyWebView _instance = null;
	private boolean _preLoaded;
	private Activity myMainActivity;
	public WebView myWebView;
	 
	public static MyWebView getInstance() {
		return _instance;
	}
	
	public MyWebView(Context context) {
		_instance = this;
	}
	public void init(Activity activity) {
		myMainActivity = activity;
		myWebView = new WebView(activity);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setVisibility(View.INVISIBLE);
        myWebView.setWebViewClient(new WebViewClient() {
		        @Override
		        public boolean shouldOverrideUrlLoading(WebView view, String url) {
		           // Returning false keeps link navigation inside this view instead of handing it
		           // to another app.
		           return false;
		        }
        }); 
        _preLoaded = false;
	}
        
    public void addView(View v){
    	// A view that already has a parent cannot be added again, so repeated openUrl or
    	// preLoadUrl calls reuse the existing placement.
    	if(v.getParent() == null){
    		myMainActivity.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	}
    }
	
	public void removeView(){
		myMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				myWebView.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	public void openUrl(final String url) {
		// A direct load replaces any preloaded page, so the preloaded state is dropped.
		_preLoaded = false;
		myMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				try
				{
					addView(myWebView);
					myWebView.requestLayout();
					myWebView.loadUrl(url);
					myWebView.setVisibility(View.VISIBLE);
				}
				catch(Exception e)
				{
				   e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Unlike openUrl, this does not post to the UI thread and leaves the view invisible.
	 */
	public void preLoadUrl(String pUrl) {
		myWebView.requestLayout();
		myWebView.loadUrl(pUrl);
		addView(myWebView);
		_preLoaded = true;
	}
	
	public boolean isUrlPreloaded() {
		return _preLoaded;
	}
	
	public void showPreLoadedUrl() {
		myMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				try
				{
					myWebView.requestLayout();
					myWebView.setVisibility(View.VISIBLE);
				}
				catch(Exception e)
				{
				   e.printStackTrace();
				}
			}
		});
	}
}
