package app.main;

import android.app.Activity;

// Ad callback; a() loads the next interstitial ad
public final class InterstitialCallback extends g.d.b.b.a.k {
    public final Activity activity;

    /**
     * The activity is kept so a() can request the next ad with it.
     */
    public InterstitialCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        ActivityNavigator.instance.loadInterstitial(activity);
    }

    /**
     * Errors and c() do nothing, so no reload happens on them.
     */
    @Override
    public void b(g.d.b.b.a.a adError) {

    }

    @Override
    public void c() {

    }
}
