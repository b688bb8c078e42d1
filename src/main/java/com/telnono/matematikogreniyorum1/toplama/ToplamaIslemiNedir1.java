package com.telnono.matematikogreniyorum1.toplama;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;

import app.main.AppState;
import app.main.BaseActivity;
import app.main.ImageUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Toplama işleminin ne olduğunu elma animasyonu ve seslerle anlatan ilk sayfa.
 * <p>
 * 3 elmanın (ll_3elma) yanına 2 elma (img4 ve img5) sırayla gelir ve 3 + 2 = 5 işlemi gösterilir.
 * </p>
 */
public class ToplamaIslemiNedir1 extends BaseActivity implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener, Animator.AnimatorListener, MediaPlayer.OnCompletionListener {

    public MediaPlayer mediaPlayer;
    public ObjectAnimator layoutScaleAnimator, fadeInImg4Animator, fadeInImg5Animator;
    public ObjectAnimator img4ScaleAnimator, img5ScaleAnimator;
    public ObjectAnimator sayi1Animator, islemAnimator, sayi2Animator, sonucAnimator;
    public TextView btnPlayPause;
    public TextView sayi1, sayi2, islemIsareti, sonuc;
    public LinearLayout layoutElmalar;
    public ImageView img1, img2, img3, img4, img5;
    public AnimatorSet mainAnimSequence, toplamAnimSequence;
    public RelativeLayout toplamaRootLayout;

    // --- Sıralı ses listesi: AppState.currentAudioIndex bu dizideki index'i tutar ---
    public final int[] audioClips = {
            R.raw.uc,                     // index 0 — üç elma (grup büyür)
            R.raw.dort,                   // index 1 — img4 geldi
            R.raw.bes,                    // index 2 — img5 geldi
            R.raw.uc_2_daha_5_eder,       // index 3 — beş elma birlikte
            R.raw.simdi_yaptigimiz,       // index 4 — "şimdi yaptığımız
            R.raw.toplama_islemini,       // index 5 — toplama işlemini
            R.raw.okuyalim,               // index 6 — okuyalım"
            R.raw.uc,                     // index 7 — işlem satırı: 3
            R.raw.arti,                   // index 8 — +
            R.raw.iki,                    // index 9 — 2
            R.raw.esittir,                // index 10 — =
            R.raw.bes,                    // index 11 — 5
            R.raw.uc_ile_2yi_toplarsak    // index 12 — son tekrar
    };

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_sol) {
            // Read before durdur, which always sets isStopped: pressing while stopped restarts,
            // pressing while playing only stops.
            boolean oncedenDurmus = AppState.isStopped;
            durdur();
            if (oncedenDurmus) {
                baslat();
            }
        } else if (v.getId() == R.id.txt_geri) {
            AppState.categoryKey = "Toplama_Islemi_Nedir";
            startActivity(new Intent(this, Icindekiler.class));
        } else if (v.getId() == R.id.txt_ileri) {
            startActivity(new Intent(this, ToplamaIslemiNedir2.class));
        }
    }

    /**
     * Starts the lesson from the three apples: img4 and img5 and the equation row are hidden
     * until their steps.
     */
    public final void baslat() {
        // isStopped is cleared first because the start callback of mainAnimSequence plays clip 0
        // only when it is false.
        AppState.isStopped = false;
        btnPlayPause.setText(getString(R.string.txt_durdur));
        // The equation row stays hidden until "okuyalım" ends; durdur shows it again.
        toplamaRootLayout.setVisibility(View.INVISIBLE);
        // img4 and img5 start transparent, and their fades bring them in.
        img4.setAlpha(0f);
        img5.setAlpha(0f);
        AppState.currentAudioIndex = 0;
        // The screen stays on while the lesson plays; durdur and the end of the last clip clear
        // the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Its start plays clip 0.
        mainAnimSequence.start();
    }

    public final void durdur() {
        AppState.isStopped = true;
        btnPlayPause.setText(getString(R.string.txt_oynat));
        toplamaRootLayout.setVisibility(View.VISIBLE);

        // The listeners check isStopped, so the cancels below start no further step.
        if (mainAnimSequence != null) {
            // Cancelling a running animator also calls onAnimationEnd, so isStopped must already
            // be set or the chain would go on.
            mainAnimSequence.cancel();
            toplamAnimSequence.cancel();
            fadeInImg4Animator.cancel();
            fadeInImg5Animator.cancel();
            sayi1Animator.cancel();
            islemAnimator.cancel();
            sayi2Animator.cancel();
            sonucAnimator.cancel();
        }
        // Durunca son hal görünür: beş elma ve 3 + 2 = 5
        layoutElmalar.setScaleX(1.0f);
        layoutElmalar.setScaleY(1.0f);
        img4.setScaleX(1.0f);
        img4.setScaleY(1.0f);
        img5.setScaleX(1.0f);
        img5.setScaleY(1.0f);
        img4.setAlpha(1f);
        img5.setAlpha(1f);
        TextView[] satir = {sayi1, islemIsareti, sayi2, sonuc};
        for (TextView tv : satir) {
            tv.setScaleX(1.0f);
            tv.setScaleY(1.0f);
        }

        // The player is only stopped here; onPause and sesiOynat release it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Plays clip index and records it in AppState.currentAudioIndex, which onCompletion reads to
     * pick the next step.
     */
    public final void sesiOynat(int index) {
        if (mediaPlayer != null) {
            // Each clip gets a fresh player, and the previous one is released first.
            mediaPlayer.release();
        }
        // The index is recorded before the player is created, so onCompletion reads the index of
        // the clip that ended.
        AppState.currentAudioIndex = index;
        mediaPlayer = MediaPlayer.create(this, audioClips[index]);
        if (mediaPlayer != null) {
            // Completion drives the next step, so every clip needs this listener.
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (AppState.isStopped) {
            return;
        }
        // Only the two sets have start clips; a fade's start does nothing here.
        if (animation == mainAnimSequence) {
            // Üç elma büyürken "üç"
            sesiOynat(0);
        } else if (animation == toplamAnimSequence) {
            // Beş elma birlikte büyürken "üç, iki daha beş eder"
            sesiOynat(3);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (AppState.isStopped) {
            return;
        }
        // After the three apples' pulse, img4 fades in; its end plays "dört", whose completion
        // starts the img5 fade, which then plays "beş".
        if (animation == mainAnimSequence) {
            fadeInImg4Animator.start();
        } else if (animation == fadeInImg4Animator) {
            sesiOynat(1);
        } else if (animation == fadeInImg5Animator) {
            sesiOynat(2);
        }
    }

    /**
     * Nothing to do here: cancels come only from durdur, which resets the views itself.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Odak geri geldi, ses normal seviyeye dönüyor
                if (mediaPlayer == null) return;
                mediaPlayer.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Geçici kayıp: sesi tamamen kıs
                if (mediaPlayer == null) return;
                mediaPlayer.setVolume(0f, 0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Kısılabilir kayıp: sesi düşük seviyeye indir
                if (mediaPlayer == null) return;
                mediaPlayer.setVolume(0.15f, 0.15f);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A completion that arrives after a stop must not resume the chain.
        if (AppState.isStopped) {
            return;
        }
        // The chain is driven by the index of the clip that just finished.
        int sonOynayanIndex = AppState.currentAudioIndex;

        if (sonOynayanIndex == 1) {
            // "Dört" bitti → img5 gelsin
            fadeInImg5Animator.start();
        } else if (sonOynayanIndex == 2) {
            // "Beş" bitti → beş elma birlikte (index 3 onAnimationStart'ta)
            toplamAnimSequence.start();
        } else if (sonOynayanIndex >= 3 && sonOynayanIndex <= 5) {
            // Clips 3 to 5 lead straight into clips 4 to 6, with no animation between them.
            sesiOynat(sonOynayanIndex + 1);
        } else if (sonOynayanIndex == 6) {
            // "Okuyalım" bitti → işlem satırını göster, 3 + 2 = 5'i parça parça oku
            toplamaRootLayout.setVisibility(View.VISIBLE);
            // Each part of 3 + 2 = 5 pulses while its word plays: clip 7 with sayi1, 8 with the
            // sign, 9 with sayi2 and 11 with the result; clip 10, "=", has no pulse.
            sayi1Animator.start();
            sesiOynat(7);
        } else if (sonOynayanIndex == 7) {
            islemAnimator.start();
            sesiOynat(8);
        } else if (sonOynayanIndex == 8) {
            sayi2Animator.start();
            sesiOynat(9);
        } else if (sonOynayanIndex == 9) {
            sesiOynat(10);
        } else if (sonOynayanIndex == 10) {
            sonucAnimator.start();
            sesiOynat(11);
        } else if (sonOynayanIndex == 11) {
            // Clip 12 is the last, and its completion ends the lesson in the branch below.
            sesiOynat(12);
        } else if (sonOynayanIndex == audioClips.length - 1) {
            // Son ses bitti, oynatma durdu
            AppState.isStopped = true;
            // Unlike durdur, this leaves the views and the player as they are; only the label and
            // the screen flag change.
            btnPlayPause.setText(getString(R.string.txt_oynat));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toplama_islemi_nedir1);

        sayi1 = findViewById(R.id.sayi1_toplama_nedir);
        sayi2 = findViewById(R.id.sayi2_toplama_nedir);
        islemIsareti = findViewById(R.id.islem_isareti);
        sonuc = findViewById(R.id.sonuc_toplama_nedir);
        sayi1.setText("3");
        sayi2.setText("2");
        islemIsareti.setText("+");
        sonuc.setText("5");

        // isStopped is shared app state, so each page clears it on creation.
        AppState.isStopped = false;
        ((TextView) findViewById(R.id.txt_sayfa_no)).setText("1/" + getString(R.string.toplama_toplam_sayfa));

        toplamaRootLayout = findViewById(R.id.rl_toplama);

        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        btnPlayPause = findViewById(R.id.txt_sol); // Oynat/Durdur
        TextView btnGeri = findViewById(R.id.txt_geri);     // Geri — İçindekiler'e
        TextView btnIleri = findViewById(R.id.txt_ileri);   // İleri — Sonraki sayfa
        btnPlayPause.setOnClickListener(this);
        btnGeri.setOnClickListener(this);
        btnIleri.setOnClickListener(this);

        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        elmalariYukle();

        layoutElmalar = findViewById(R.id.ll_3elma);

        // --- Animasyonlar ---
        // Üç elmanın grubu büyüyüp küçülür
        layoutScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(layoutElmalar,
                AppState.scaleXPulse, AppState.scaleYPulse);
        mainAnimSequence = new AnimatorSet();
        // setDuration on a set applies to every child, so the pulse lasts 2 s.
        mainAnimSequence.setDuration(2000L);
        mainAnimSequence.play(layoutScaleAnimator);

        // Gelen elmalar (saydamlık 0'dan 1'e)
        fadeInImg4Animator = ObjectAnimator.ofFloat(img4, "alpha", 0f, 1f);
        fadeInImg4Animator.setDuration(800L);
        // The one-second delay leaves a pause before each apple appears.
        fadeInImg4Animator.setStartDelay(1000L);

        fadeInImg5Animator = ObjectAnimator.ofFloat(img5, "alpha", 0f, 1f);
        fadeInImg5Animator.setDuration(800L);
        fadeInImg5Animator.setStartDelay(1000L);

        // Beş elma birlikte: üç elmanın grubu, img4 ve img5 aynı anda büyür
        img4ScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(img4, AppState.scaleXPulse, AppState.scaleYPulse);
        img5ScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(img5, AppState.scaleXPulse, AppState.scaleYPulse);
        toplamAnimSequence = new AnimatorSet();
        // All three pulse together for 2 s, and the start of this set plays clip 3.
        toplamAnimSequence.setDuration(2000L);
        toplamAnimSequence.playTogether(
                ObjectAnimator.ofPropertyValuesHolder(layoutElmalar, AppState.scaleXPulse, AppState.scaleYPulse),
                img4ScaleAnimator, img5ScaleAnimator);

        // İşlem satırı okunurken her parça büyüyüp küçülür
        sayi1Animator = ObjectAnimator.ofPropertyValuesHolder(sayi1, AppState.scaleXPulse, AppState.scaleYPulse).setDuration(1000L);
        islemAnimator = ObjectAnimator.ofPropertyValuesHolder(islemIsareti, AppState.scaleXPulse, AppState.scaleYPulse).setDuration(1000L);
        sayi2Animator = ObjectAnimator.ofPropertyValuesHolder(sayi2, AppState.scaleXPulse, AppState.scaleYPulse).setDuration(1000L);
        sonucAnimator = ObjectAnimator.ofPropertyValuesHolder(sonuc, AppState.scaleXPulse, AppState.scaleYPulse).setDuration(1000L);

        // Only these four report to the listener; onCompletion starts the row animators, which
        // report nothing.
        mainAnimSequence.addListener(this);
        toplamAnimSequence.addListener(this);
        fadeInImg4Animator.addListener(this);
        fadeInImg5Animator.addListener(this);

        // onResume'da seslerin baştan başlatılması için işaret bırak
        getIntent().setAction("Zaten_Olusturulmus");
    }

    /**
     * Elma görsellerini 72x72 boyutunda yükle
     */
    public final void elmalariYukle() {
        // Each view gets its own decode of the same drawable, since onStop recycles each view's
        // bitmap separately.
        img1.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 72, 72));
        img2.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 72, 72));
        img3.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 72, 72));
        img4.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 72, 72));
        img5.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 72, 72));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        img1 = null;
        img2 = null;
        img3 = null;
        img4 = null;
        img5 = null;
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same key as Geri, so Back and Geri leave the same state.
            AppState.categoryKey = "Toplama_Islemi_Nedir";
            startActivity(new Intent(this, Icindekiler.class));
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // durdur stops sound and animations and clears the screen-on flag before the page leaves.
        durdur(); // Animasyonları ve sesi durdur
        if (mediaPlayer != null) {
            // Released here and not in durdur, so the page makes a fresh player for its next clip.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The marker is set only in onCreate, so the first resume plays the lesson and any later
        // resume shows the stopped final state.
        if ("Zaten_Olusturulmus".equals(getIntent().getAction())) {
            // Sayfa yeni oluşturuldu: ders baştan oynar
            baslat();
            // İkinci bir sefer çift çalmasın diye sinyali temizle
            getIntent().setAction(null);
        } else {
            // Sayfaya geri dönüldüğünde oynatma durmuş halde bekler
            durdur();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Bitmaps are recycled on stop and decoded again in onRestart.
        ImageUtils.recycleImage(img1);
        ImageUtils.recycleImage(img2);
        ImageUtils.recycleImage(img3);
        ImageUtils.recycleImage(img4);
        ImageUtils.recycleImage(img5);
    }

    @Override
    public void onRestart() {
        // onRestart runs before onStart and onResume, so the apples are decoded again before the
        // page shows.
        super.onRestart();
        elmalariYukle();
    }
}
