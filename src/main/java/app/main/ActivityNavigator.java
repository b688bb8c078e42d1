/*
 * Shows full-screen interstitial ads between screens and keeps the next one loading, unless the
 * isAdsRemoved flag in the "prefs" SharedPreferences is set. Both methods read that flag and keep
 * the preferences object in the static prefs field. loadInterstitial starts an asynchronous load,
 * and InterstitialLoadCallback puts the result in the static interstitialAd field. afterNavigation
 * shows whatever that field holds, and InterstitialCallback calls loadInterstitial again through
 * the shared instance once the shown ad is dismissed.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.telnono.matematikogreniyorum1.R;

import java.util.ArrayList;

public final class ActivityNavigator {

    public static InterstitialAd interstitialAd;
    public static SharedPreferences prefs;
    public static final ActivityNavigator instance = new ActivityNavigator();

    public final void loadInterstitial(Activity context) {
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Boolean isAdsRemoved = prefs != null ? prefs.getBoolean("isAdsRemoved", false) : null;
        if (!isAdsRemoved) {
            ArrayList<String> testDeviceIds = new ArrayList<>();

            ArrayList<String> deviceIds = new ArrayList<>();
            deviceIds.add("YOUR_TEST_DEVICE_ID");
            deviceIds.add(context.getString(R.string.device_mysmartphone));
            deviceIds.add(context.getString(R.string.device_aysegul_mate10lite));
            deviceIds.add(context.getString(R.string.device_p40lite));

            testDeviceIds.clear();
            testDeviceIds.addAll(deviceIds);
            // The test device list goes on the global MobileAds configuration before the request
            // is built, so it applies to this request and to later ones from the process.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            String adUnitId = context.getString(R.string.gecis_reklami_id);
            // Returns at once. On success InterstitialLoadCallback.onAdLoaded stores the ad; a
            // failure leaves interstitialAd unchanged.
            InterstitialAd.load(context, adUnitId, adRequest, new InterstitialLoadCallback());
        }
    }

    /**
     * Runs after a result screen is left or its cup has fallen: shows the ready interstitial
     * unless ads were removed, else loads one.
     */
    public final void afterNavigation(Activity activity) {
        // Show the interstitial unless ads were removed; load one if none is ready
        ActivityNavigator navigator = this;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("prefs", 0);
        ActivityNavigator.prefs = sharedPreferences;
        Boolean adsRemoved;
        if (sharedPreferences != null) {
            adsRemoved = sharedPreferences.getBoolean("isAdsRemoved", false);
        } else {
            adsRemoved = null;
        }
        if (!adsRemoved) {
            InterstitialAd interstitialAd = ActivityNavigator.interstitialAd;
            if (interstitialAd != null) {
                // The callback is attached before show() so that dismissing this ad triggers
                // loadInterstitial for the next one.
                interstitialAd.setFullScreenContentCallback(new InterstitialCallback(activity));
                InterstitialAd readyAd = ActivityNavigator.interstitialAd;
                if (readyAd != null) {
                    readyAd.show(activity);
                }
            } else {
                navigator.loadInterstitial(activity);
            }
        }
    }
}
