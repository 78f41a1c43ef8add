// Stand-in for Google Play billing's IInAppBillingService AIDL interface (a billing service, not rebuilt).
// Nothing binds it here: asInterface only wraps the binder that a connection would hand in.
package com.android.vending.billing;

import android.os.IBinder;
import android.os.IInterface;

public interface IInAppBillingService extends IInterface
{
	abstract class Stub
	{
		public static IInAppBillingService asInterface(final IBinder binder)
		{
			if(binder == null)
				return null;
			return new IInAppBillingService()
			{
				@Override
				public IBinder asBinder()
				{
					return binder;
				}
			};
		}
	}
}
