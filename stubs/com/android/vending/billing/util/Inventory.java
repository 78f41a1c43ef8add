// Stand-in for Google Play billing's Inventory helper (a billing service, not rebuilt): the items owned
// and not yet consumed, by sku.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory
{
	final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku)
	{
		return purchases.get(sku);
	}

	public boolean hasPurchase(String sku)
	{
		return purchases.containsKey(sku);
	}
}
