package com.telnono.matematikogreniyorum1.cikarma;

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
 * Çıkarma işleminin ne olduğunu yumurta animasyonu ve seslerle anlatan ilk sayfa.
 * <p>
 * 5 yumurtadan 2'si (img4 ve img5) sırayla kaybolur ve 5 - 2 = 3 işlemi gösterilir.
 * </p>
 */
public class CikarmaIslemiNedir1 extends BaseActivity implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener, Animator.AnimatorListener, MediaPlayer.OnCompletionListener {


    public MediaPlayer mediaPlayer;
    public ObjectAnimator layoutScaleAnimator, fadeOutImg4Animator, fadeOutImg5Animator;
    public ObjectAnimator img4ScaleXAnimator, img5ScaleXAnimator;
    public TextView btnPlayPause;
    public LinearLayout layoutElmalar;
    public ImageView img1, img2, img3, img4, img5;
    public AnimatorSet mainAnimSequence;
    public RelativeLayout toplamaRootLayout;

    // --- Sıralı ses listesi: AppState.currentAudioIndex bu dizideki index'i tutar ---
    public final int[] audioClips = {
            R.raw.cikarma_ne_demek,          // index 0 — ilk ses
            R.raw.alinin5yumurtasivar,       // index 1 — çıkarma örneği (5 yumurta)
            R.raw.bes,                       // index 2 — beş
            R.raw.dort,                      // index 3 — dört
            R.raw.uc,                        // index 4 — üç
            R.raw.besten_2_cikarsa_3_kalir,  // index 5 — 5-2 sonuç
            R.raw.simdi_bu_cikarma_islemini_sayilarla, // index 6 — sayılarla anlatım
            R.raw.besten_2_cikarsa_3_kalir  // index 7 — son tekrar
    };

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_sol) {
            // The old state must be read before durdur, which always sets isStopped to true;
            // pressing while stopped restarts from clip 0, pressing while playing only stops.
            boolean soMuOnceDurmusmuydu = AppState.isStopped;
            durdur();
            if (soMuOnceDurmusmuydu) {
                AppState.isStopped = false;
                btnPlayPause.setText(getString(R.string.txt_durdur));
                // The equation row stays hidden on restart until clip 6 finishes, when
                // onCompletion shows it again.
                toplamaRootLayout.setVisibility(View.INVISIBLE);
                AppState.currentAudioIndex = 0;
                sesiOynat(0);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if (v.getId() == R.id.txt_geri) {
            AppState.categoryKey = "Cikarma_Islemi_Nedir";
            Intent icindekilerIntent = new Intent(this, Icindekiler.class);
            startActivity(icindekilerIntent);
        } else if (v.getId() == R.id.txt_ileri) {
            startActivity(new Intent(this, CikarmaIslemiNedir2.class));
        }
    }

    public final void durdur() {
        AppState.isStopped = true;
        btnPlayPause.setText(getString(R.string.txt_oynat));
        toplamaRootLayout.setVisibility(View.VISIBLE);

        // The animators are all created together in onCreate, so a non-null layoutScaleAnimator
        // means the other four exist too.
        if (layoutScaleAnimator != null) {
            // Çalışan tüm animasyonları iptal et
            mainAnimSequence.cancel();
            layoutScaleAnimator.cancel();
            img4ScaleXAnimator.cancel();
            img5ScaleXAnimator.cancel();
            fadeOutImg4Animator.cancel();
            fadeOutImg5Animator.cancel();
        }
        // Yumurta grubunu ve kaybolan yumurtaları başlangıç haline getir
        layoutElmalar.setScaleX(1.0f);
        layoutElmalar.setScaleY(1.0f);
        img4.setAlpha(1f);
        img5.setAlpha(1f);

        // stop is skipped when the player is idle or finished; calling it then could throw, since
        // its state is unknown.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void sesiOynat(int index) {
        // The previous player is released before a new one replaces it; onPause releases the
        // player it still holds.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // MediaPlayer.create returns null if the resource cannot be opened, so the next line would
        // throw; index must be within 0..7 or the array access throws.
        mediaPlayer = MediaPlayer.create(this, audioClips[index]);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only the set and the two fades drive the sequence; the individual scale animators also
        // report here but are ignored.
        if (animation == mainAnimSequence) {
            // Yumurta animasyonu başlarken index 2'ye geç
            AppState.currentAudioIndex = 2;
            sesiOynat(2);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A stop cancels the running animation, which still ends it: the chain must not go on.
        if (AppState.isStopped) return;
        // After the scale set ends, img4 fades out over 800 ms following a 1000 ms delay; its end
        // plays "dört" (3), whose completion starts the img5 fade, which then plays "üç" (4).
        if (animation == mainAnimSequence) {
            fadeOutImg4Animator.start();
        } else if (animation == fadeOutImg4Animator) {
            // img4 kayboldu → index 3
            AppState.currentAudioIndex = 3;
            sesiOynat(3);
        } else if (animation == fadeOutImg5Animator) {
            // img5 kayboldu → index 4
            AppState.currentAudioIndex = 4;
            sesiOynat(4);
        }
    }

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
                // Ducking keeps the narration audible at 15% volume, whereas a transient loss
                // mutes it completely.
                mediaPlayer.setVolume(0.15f, 0.15f);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The chain is driven by the index of the clip that just finished, so every step must set
        // currentAudioIndex before calling sesiOynat, or the next completion picks the wrong
        // branch.
        int sonOynayanIndex = AppState.currentAudioIndex;

        if (sonOynayanIndex == 0) {
            // "Çıkarma nedir?" bitti → index 1
            AppState.currentAudioIndex = 1;
            sesiOynat(1);

        } else if (sonOynayanIndex == 1) {
            // Örnek bitti → yumurta animasyonu başlat (index 2'ye onAnimationStart'ta geçilecek)
            mainAnimSequence.start();

        } else if (sonOynayanIndex == 3) {
            // "Dört" bitti → img5'i kaybet (index 4'e onAnimationEnd'de geçilecek)
            fadeOutImg5Animator.start();

        } else if (sonOynayanIndex == 4) {
            // "Beşten 2 çıkarsa 3 kalır" → index 5
            AppState.currentAudioIndex = 5;
            sesiOynat(5);

        } else if (sonOynayanIndex == 5) {
            // "Şimdi bu çıkarma işlemini sayılarla..." → index 6
            AppState.currentAudioIndex = 6;
            sesiOynat(6);

        } else if (sonOynayanIndex == 6) {
            // İşlem satırını göster → index 7
            toplamaRootLayout.setVisibility(View.VISIBLE);
            AppState.currentAudioIndex = 7;
            sesiOynat(7);

        } else if (sonOynayanIndex == audioClips.length - 1) {
            // Son ses bitti, oynatma durdu
            AppState.isStopped = true;
            btnPlayPause.setText(getString(R.string.txt_oynat));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toplama_islemi_nedir1);

        // Toplama sayfasının düzeni çıkarma işlemi için yeniden etiketleniyor
        ((TextView) findViewById(R.id.sayi1_toplama_nedir)).setText("5");
        ((TextView) findViewById(R.id.sayi2_toplama_nedir)).setText("2");
        ((TextView) findViewById(R.id.islem_isareti)).setText("-");
        ((TextView) findViewById(R.id.sonuc_toplama_nedir)).setText("3");

        // isStopped is shared app state, so each page clears it on creation.
        AppState.isStopped = false;
        String sayfaSayisi = "1/" + getString(R.string.cikarma_toplam_sayfa);
        ((TextView) findViewById(R.id.txt_sayfa_no)).setText(sayfaSayisi);


        // Layout Tanımlamaları
        toplamaRootLayout = findViewById(R.id.rl_toplama);

        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (am != null) {
            // Focus is requested only once per creation and abandoned in onDestroy.
            am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        // Sağ ve Sol Butonları bulalım
        btnPlayPause = findViewById(R.id.txt_sol); // Sol buton (Play/Pause toggle)
        TextView btnGeri = findViewById(R.id.txt_geri);     // Geri — İçindekiler'e
        TextView btnIleri = findViewById(R.id.txt_ileri);    // İleri — Sonraki sayfa

        btnPlayPause.setOnClickListener(this);
        btnGeri.setOnClickListener(this);
        btnIleri.setOnClickListener(this);

        // Fotoğraf kutularını bulalım
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        img5 = (ImageView) findViewById(R.id.img5);

        // Yumurta görsellerini 72x72 boyutunda yükle
        img1.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta, 72, 72));
        img2.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta, 72, 72));
        img3.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta, 72, 72));
        img4.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta, 72, 72));
        img5.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta, 72, 72));

        layoutElmalar = (LinearLayout) findViewById(R.id.ll_3elma);

        // --- ANİMASYON MOTORU OLUŞTURMA ---
        // Yumurta grubunun ölçek animasyonu
        layoutScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(layoutElmalar,
                AppState.scaleXPulse,
                AppState.scaleYPulse);

        // img4 ve img5 için aynı ölçek animasyonu
        img4ScaleXAnimator = ObjectAnimator.ofPropertyValuesHolder(img4, AppState.scaleXPulse, AppState.scaleYPulse);
        img5ScaleXAnimator = ObjectAnimator.ofPropertyValuesHolder(img5, AppState.scaleXPulse, AppState.scaleYPulse);

        // Yumurtaların birlikte hareket eden set senaryosu:
        mainAnimSequence = new AnimatorSet();
        // The set's duration overrides the durations of all three scale animators, so they run for
        // 2000 ms together.
        mainAnimSequence.setDuration(2000L);
        // Yumurta grubu ile img4 ve img5 animasyonları aynı anda oynatılır:
        mainAnimSequence.playTogether(layoutScaleAnimator, img4ScaleXAnimator, img5ScaleXAnimator);

        // Yumurtanın kaybolması (saydamlık sıfıra iner)
        fadeOutImg4Animator = ObjectAnimator.ofFloat(img4, "alpha", 0f);
        fadeOutImg4Animator.setDuration(800L);
        fadeOutImg4Animator.setStartDelay(1000L); // 1 sn sonra yok ol

        fadeOutImg5Animator = ObjectAnimator.ofFloat(img5, "alpha", 0f);
        fadeOutImg5Animator.setDuration(800L);
        fadeOutImg5Animator.setStartDelay(1000L); // 1 sn sonra yok ol

        // Listeneri atalım
        layoutScaleAnimator.addListener(this);
        img4ScaleXAnimator.addListener(this);
        img5ScaleXAnimator.addListener(this);
        fadeOutImg4Animator.addListener(this);
        fadeOutImg5Animator.addListener(this);
        mainAnimSequence.addListener(this);

        // onResume'da seslerin baştan başlatılması için işaret bırak
        getIntent().setAction("Zaten_Olusturulmus");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (img1 != null) {
            img1 = null;
        }
        if (img2 != null) {
            img2 = null;
        }
        if (img3 != null) {
            img3 = null;
        }
        if (img4 != null) {
            img4 = null;
        }
        if (img5 != null) {
            img5 = null;
        }
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the contents page with this section as the return point instead of finishing
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppState.categoryKey = "Cikarma_Islemi_Nedir";
            startActivity(new Intent(this, Icindekiler.class));
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // durdur runs first so the player is stopped before release; the null afterwards makes
        // sesiOynat skip release on the next play.
        durdur(); // Animasyonları ve sesi durdur

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // A resume after pause or return finds the action cleared and stays stopped until the user
        // presses play.
        if ("Zaten_Olusturulmus".equals(getIntent().getAction())) {
            // Sayfa yeni oluşturuldu: sesler index 0'dan sırayla oynatılır.
            AppState.currentAudioIndex = 0;
            sesiOynat(0);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Clearing the action prevents a later resume from restarting the audio from clip 0.
            getIntent().setAction(null); // İkinci bir sefer çift çalmasın diye sinyali temizle
        } else {
            // Sayfaya geri dönüldüğünde oynatma durmuş halde bekler
            durdur();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Bitmaps are recycled on stop and decoded again in onRestart, so the views are not drawn
        // between the two.
        ImageUtils.recycleImage(img1);
        ImageUtils.recycleImage(img2);
        ImageUtils.recycleImage(img3);
        ImageUtils.recycleImage(img4);
        ImageUtils.recycleImage(img5);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        img1.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta, 72, 72));
        img2.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta, 72, 72));
        img3.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta, 72, 72));
        img4.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta, 72, 72));
        img5.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta, 72, 72));
    }
}
