/*
 * Splash screen that sizes its title text and images for the device's screen-size bucket, starts
 * the ads SDK, and loads both images with Glide. It then fades the app image from transparent to
 * opaque over 3000 ms. This activity is its own animator listener, and only the end callback does
 * anything: it opens the home screen.
 */
package com.telnono.matematikogreniyorum1.yardimciSiniflar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Anasayfa;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class GirisAnimasyonu extends Activity implements ObjectAnimator.AnimatorListener {

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before onCreate, means the layout inflated in onCreate
        // goes through ViewPump's wrapped context.
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giris_animasyonu_sayfasi);

        // uygulamamızın adını yazdık ve ekran boyutuna göre font boyutunu ayarladık
        TextView textView = findViewById(R.id.txt_uyg_adi);

        // reklam SDK'sını başlatıyoruz
        MobileAds.initialize(this);

        // görselleri yükleme
        ImageView uygGorseli = findViewById(R.id.uygGorseli);
        ImageView niaysLogo = findViewById(R.id.imgNiaysLogo);
        Glide.with(this).load(R.drawable.giris_animasyonu_bg).into(uygGorseli);
        Glide.with(this).load(R.drawable.niays_logo).into(niaysLogo);
        int width = 300;
        int height = 90;
        // The mask keeps only the size bits of screenLayout. Small or undefined screens match no
        // case, so the text keeps its layout size and the images keep the 300 by 90 dp defaults.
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
        // Converts dp to pixels with the display density, so 400 dp at density 2.0 gives 800 px.
        uygGorseli.getLayoutParams().width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        uygGorseli.requestLayout();

        // The same converted height is used for both sides of the logo, so the logo is always
        // square; for example, 110 dp at density 3.0 gives 330 by 330 px.
        height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
        niaysLogo.getLayoutParams().width = height;
        niaysLogo.getLayoutParams().height = height;
        niaysLogo.requestLayout();


        // animasyonları uygulamak için
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(uygGorseli, "alpha",0,1).setDuration(3000);
        uygGorseli.clearAnimation();
        objectAnimator.cancel();
        objectAnimator.start();
        // The end of the fade is the only thing that moves the user on from this screen.
        objectAnimator.addListener(this);

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Opens the home screen once the fade has run to its end.
        startActivity(new Intent(this, Anasayfa.class));

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
