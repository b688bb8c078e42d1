// Stand-in for the Google Mobile Ads SDK: InterstitialAd that loads asynchronously on the main looper and counts shows.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    public static int loadCount;
    public static int shownCount;

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        loadCount++;
        final InterstitialAd ad = new InterstitialAd(adUnitId);
        // Always succeeds on the main looper; no ad is fetched and onAdFailedToLoad never fires,
        // unlike the real SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { callback.onAdLoaded(ad); }
        });
    }

    public String getAdUnitId() { return adUnitId; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void show(Activity activity) {
        shownCount++;
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            // Shown and dismissed at once, with nothing displayed.
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
