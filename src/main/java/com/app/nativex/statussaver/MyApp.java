/*
 * Application entry point. It stores itself in the static instance, starts the mobile ads SDK with
 * a listener that loads a rewarded ad once initialization reports back, connects the billing
 * client and creates an AppOpenManager. Other code reaches the app through MyApp.instance, so that
 * field is set before anything else runs.
 */
package com.app.nativex.statussaver;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import callbacks.BillingStateListener;
import callbacks.PurchasesListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.app.nativex.statussaver.utils.AppOpenManager;
import com.google.android.gms.internal.ads.w1_2;
import com.google.android.gms.internal.ads.y0_2;
import com.google.android.gms.internal.ads.z_2;

import helpers.AppPrefs;
import common.Task;

import helpers.AdManager;
import helpers.RewardedAdLoadListener;
import helpers.RewardedAdManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import l7.a10;
import l7.cu;
import l7.ej;
import l7.jl;
import l7.ka0;
import l7.kl;
import l7.lz;
import l7.nl;
import l7.oi;
import l7.pm;
import l7.yy;

import n6.q0_2;

public class MyApp extends Application {
    /**
     * Static handle to the running Application, assigned first in onCreate. AdManager, AppPrefs
     * and the source click listeners use it as their Context.
     */
    public static Application instance;
    public BillingClient billingClient;
    public int retryCount;
    public ArrayList<SkuDetails> skuDetailsList;
    public AppPrefs preferenceManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Runs once the initialization status arrives. It logs every adapter entry, starts
        // AdManager and creates the RewardedAdManager singleton if it is absent. It then requests
        // a rewarded ad using the unit id from admob_rewardedinterstitial_id.
        k6.c_2 initializationStatusListener = new k6.c_2() {
            @Override
            public void a(k6.b_2 initializationStatus) {
                Map<String, k6.a_2> statusMap = initializationStatus.a();
                for (String adapterClass : statusMap.keySet()) {
                    k6.a_2 status = (k6.a_2) statusMap.get(adapterClass);
                    // Each log line formats the map key together with the two values read from
                    // that entry's status, labelled as name, description and latency.
                    Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", new Object[]{adapterClass, status.a(), status.b()}));
                }
                AdManager.getInstance().init(MyApp.instance);

                if (RewardedAdManager.instance == null) {
                    RewardedAdManager.instance = new RewardedAdManager();
                }
                RewardedAdManager rewardedAdManager = RewardedAdManager.instance;
                Context context = MyApp.instance;
                Objects.requireNonNull(rewardedAdManager);
                String AD_UNIT_ID = context.getResources().getString(R.string.admob_rewardedinterstitial_id);

                jl builder = new jl();
                builder.d.add("YOUR_TEST_DEVICE_ID");
                kl adRequest = new kl(builder);

                RewardedAdLoadListener loadListener = new RewardedAdLoadListener(rewardedAdManager);
                com.google.android.gms.common.internal.f_2.i(AD_UNIT_ID, "AdUnitId cannot be null.");
                y0_2 adLoader = new y0_2(context, AD_UNIT_ID);
                // The request is sent only when adLoader.a is non-null, and a RemoteException is
                // caught so the listener returns normally.
                try {
                    yy adService = adLoader.a;
                    if (adService != null) {
                        adService.S2(oi.a.a(adLoader.b, adRequest), new lz(loadListener, adLoader));
                    }
                } catch (RemoteException e) {
                    q0_2.l("#007 Could not call remote method.", e);
                }
            }
        };

        z_2 mobileAds = z_2.a();
        // Under the lock on mobileAds.b, one of three paths runs. If d is set, the listener is
        // only queued; else if e is set, it is called at once with c(); otherwise d is set, the
        // listener is queued and setup runs.
        synchronized (mobileAds.b) {
            if (mobileAds.d) {
                z_2.a().a.add(initializationStatusListener);
            } else if (mobileAds.e) {
                initializationStatusListener.a(mobileAds.c());
            } else {
                mobileAds.d = true;
                z_2.a().a.add(initializationStatusListener);
                try {
                    if (ka0.p == null) {
                        ka0.p = new ka0(11);
                    }
                    ka0.p.j(this, null);
                    mobileAds.d(this);
                    mobileAds.c.m1(new nl(mobileAds));
                    mobileAds.c.Z2(new cu());
                    mobileAds.c.b();
                    mobileAds.c.i4(null, new j7.b_2(null));
                    Objects.requireNonNull(mobileAds.f);
                    Objects.requireNonNull(mobileAds.f);
                    pm.a(this);
                    // When the pm.i3 value is false and mobileAds.b() doesn't end in "0", the
                    // message is passed to q0_2.f, g is replaced, and a Task carrying the listener
                    // is posted to a10.b.
                    if (!((Boolean) ej.d.c.a(pm.i3)).booleanValue() && !mobileAds.b().endsWith("0")) {
                        q0_2.f("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        mobileAds.g = new w1_2(mobileAds);
                        a10.b.post(new Task(mobileAds, initializationStatusListener));
                    }
                } catch (RemoteException e) {
                    q0_2.j("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        PurchasesListener purchasesUpdatedListenerKtx = new PurchasesListener(this);
        // The client enables pending purchases and sends purchase updates to a PurchasesListener
        // that holds this app.
        BillingClient bVar = BillingClient.newBuilder(this).enablePendingPurchases().setListener(purchasesUpdatedListenerKtx).build();
        // billingClient is assigned before bVar.startConnection runs, so the field is already set
        // by then.
        billingClient = bVar;
        bVar.startConnection(new BillingStateListener(this));
        // No reference is kept here; the AppOpenManager is only created alongside the app.
        new AppOpenManager(this);
    }
}
