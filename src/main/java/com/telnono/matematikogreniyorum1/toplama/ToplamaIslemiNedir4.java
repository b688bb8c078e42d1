/*
 * Plays a short narrated page in which three clips play in a row. Clip 1 starts together with a
 * pulse of the d_toplanan views and their labels, and clip 2 with a pulse of d_toplam and its
 * label. Clip completions advance the chain through AppState.audioStep. The end of the second
 * pulse starts a 6000 ms fade-in of d_yataytoplama, and the fade's end leaves the page stopped.
 * AppState.categoryKey decides the page label, whether the next button works, and where txt_geri
 * leads.
 */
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;

import app.main.BaseActivity;
import app.main.AppState;
import app.ui.handlers.FlipView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ToplamaIslemiNedir4 extends BaseActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener,
        AudioManager.OnAudioFocusChangeListener, Animator.AnimatorListener {

    /**
     * Indexed by AppState.audioStep: clip 0 plays on its own, clip 1 with toplamaAnim, and clip 2
     * with toplamaSonucAnim.
     */
    public final int[] sesler = new int[]{
            R.raw.toplama_isleminde_topladigimiz, R.raw.uc_ve2_toplanan, R.raw.bes_ise_toplamdir
    };

    public AnimatorSet toplamaAnim;
    public AnimatorSet toplamaSonucAnim;
    public Animator gorunmezlikGorunurluk;
    public MediaPlayer mp;

    public LinearLayout d_yataytoplama;
    public TextView d_toplanan1, d_toplanan1yazisi;
    public TextView d_toplanan2, d_toplanan2yazisi;
    public TextView d_toplamyazisi, d_toplam;
    public TextView txt_oynat_durdur;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(base));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.txt_sol:
                // Read before resetUi sets isPaused to true. A press while playing only stops; a
                // press while stopped replays from clip 0.
                boolean isPaused = AppState.isPaused;
                resetUi();
                if (isPaused) {
                    AppState.isPaused = false;
                    txt_oynat_durdur.setText(getString(R.string.txt_durdur));
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // resetUi makes d_yataytoplama fully opaque; hiding it again lets the closing
                    // fade reveal it.
                    d_yataytoplama.setAlpha(0);
                    AppState.audioStep = 0;
                    calistir(0);
                }
                break;

            case R.id.txt_geri:
                // Goes back to page 3 only when categoryKey is "Toplama_Islemi_Nedir", the value
                // page 3's back key sets; otherwise it opens the contents screen.
                if ("Toplama_Islemi_Nedir".equals(AppState.categoryKey))
                    intent = new Intent(this, ToplamaIslemiNedir3.class);
                else
                    intent = new Intent(this, Icindekiler.class);

                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toplama_islemi_nedir4);

        AppState.isPaused = false;

        d_toplanan1 = findViewById(R.id.d_toplanan1);
        d_toplanan2 = findViewById(R.id.d_toplanan2);
        d_toplanan1yazisi = findViewById(R.id.d_toplananyazisi1);
        d_toplanan2yazisi = findViewById(R.id.d_toplananyazisi2);

        Animator d_toplanan1anim = ObjectAnimator.ofPropertyValuesHolder(d_toplanan1, AppState.scaleXSquish, AppState.scaleYSquish)
                .setDuration(2500);
        Animator d_toplanan1yazianim = ObjectAnimator
                .ofPropertyValuesHolder(d_toplanan1yazisi, AppState.scaleXSquish, AppState.scaleYSquish).setDuration(2500);
        ObjectAnimator d_toplanan2anim = ObjectAnimator
                .ofPropertyValuesHolder(d_toplanan2, AppState.scaleXSquish, AppState.scaleYSquish).setDuration(2500);
        ObjectAnimator d_toplanan2yazianim = ObjectAnimator
                .ofPropertyValuesHolder(d_toplanan2yazisi, AppState.scaleXSquish, AppState.scaleYSquish).setDuration(2500);
        toplamaAnim = new AnimatorSet();
        // The four pulses run together at 2500 ms each after a 500 ms delay, so the set lasts 3000
        // ms.
        toplamaAnim.setStartDelay(500);
        toplamaAnim.playTogether(d_toplanan1anim, d_toplanan1yazianim, d_toplanan2anim, d_toplanan2yazianim);

        d_toplam = findViewById(R.id.d_toplam);
        d_toplamyazisi = findViewById(R.id.d_toplamyazisi);
        ObjectAnimator d_toplamanim = ObjectAnimator
                .ofPropertyValuesHolder(d_toplam, AppState.scaleXSquish, AppState.scaleYSquish).setDuration(2000);
        ObjectAnimator d_toplamyazianim = ObjectAnimator
                .ofPropertyValuesHolder(d_toplamyazisi, AppState.scaleXSquish, AppState.scaleYSquish).setDuration(2000);
        toplamaSonucAnim = new AnimatorSet();
        toplamaSonucAnim.setStartDelay(500);
        toplamaSonucAnim.playTogether(d_toplamanim, d_toplamyazianim);

        d_yataytoplama = findViewById(R.id.ll_yataytoplama);
        d_yataytoplama.setAlpha(0);
        // Only the end of toplamaSonucAnim starts this fade.
        gorunmezlikGorunurluk = ObjectAnimator.ofFloat(d_yataytoplama, "alpha", 0, 1).setDuration(6000);

        d_toplanan1anim.addListener(this);
        d_toplanan1yazianim.addListener(this);
        toplamaAnim.addListener(this);
        toplamaSonucAnim.addListener(this);
        gorunmezlikGorunurluk.addListener(this);

        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // Keeps the screen on from creation; resetUi or the end of the fade clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        TextView txt_ileri = findViewById(R.id.txt_ileri);
        txt_oynat_durdur = findViewById(R.id.txt_sol);
        TextView txt_geri = findViewById(R.id.txt_geri);
        txt_oynat_durdur.setOnClickListener(this);
        txt_geri.setOnClickListener(this);

        TextView txt_sayfa_no = findViewById(R.id.txt_sayfa_no);
        // Inside this chapter, the page is numbered 4 and the next button is dimmed to 30% and
        // disabled. Otherwise the page is labelled "1/2" and the next button goes through
        // FlipView.
        if ("Toplama_Islemi_Nedir".equals(AppState.categoryKey)) {
            txt_sayfa_no.setText(String.format("%s/%s", "4", getString(R.string.toplama_toplam_sayfa)));

            txt_ileri.setAlpha(0.30f);
            txt_ileri.setEnabled(false);
        } else {
            txt_sayfa_no.setText("1/2");
            txt_ileri.setOnClickListener(new FlipView(this));
        }

        // Narration starts here rather than in onResume, so each new instance begins speaking at
        // once; after that, only txt_sol replays it.
        AppState.audioStep = 0;
        calistir(0);
    }

    public final void resetUi() {
        AppState.isPaused = true;
        txt_oynat_durdur.setText(getString(R.string.txt_oynat));
        if (mp != null && mp.isPlaying())
            mp.stop();

        // Cancelling toplamaSonucAnim while it runs ends it, and its end handler starts the fade;
        // cancelling the fade afterwards stops it again. toplamaAnim stands in for all three
        // animators because onCreate builds them together.
        if (toplamaAnim != null) {
            toplamaAnim.cancel();
            toplamaSonucAnim.cancel();
            gorunmezlikGorunurluk.cancel();
        }

        d_toplanan1.setScaleX(1);
        d_toplanan1.setScaleY(1);
        d_toplanan2.setScaleX(1);
        d_toplanan2.setScaleY(1);
        d_toplam.setScaleX(1);
        d_toplam.setScaleY(1);
        d_toplanan1yazisi.setScaleX(1);
        d_toplanan1yazisi.setScaleY(1);
        d_toplanan2yazisi.setScaleX(1);
        d_toplanan2yazisi.setScaleY(1);
        d_toplamyazisi.setScaleX(1);
        d_toplamyazisi.setScaleY(1);
        // The stopped page shows d_yataytoplama fully, as it looks after the fade.
        d_yataytoplama.setAlpha(1);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * sira must be 0, 1 or 2. The previous player is released before it is replaced.
     */
    public final void calistir(int sira) {
        if (mp != null)
            mp.release();
        mp = MediaPlayer.create(this, sesler[sira]);
        mp.setOnCompletionListener(this);
        mp.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animation == toplamaSonucAnim) {
            gorunmezlikGorunurluk.start();
        } else if (animation == gorunmezlikGorunurluk) {
            // A completed fade leaves the page in the same stopped state the play/stop button
            // expects, so the next press replays from clip 0.
            AppState.isPaused = true;
            txt_oynat_durdur.setText(getString(R.string.txt_oynat));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Each clip and its pulse start together. Completion of clip 2 has no case, so only the
        // end of toplamaSonucAnim decides when the fade begins.
        switch (AppState.audioStep) {
            case 0:
                AppState.audioStep = 1;
                calistir(1);
                toplamaAnim.start();
                break;
            case 1:
                AppState.audioStep = 2;
                calistir(2);
                toplamaSonucAnim.start();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens the contents screen and consumes the key, unlike txt_geri, whose
        // target depends on categoryKey.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, Icindekiler.class);
            startActivity(intent);
            return true;
        } else
            return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and cancels first, then releases and clears mp, so the next calistir creates a
        // fresh player instead of releasing this one again.
        resetUi();
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // A transient loss mutes playback, ducking lowers it to 15% volume, and regaining focus
        // restores full volume; any other change is ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mp != null)
                    mp.setVolume(0.0f, 0.0f);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mp != null)
                    mp.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mp != null)
                    mp.setVolume(0.15f, 0.15f);
                break;
        }
    }
}
