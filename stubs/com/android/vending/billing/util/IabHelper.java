// Stand-in for Google Play billing's IabHelper (a billing service, not rebuilt). The store's purchase
// screen is an intent to the Play Store's package started for a result. The store answers unpaid: every
// purchase fails unless a test's own call to answerPaidForTest(true) has told it otherwise.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper
{
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNPAID = -1006;
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	public static final String STORE_PACKAGE = "com.android.vending";

	private static boolean answerPaid = false;

	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final String publicKey;
	private final Inventory inventory = new Inventory();
	private int requestCode = -1;
	private String sku;
	private OnIabPurchaseFinishedListener purchaseListener;

	public IabHelper(Context context, String base64PublicKey)
	{
		publicKey = base64PublicKey;
	}

	/** For tests only: lets the store answer paid. */
	public static void answerPaidForTest(boolean paid)
	{
		answerPaid = paid;
	}

	/**
	 * Answers at once and only checks the key, unlike the real helper, which first binds to the
	 * Play billing service.
	 */
	public void startSetup(OnIabSetupFinishedListener listener)
	{
		if(publicKey == null || publicKey.isEmpty())
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "No public key"));
		else
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful"));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
	{
		this.requestCode = requestCode;
		this.sku = sku;
		purchaseListener = listener;
		// The real helper gets its buy intent from the billing service and starts it as an intent
		// sender, not as this plain intent.
		Intent buy = new Intent(ACTION_PURCHASE).setPackage(STORE_PACKAGE).putExtra("sku", sku).putExtra("developerPayload", extraData);
		act.startActivityForResult(buy, requestCode);
	}

	/** Takes the purchase screen's result; false for a request code that it did not launch. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The data intent is ignored here; the real helper reads the purchase data from it.
		if(requestCode != this.requestCode)
			return false;
		this.requestCode = -1;
		if(resultCode != Activity.RESULT_OK)
			purchaseListener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled"), null);
		else if(!answerPaid)
			purchaseListener.onIabPurchaseFinished(new IabResult(IABHELPER_UNPAID, "Not paid"), null);
		else
		{
			Purchase purchase = new Purchase(sku);
			inventory.purchases.put(sku, purchase);
			purchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		}
		return true;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener)
	{
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed"), inventory);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
	{
		if(purchase != null && inventory.purchases.remove(purchase.getSku()) != null)
			listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Consumed"));
		else
			listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Not owned"));
	}
}
