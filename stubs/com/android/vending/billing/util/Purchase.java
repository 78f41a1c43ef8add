// Stand-in for Google Play billing's Purchase helper (a billing service, not rebuilt): a bought item.
package com.android.vending.billing.util;

public class Purchase
{
	private final String sku;

	Purchase(String sku)
	{
		this.sku = sku;
	}

	public String getSku()
	{
		return sku;
	}
}
