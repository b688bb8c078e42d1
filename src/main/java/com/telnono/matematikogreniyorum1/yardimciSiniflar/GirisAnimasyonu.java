package com.telnono.matematikogreniyorum1.yardimciSiniflar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Anasayfa;

import g.c.a.c;
import g.d.b.b.c.k;
import g.d.b.b.f.a.c3;
import g.d.b.b.f.a.cd;
import g.d.b.b.f.a.n1;
import g.d.b.b.f.a.nm;
import g.d.b.b.f.a.o1;
import g.d.b.b.f.a.p1;
import g.d.b.b.f.a.q1;
import g.d.b.b.f.a.u2;
import g.d.b.b.f.a.yc;
import g.f.a.f.b;

import h.a.a.a.f_2;

/**
 * Splash screen: fades in the app image and opens the main page when the animation ends.
 */
public class GirisAnimasyonu extends Activity implements ObjectAnimator.AnimatorListener {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(f_2.c.a(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giris_animasyonu_sayfasi);

        // uygulamamızın adını yazdık ve ekran boyutuna göre font boyutunu ayarladık
        TextView textView = findViewById(R.id.txt_uyg_adi);

        // reklam SDK'sını başlatıyoruz
        b initListener = b.a;
        q1 settingManager = q1.a();
        // All checks and changes to the d and e flags happen under this lock, so only one caller
        // runs the setup branch.
        synchronized (settingManager.b) {
            // When setup has already started, the listener is only queued and setup is not
            // repeated.
            if (settingManager.d) {
                q1.a().a_4.add(initListener);
            } else if (settingManager.e) {
                settingManager.c();
            } else {
                // The flag is set before setup runs, so a second call arriving during setup takes
                // the queueing branch.
                settingManager.d = true;
                q1.a().a_4.add(initListener);
                try {
                    if (yc.b == null) {
                        yc.b = new yc();
                    }
                    yc.b.a(this, null);
                    settingManager.d(this);
                    settingManager.c.c1(new p1(settingManager));
                    settingManager.c.R0(new cd());
                    settingManager.c.b();
                    settingManager.c.V1(null, new g.d.b.b.d.b<>(null));
                    c3.a(this);
                    u2<Boolean> initFlag = c3.c3;
                    // When the flag read is false and the value from b() does not end in "0", o1
                    // is installed and the listener is posted to n1, as the log message describes.
                    if (!g.d.b.b.f.a.b.d.c.a(initFlag).booleanValue() && !settingManager.b().endsWith("0")) {
                        k.g2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g_4 = new o1(settingManager);
                        nm.b.post(new n1(settingManager, initListener));
                    }
                } catch (RemoteException e) {
                    k.u2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // görselleri yükleme
        ImageView uygGorseli = findViewById(R.id.uygGorseli);
        ImageView niaysLogo = findViewById(R.id.imgNiaysLogo);
        c.c(this).a(this).l(R.drawable.giris_animasyonu_bg).s(uygGorseli);
        c.c(this).a(this).l(R.drawable.niays_logo).s(niaysLogo);
        // The defaults 300x90 dp stay in force for small or undefined screen sizes, which no case
        // matches; their text size is left as set by the layout.
        int width = 300;
        int height = 90;
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                width = 400;
                height = 100;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                width = 500;
                height = 110;
                break;
        }
        uygGorseli.getLayoutParams().width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        uygGorseli.requestLayout();

        // Height is reused as the logo side, so the logo is a square, e.g. 110 dp on XLARGE.
        height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
        niaysLogo.getLayoutParams().width = height;
        niaysLogo.getLayoutParams().height = height;
        niaysLogo.requestLayout();


        // animasyonları uygulamak için
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(uygGorseli, "alpha",0,1).setDuration(3000);
        uygGorseli.clearAnimation();
        objectAnimator.cancel();
        objectAnimator.start();
        // The listener is added after start; this still gets onAnimationEnd because the animation
        // ends 3000 ms later.
        objectAnimator.addListener(this);

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // No finish() is called, so this screen stays on the back stack after the main page opens.
        Intent intent = new Intent(GirisAnimasyonu.this, Anasayfa.class);
        startActivity(intent);

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
