/*
 * Receives the result of the load started by ActivityNavigator.loadInterstitial: a loaded ad
 * replaces the static ActivityNavigator.interstitialAd, where afterNavigation finds and shows it,
 * and a failure leaves that field as it was.
 */
package app.main;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        ActivityNavigator.interstitialAd = loadedAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // load errors are ignored
    }
}
