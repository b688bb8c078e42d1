package app.main;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

// Ad callback; onAdDismissedFullScreenContent() loads the next interstitial ad
public final class InterstitialCallback extends FullScreenContentCallback {
    public final Activity activity;

    /**
     * The activity is kept so onAdDismissedFullScreenContent() can request the next ad with it.
     */
    public InterstitialCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        ActivityNavigator.instance.loadInterstitial(activity);
    }

    /**
     * Errors and onAdShowedFullScreenContent() do nothing, so no reload happens on them.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
