package com.telnono.matematikogreniyorum1.yardimciSiniflar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;


import java.util.ArrayList;

/**
 * Reklam reyonu için bu sınıf oluşturuldu
 */
public class ReklamFragmenti extends Fragment {
    /**
     * Created in onActivityCreated and used in onResume, onDestroy and onPause; each of these only
     * runs once it exists.
     */
    public AdView adView;
    public SharedPreferences preferences;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before onResume reads isAdsRemoved.
        preferences = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(com.telnono.matematikogreniyorum1.R.string.reklamkimligi));
        // reklamların bulunduğu layouta reklam ekliyoruz
        LinearLayout layout = getActivity().findViewById(com.telnono.matematikogreniyorum1.R.id.fr_reklam);
        layout.addView(adView);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.telnono.matematikogreniyorum1.R.layout.reklamfragmenti_layout, container, false);
    }

    // reklamın yašadığı ömrü tamamlamadan kapatmak için kullanılacak metot
    @Override
    public void onDestroy() {
        // The null check lets this run safely when onActivityCreated never created the ad view.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean reklamkaldirildi = preferences.getBoolean("isAdsRemoved", false);
        // An ad is requested only when isAdsRemoved is false or absent; otherwise the view is
        // hidden.
        if (!reklamkaldirildi){

            // test cihazlarının kimliklerini ekliyoruz
            ArrayList<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("TEST_DEVICE_ID_PLACEHOLDER");
            testDeviceIds.add(getString(com.telnono.matematikogreniyorum1.R.string.device_mysmartphone));
            ArrayList<String> testDeviceIdsCopy = new ArrayList<>();
            testDeviceIdsCopy.clear();
            testDeviceIdsCopy.addAll(testDeviceIds);
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIdsCopy).build());

            // yüklenen reklamı görüntülemek için
            AdView baseAdView = adView;
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            baseAdView.loadAd(requestBuilder.build());
        }
        else adView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
}
