package app.main;

import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.telnono.matematikogreniyorum1.R;

import java.util.ArrayList;

public final class ActivityNavigator {

    /**
     * Set only by InterstitialLoadCallback. It is null until the first load succeeds.
     */
    public static g.d.b.b.a.y.a interstitialAd;
    public static SharedPreferences prefs;
    public static final ActivityNavigator instance = new ActivityNavigator();

    public final void loadInterstitial(Activity context) {
        // The static prefs is replaced on every call with the given activity's preferences.
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Boolean isAdsRemoved = prefs != null ? prefs.getBoolean("isAdsRemoved", false) : null;
        // Ads load only while "isAdsRemoved" is false. BillingManager sets that flag after the
        // remove-ads purchase.
        if (!isAdsRemoved) {
            ArrayList<String> testDeviceIds = new ArrayList<>();
            PropertyValuesHolder pulse = AppState.scaleXPulse;

            ArrayList<String> deviceIds = new ArrayList<>();
            deviceIds.add("YOUR_TEST_DEVICE_ID");
            deviceIds.add(context.getString(R.string.device_mysmartphone));
            deviceIds.add(context.getString(R.string.device_aysegul_mate10lite));
            deviceIds.add(context.getString(R.string.device_p40lite));

            testDeviceIds.clear();
            testDeviceIds.addAll(deviceIds);
            g.d.b.a.j2.k.n(new g.d.b.b.a.o(-1, -1, null, testDeviceIds));
            g.d.b.b.a.e_2.a builder = new g.d.b.b.a.e_2.a();
            g.d.b.b.a.e_2 adRequest = new g.d.b.b.a.e_2(builder);
            String adUnitId = context.getString(R.string.gecis_reklami_id);
            // The result reaches InterstitialLoadCallback, which stores it in interstitialAd.
            g.d.b.b.a.y.a.a(context, adUnitId, adRequest, new InterstitialLoadCallback());
        }
    }
}
