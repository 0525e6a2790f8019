// Stand-in for the Mobile Ads SDK: the settings manager behind z_2.c. Initialisation completes at
// once.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import l7.cu;
import l7.nl;

public class MobileAdsSettingManager {
    /**
     * Registers the initialisation callback; the stand-in has no adapters to wait for, so it runs
     * now.
     */
    public void m1(nl callback) throws RemoteException {
        callback.a();
    }

    public void Z2(cu adapterCreator) throws RemoteException {
    }

    /** Starts initialisation. */
    public void b() throws RemoteException {
    }

    public void i4(String appId, j7.b_2 wrappedRunnable) throws RemoteException {
    }
}
