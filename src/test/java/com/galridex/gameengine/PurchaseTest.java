/*
 * Runs in-game purchases against the test billing helper. initInGamePurchase sets up billing with
 * a key, and setIGPItemID then starts the store as an activity for result. The answer to that
 * activity decides whether the payment flag or the cancel flag is set. The helper answers unpaid
 * unless answerPaidForTest(true) has been called.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.vending.billing.util.IabHelper;
import com.galridex.lightspeedhero.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest
{
	private AppActivity app;

	/** A fresh process: billing is not set up and nothing is bought. */
	@Before
	public void launch() throws Exception
	{
		// The setup flag is private and static, so reflection is used to reset it; otherwise a
		// value from an earlier test would stay.
		java.lang.reflect.Field setUp = InGamePurchase.class.getDeclaredField("LoginGooglePlay");
		setUp.setAccessible(true);
		setUp.set(null, false);
		app = Launch.app();
		// Clears any payment or cancel flag left behind.
		CommonFunction.completePurchase();
	}

	@Test
	public void unpaidStoreFailsThePurchase()
	{
		CommonFunction.initInGamePurchase("public-key");
		CommonFunction.setIGPItemID("gems_100");
		ShadowActivity.IntentForResult store = shadowOf(app).getNextStartedActivityForResult();
		// The store request uses code 10001 and names the item in the sku extra.
		assertEquals(10001, store.requestCode);
		assertEquals("gems_100", store.intent.getStringExtra("sku"));
		// An OK result from an unpaid store still counts as a cancel.
		shadowOf(app).receiveResult(store.intent, Activity.RESULT_OK, null);
		assertTrue(CommonFunction.isCancelProduct());
		assertFalse(CommonFunction.isPaymentProduct());
	}

	@Test
	public void paidItemIsConsumedAndReset()
	{
		IabHelper.answerPaidForTest(true);
		try
		{
			CommonFunction.initInGamePurchase("public-key");
			CommonFunction.setIGPItemID("gems_100");
			// A cancelled first try sets the cancel flag; the paid retry below clears it and sets
			// payment instead.
			shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
			assertTrue(CommonFunction.isCancelProduct());

			CommonFunction.setIGPItemID("gems_100");
			shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
			assertTrue(CommonFunction.isPaymentProduct());
			assertFalse(CommonFunction.isCancelProduct());
			assertEquals("gems_100", CommonFunction.getPaymentProductByItemID());
			// The bought item has been consumed, so the inventory no longer lists it.
			InGamePurchase.mHelper.queryInventoryAsync((result, inventory) -> assertFalse(inventory.hasPurchase("gems_100")));

			CommonFunction.completePurchase();
			assertFalse(CommonFunction.isPaymentProduct());
			assertFalse(CommonFunction.isCancelProduct());
		}
		finally
		{
			// Reset in finally so that a failing assertion cannot leave later tests with a paying
			// store.
			IabHelper.answerPaidForTest(false);
		}
	}

	@Test
	public void failedSetupStartsNoPurchase()
	{
		// An empty key fails setup, so no store starts and no cancel is reported.
		CommonFunction.initInGamePurchase("");
		CommonFunction.setIGPItemID("gems_100");
		assertNull(shadowOf(app).getNextStartedActivityForResult());
		assertFalse(CommonFunction.isCancelProduct());
	}
}
