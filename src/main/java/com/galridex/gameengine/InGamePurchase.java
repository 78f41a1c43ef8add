/*
 * Drives a single consumable in-app purchase through the billing helper and reports the outcome
 * through static flags. The order is init, then startSetUp, whose success enables purchases.
 * PayItemByGooglePlay launches the flow, and the host activity must forward its results to
 * onActivityResult; the chain of purchase finished, inventory query and consume then ends by
 * setting the paid flag. Callers poll PaymentItem and isCancelItem and clear both with
 * reSetPaymentItem. Helper, item id and flags are static, so all instances share one purchase in
 * flight.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;

public class InGamePurchase {
	static Context C;
	static IabHelper mHelper;
	static boolean LoginGooglePlay = false;
	/**
	 * Holds the SKU of the purchase in flight; each listener in the chain compares against it or
	 * looks it up.
	 */
	static String MY_ITEM = "";
	static boolean IsPaymentItem =false ;
	static boolean isCancelItem = false;
	
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase){
				if (result.isFailure()) {
					Log.d("MY_ITEM",  "Error purchasing: " + result);
					// A user cancellation arrives as a failed result too, so it lands here along
					// with errors.
					isCancelItem = true;
					return;
				}
					
				// Only the SKU that was requested continues; any other purchase is left
				// unconsumed.
				if (purchase.getSku().equals(MY_ITEM)) {
					Log.d("MY_ITEM",  " is mReceivedInventoryListener");
					mHelper.queryInventoryAsync(mReceivedInventoryListener);
				}
			}
		};
		
		static IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
					// A failed inventory query ends the chain with neither flag set, so a poller
					// sees no outcome.
					if (result.isFailure()) {
						return;
					} else {
						Log.d("MY_ITEM",  " is mConsumeFinishedListener");
						// Consuming the purchase lets the same SKU be bought again.
						mHelper.consumeAsync(inventory.getPurchase(MY_ITEM), mConsumeFinishedListener);
					}
			}
		};
		
			/**
			 * Set from the binder when the service connects and cleared again on disconnect.
			 */
			IInAppBillingService mService;
		
			public ServiceConnection mServiceConn = new ServiceConnection() {
		   @Override
		   public void onServiceDisconnected(ComponentName name) {
		       mService = null;
		   }
		 
		   @Override
		   public void onServiceConnected(ComponentName name, 
		      IBinder service) {
		       mService = IInAppBillingService.Stub.asInterface(service);
		   }
		};
		
		public void init(Context myContext,String Keyx){
			C = myContext;
			// startSetUp must follow this, since it does nothing while the helper is null.
			mHelper = new IabHelper(C , Keyx);
		}
		
		public void onActivityResult(int requestCode, int resultCode, Intent data){
			if(mHelper != null)
		        mHelper.handleActivityResult(requestCode, resultCode, data);
		}
		
		public void PayItemByGooglePlay(String itemid){
			// Silently ignored until billing setup has succeeded.
			if(LoginGooglePlay){
				isCancelItem = false;
				MY_ITEM = itemid;
				Log.d("MY_ITEM",  " is " + MY_ITEM );
				// The stored context is cast to Activity, so init must have been given one; 10001
				// is the request code the result comes back with in onActivityResult.
				if(mHelper != null)
					mHelper.launchPurchaseFlow((Activity) C, MY_ITEM, 10001, mPurchaseFinishedListener, "MY_ITEM");
			}
		}
		
		public boolean PaymentItem(){return IsPaymentItem;}
		public boolean isCancelItem(){return isCancelItem;}
		public String MyItemName(){return MY_ITEM;}
		public void reSetPaymentItem(){IsPaymentItem = false;isCancelItem = false;}
		
		
		public void startSetUp(){
			if(mHelper != null)
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						final String TAG = "IGP";
					    if (!result.isSuccess()) {
					        Log.d(TAG, "In-app Billing setup failed: " +
					                result);
					    } else {
					        // Billing is ready; purchases may now be started.
					        Log.d(TAG, "In-app Billing is set up OK");
					        LoginGooglePlay = true;
					        }
					}
				});
		}
		
		static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
				if (result.isSuccess()) {
					Log.d("MY_ITEM",  " is IsPaymentItem");
					IsPaymentItem =true;
				}
				
			}
		};
}
