/*
 * Wraps a rewarded-video ad object and exposes its progress as public boolean flags that callers
 * poll. InitAdfurikunReward must run first: it stores the activity and, on the UI thread, builds
 * the reward object and a state listener that keeps the prepared flag current. ShowAdfurikunVedio
 * then plays the video if the SDK reports it ready, and sets the reward flag only when playback
 * finishes; reloadAdfurikunVideo asks for a new preload. All SDK calls are posted through
 * runOnUiThread in call order, so a show or reload requested after init runs after the reward
 * object exists.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.util.Log;

import jp.tjkapp.adfurikunsdk.movieReward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.movieReward.MovieRewardData;

public class AdfurikunMovie {
	public boolean myMovieRewardPrepared;
	public boolean myMovieRewardGot ;
	public boolean myIsFirstInit;
	public boolean myMovieRewardIsShowing ;
	public AdfurikunMovieReward mReward;
	/**
	 * Static, so every instance shares the activity from the latest InitAdfurikunReward call.
	 */
	public static Activity myActivity;
	public void InitAdfurikunReward(final String movieID,Activity aActivity){
		myMovieRewardGot = false;
		myMovieRewardPrepared = false;
		myMovieRewardIsShowing = false;
		// Cleared by the first successful preload; later successes leave it false.
		myIsFirstInit = true;
		myActivity = aActivity;
		aActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.v("adfurikun movie",  "init adfurikun Reward");
				mReward = new AdfurikunMovieReward( movieID, myActivity);
				Log.v("adfurikun movie",  "new adfurikun Reward");
				
				mReward.setStateListener( new AdfurikunMovieReward.Inf_StateListener() {
					
					@Override
					public void onStartPreload(MovieRewardData _MovieData) {
						Log.v("adfurikun movie",  "hihi start preload"+_MovieData.adnetworkKey +":"+ _MovieData.adnetworkName );
						// A new preload drops any earlier ready state until onPrepareSuccess
						// reports again.
						myMovieRewardPrepared = false;
					}
					
					@Override
					public void onPrepareSuccess(MovieRewardData _MovieData) {
						Log.v("adfurikun movie",  "hihi onPrepareSuccess"+_MovieData.adnetworkKey +":"+ _MovieData.adnetworkName );
						myMovieRewardPrepared = true;
						myMovieRewardIsShowing = false;
						if(myIsFirstInit){
							myIsFirstInit = false;
						}
					}
					
					@Override
					public void onFailurePreload(MovieRewardData _MovieData) {
						Log.v("adfurikun movie",  "hihi onFailurePreload"+_MovieData.adnetworkKey +":"+ _MovieData.adnetworkName );
						myMovieRewardPrepared = false;
					}
				} );
				Log.v("adfurikun movie",  "hihi end init adfurikun Reward");
			}
		});
	}//InitAdfurikunReward
	
	public void ShowAdfurikunVedio(){
		Log.v("adfurikun movie",  "hihi show adfurikun Reward");
		// Set before posting so a caller polling right after this call already sees a show in
		// progress; every branch below clears it again.
		myMovieRewardIsShowing = true;
		myActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (mReward.isPrepared()==true) {
					Log.v("adfurikun movie",  "hihi mReward is perpared");
					
					mReward.play(new AdfurikunMovieReward.Inf_ActionListener() {
						
						@Override
						public void onStartPlaying(MovieRewardData _MovieData) {
							Log.v("adfurikun movie",  "hihi startPlaying"+_MovieData.adnetworkKey +":"+ _MovieData.adnetworkName+")" );
						}
						
						@Override
						public void onFinishedPlaying(MovieRewardData _MovieData) {
							// The reward flag is set only here, so a failed or unprepared play
							// never grants it; nothing in this class resets it.
							myMovieRewardGot = true;
							myMovieRewardIsShowing = false;
							Log.v("adfurikun movie",  "hihi finish playing");
						}
						
						@Override
						public void onFailedPlaying(MovieRewardData _MovieData) {
							myMovieRewardIsShowing = false;
							Log.v("adfurikun movie",  "hihi fail playing");
						}
					}); 
				}else{
					myMovieRewardIsShowing = false;
					// The listener reported a finished preload but the SDK says it is not ready,
					// so a fresh load is requested.
					if(myMovieRewardPrepared){
						mReward.reload();
						Log.v("adfurikun movie","Reward1 reload by not isPrepared() ");
					}
					Log.v("adfurikun movie",  "hihi myReward not yet perpared");
				}				
			}
			});
	}//ShowAdfurikunVedio
	
	public void reloadAdfurikunVideo(){
		myActivity.runOnUiThread( new Runnable() {
			public void run() {
				mReward.reload();
				Log.v("adfurikun movie",  "hihi Reward"+ "1" +" reload by reloadvideo");
			}
		} );
	}
}
