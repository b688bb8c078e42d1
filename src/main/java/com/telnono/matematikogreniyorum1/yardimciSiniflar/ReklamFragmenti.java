package com.telnono.matematikogreniyorum1.yardimciSiniflar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import g.d.b.b.a.e_2;
import g.d.b.b.a.f_2;
import g.d.b.b.a.h_2;
import g.d.b.b.a.j;
import g.d.b.b.a.o;
import g.d.b.b.c.k;
import g.d.b.b.f.a.m1;
import g.d.b.b.f.a.u;

import java.util.ArrayList;

/**
 * Reklam reyonu için bu sınıf oluşturuldu
 */
public class ReklamFragmenti extends Fragment {
    /**
     * Created in D and used in Z, N and V; each of these only runs once it exists.
     */
    public h_2 adView;
    public SharedPreferences preferences;

    @Override
    public void D(Bundle savedInstanceState) {
        D = true;
        // Must be set before Z reads isAdsRemoved.
        preferences = f().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        adView = new h_2(f());
        adView.setAdSize(f_2.n);
        adView.setAdUnitId(z(com.telnono.matematikogreniyorum1.R.string.reklamkimligi));
        // reklamların bulunduğu layouta reklam ekliyoruz
        LinearLayout layout = f().findViewById(com.telnono.matematikogreniyorum1.R.id.fr_reklam);
        layout.addView(adView);

    }

    @Override
    public View M(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.telnono.matematikogreniyorum1.R.layout.reklamfragmenti_layout, container, false);
        return v;
    }

    // reklamın yašadığı ömrü tamamlamadan kapatmak için kullanılacak metot
    @Override
    public void N() {
        // The null check lets this run safely when D never created the ad view.
        j baseAdView = adView;
        if (baseAdView != null) {
            m1 adViewCore = baseAdView.a;
            try {
                u adManager = adViewCore.i;
                if (adManager != null) {
                    adManager.d();
                }
            } catch (RemoteException e) {
                // A failed remote call is only logged, so teardown still continues.
                k.A2("#007 Could not call remote method.", e);
            }
        }
        D = true;
    }

    @Override
    public void Z() {
        boolean reklamkaldirildi = preferences.getBoolean("isAdsRemoved", false);
        // An ad is requested only when isAdsRemoved is false or absent; otherwise the view is
        // hidden.
        if (!reklamkaldirildi){

            // test cihazlarının kimliklerini ekliyoruz
            ArrayList<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("TEST_DEVICE_ID_PLACEHOLDER");
            testDeviceIds.add(z(com.telnono.matematikogreniyorum1.R.string.device_mysmartphone));
            ArrayList<String> testDeviceIdsCopy = new ArrayList<>();
            testDeviceIdsCopy.clear();
            testDeviceIdsCopy.addAll(testDeviceIds);
            // The -1 values and null are passed as they stand; only the test device list is set.
            g.d.b.a.j2.k.n(new o(-1, -1, null, testDeviceIdsCopy));

            // yüklenen reklamı görüntülemek için
            j baseAdView = adView;
            e_2.a requestBuilder = new e_2.a();
            baseAdView.a(new e_2(requestBuilder));
        }
        else adView.setVisibility(View.GONE);
        D = true;
    }

    @Override
    public void V() {
        j baseAdView = adView;
        if (baseAdView != null) {
            m1 adViewCore = baseAdView.a;
            try {
                u adManager = adViewCore.i;
                if (adManager != null) {
                    adManager.c();
                }
            } catch (RemoteException e) {
                k.A2("#007 Could not call remote method.", e);
            }
        }
        D = true;
    }
}
