/*
 * Runs a narrated animation page whose steps are linked by callbacks: each animation start or end,
 * and each clip completion, picks the next clip or animation. The shared AppState.audioStep
 * records which entry of sesler is playing, so onCompletion knows what comes next. animasyonCount
 * tells the three runs of horizontal_anim apart. AppState.isPaused gates the chain: resetUi sets
 * it and cancels everything, and onAnimationEnd does not advance while it is set. The chain starts
 * from onResume on the first resume after onCreate, or from the play/stop button, and onPause
 * resets the page and releases the player.
 */
package com.telnono.matematikogreniyorum1.toplama;

import android.animation.Animator;
import android.animation.AnimatorInflater;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;

import app.main.BaseActivity;
import app.main.AppState;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ToplamaIslemiNedir3 extends BaseActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener,
        AudioManager.OnAudioFocusChangeListener, Animator.AnimatorListener {

    /**
     * Clips indexed by AppState.audioStep, since calistir(i) plays sesler[i]. Entries 0, 5 and 12
     * use the same resource, so that clip is heard at three points.
     */
    public final int[] sesler = new int[]{
            R.raw.toplama_islemini, R.raw.iki_farkli_sekilde_yapabiliriz, R.raw.alt_alta_bu_sekilde,
            R.raw.veya_yanyan, R.raw.simdi_yaptigimiz, R.raw.toplama_islemini,
            R.raw.okuyalim, R.raw.uc, R.raw.arti, R.raw.iki, R.raw.esittir,
            R.raw.bes, R.raw.toplama_islemini, R.raw.su_sekilerdede_okuyabiliriz,
            R.raw.uc_2_daha_5_eder, R.raw.uc_ile_2yi_toplarsak
    };

    public MediaPlayer mp;

    public TextView txt_oynat_durdur;
    public RelativeLayout rl_dikeytoplama;
    public LinearLayout ll_yataytoplama;
    public TextView d_yataytoplanan1, d_yataytoplanan2, d_yataysonuc, d_yataytoplama1, d_yataytoplama2;
    public TextView sayi2_toplama_nedir;

    /**
     * Every animator has this activity as its listener, and the start and end handlers tell the
     * animators apart by identity.
     */
    public Animator harf_anim, vertical_anim, horizontal_anim, toplanan1_anim, toplama1_anim,
            toplanan2_anim, toplama2_anim, sonuc_anim;
    public AnimatorSet toplama_sonuc_anim;

    /**
     * Which run of horizontal_anim is under way: 1 after vertical_anim, 2 after clip 13, and 3
     * after the second run. It is 0 only before the first run. The same animator plays a different
     * clip on each run, so this value chooses the clip.
     */
    public byte animasyonCount = 0;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(base));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.txt_sol:
                // Read before resetUi, which always sets isPaused to true; reading it afterwards
                // would make every press look like a resume.
                boolean isPaused = AppState.isPaused;
                // Stopping always comes first, so a press while playing only stops, and a press
                // while stopped restarts from the beginning rather than resuming.
                resetUi();
                if (isPaused) {
                    AppState.isPaused = false;
                    txt_oynat_durdur.setText(getString(R.string.txt_durdur));
                    // resetUi leaves both layouts visible and the title hidden. A restart reverses
                    // this so only sayi2_toplama_nedir shows while harf_anim runs, and the end
                    // handlers reveal the layouts again.
                    rl_dikeytoplama.setVisibility(View.INVISIBLE);
                    ll_yataytoplama.setVisibility(View.INVISIBLE);
                    sayi2_toplama_nedir.setVisibility(View.VISIBLE);
                    harf_anim.start();
                }
                break;

            case R.id.txt_geri:
                intent = new Intent(this, ToplamaIslemiNedir2.class);
                startActivity(intent);
                break;

            case R.id.txt_ileri:
                intent = new Intent(this, ToplamaIslemiNedir4.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toplama_islemi_nedir3);

        AppState.isPaused = false;

        TextView txt_sayfa_no = findViewById(R.id.txt_sayfa_no);
        // Page label of the form "3/total", where the total comes from
        // R.string.toplama_toplam_sayfa.
        txt_sayfa_no.setText(String.format("%s/%s", "3", getString(R.string.toplama_toplam_sayfa)));

        sayi2_toplama_nedir = findViewById(R.id.sayi2_toplama_nedir);
        rl_dikeytoplama = findViewById(R.id.toplama_dikey);
        ll_yataytoplama = findViewById(R.id.toplama_yatay);
        // yataydaki yazılar için
        d_yataytoplanan1 = findViewById(R.id.txt_yatay1);
        d_yataytoplama1 = findViewById(R.id.txt_yatay_arti);
        d_yataytoplanan2 = findViewById(R.id.txt_yatay2);
        d_yataytoplama2 = findViewById(R.id.txt_yatay_esittir);
        d_yataysonuc = findViewById(R.id.txt_yatay_sonuc);

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested only when the service is available; onAudioFocusChange then adjusts
        // the volume, and onDestroy gives focus back.
        if (am != null)
            am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        TextView txt_ileri = findViewById(R.id.txt_ileri);
        txt_oynat_durdur = findViewById(R.id.txt_sol);
        TextView txt_geri = findViewById(R.id.txt_geri);
        txt_oynat_durdur.setOnClickListener(this);
        txt_geri.setOnClickListener(this);
        txt_ileri.setOnClickListener(this);

        harf_anim = AnimatorInflater.loadAnimator(this, R.animator.harf_complex_mat);
        harf_anim.setTarget(sayi2_toplama_nedir);
        // Overrides the inflated duration; clips 0 and 1 play during these 6000 ms.
        harf_anim.setDuration(6000);
        // The vertical and horizontal animations wait a moment after the step that starts them.
        vertical_anim = ObjectAnimator.ofPropertyValuesHolder(rl_dikeytoplama, AppState.scaleXPulse, AppState.scaleYPulse)
                .setDuration(3000);
        vertical_anim.setStartDelay(1500);
        horizontal_anim = ObjectAnimator
                .ofPropertyValuesHolder(ll_yataytoplama, AppState.scaleXPulse, AppState.scaleYPulse).setDuration(5000);
        horizontal_anim.setStartDelay(1500);

        toplanan1_anim = ObjectAnimator.ofPropertyValuesHolder(d_yataytoplanan1, AppState.scaleXPulse, AppState.scaleYPulse)
                .setDuration(2000);
        toplama1_anim = ObjectAnimator.ofPropertyValuesHolder(d_yataytoplama1, AppState.scaleXPulse, AppState.scaleYPulse)
                .setDuration(2000);
        toplanan2_anim = ObjectAnimator.ofPropertyValuesHolder(d_yataytoplanan2, AppState.scaleXPulse, AppState.scaleYPulse)
                .setDuration(2000);
        toplama2_anim = ObjectAnimator.ofPropertyValuesHolder(d_yataytoplama2, AppState.scaleXPulse, AppState.scaleYPulse)
                .setDuration(2000);
        sonuc_anim = ObjectAnimator.ofPropertyValuesHolder(d_yataysonuc, AppState.scaleXPulse, AppState.scaleYPulse)
                .setDuration(2000);
        // Pulses the five horizontal views one after another at 2000 ms each, so with the 1500 ms
        // delay the set lasts 11500 ms.
        toplama_sonuc_anim = new AnimatorSet();
        toplama_sonuc_anim.setStartDelay(1500); // Sona yapılan bir beklemeden sonra başlasın
        toplama_sonuc_anim.playSequentially(toplanan1_anim, toplama1_anim, toplanan2_anim, toplama2_anim,
                sonuc_anim);

        // Each child animator needs its own listener because onAnimationStart reacts to each
        // child's start, while only the set's end moves the chain on.
        harf_anim.addListener(this);
        vertical_anim.addListener(this);
        horizontal_anim.addListener(this);
        toplanan1_anim.addListener(this);
        toplama1_anim.addListener(this);
        toplanan2_anim.addListener(this);
        toplama2_anim.addListener(this);
        sonuc_anim.addListener(this);
        toplama_sonuc_anim.addListener(this);

        // Marks the intent so onResume can tell the first resume after creation, which starts the
        // lesson, from a later return to this instance.
        getIntent().setAction("Zaten_Olusturulmus");
    }

    public final void resetUi() {
        // Set before the cancels below, so the end callbacks they fire return early instead of
        // starting the next step.
        AppState.isPaused = true;
        txt_oynat_durdur.setText(getString(R.string.txt_oynat));

        if (toplama_sonuc_anim != null) {
            toplama_sonuc_anim.cancel();
            harf_anim.cancel();
            vertical_anim.cancel();
            horizontal_anim.cancel();
            toplanan1_anim.cancel();
            toplama1_anim.cancel();
            toplanan2_anim.cancel();
            toplama2_anim.cancel();
            sonuc_anim.cancel();
        }
        d_yataytoplanan1.setScaleX(1);
        d_yataytoplanan1.setScaleY(1);
        // Scale and red highlight are undone on each view, so a stop during a pulse leaves no view
        // enlarged or coloured.
        d_yataytoplanan1.setTextColor(ContextCompat.getColor(this, R.color.ikonrengi));
        d_yataytoplama1.setScaleX(1);
        d_yataytoplama1.setScaleY(1);
        d_yataytoplama1.setTextColor(ContextCompat.getColor(this, R.color.ikonrengi));
        d_yataytoplanan2.setScaleX(1);
        d_yataytoplanan2.setScaleY(1);
        d_yataytoplanan2.setTextColor(ContextCompat.getColor(this, R.color.ikonrengi));
        d_yataytoplama2.setScaleX(1);
        d_yataytoplama2.setScaleY(1);
        d_yataytoplama2.setTextColor(ContextCompat.getColor(this, R.color.ikonrengi));
        d_yataysonuc.setScaleX(1);
        d_yataysonuc.setScaleY(1);
        d_yataysonuc.setTextColor(ContextCompat.getColor(this, R.color.ikonrengi));

        rl_dikeytoplama.setVisibility(View.VISIBLE);
        ll_yataytoplama.setVisibility(View.VISIBLE);
        sayi2_toplama_nedir.setVisibility(View.INVISIBLE);

        rl_dikeytoplama.setScaleX(1);
        rl_dikeytoplama.setScaleY(1);
        ll_yataytoplama.setScaleX(1);
        ll_yataytoplama.setScaleY(1);

        // The player is only stopped here; calistir or onPause releases it. A stopped player
        // reports no completion, so onCompletion cannot advance the chain.
        if (mp != null && mp.isPlaying())
            mp.stop();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Replaces the current clip with sesler[sira]. sira must be a valid index, from 0 to 15 here.
     * The old player is released before the reference is overwritten.
     */
    public final void calistir(int sira) {
        if (mp != null)
            mp.release();
        mp = MediaPlayer.create(this, sesler[sira]);
        // Every clip reports back to onCompletion, which reads AppState.audioStep; callers set
        // audioStep first so that it names the clip now playing.
        mp.setOnCompletionListener(this);
        mp.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (animation == harf_anim) {
            // Keeps the screen on from the first step; resetUi or the end of the third horizontal
            // run clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            AppState.audioStep = 0;
            calistir(0);
        } else if (animation == vertical_anim) {
            AppState.audioStep = 2;
            calistir(2);
        } else if (animation == horizontal_anim) {
            // Clip for each run: run 1 plays 3, run 2 plays 14, run 3 plays 15. With a count of 0,
            // nothing plays.
            if (animasyonCount == 1) {
                AppState.audioStep = 3;
                calistir(3);
            } else if (animasyonCount == 2) {
                AppState.audioStep = 14;
                calistir(14);
            } else if (animasyonCount == 3) {
                AppState.audioStep = 15;
                calistir(15);
            }
        } else if (animation == toplanan1_anim) {
            AppState.audioStep = 7;
            calistir(7);
            // Each view turns red as its pulse and clip begin.
            d_yataytoplanan1.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));
        } else if (animation == toplama1_anim) {
            AppState.audioStep = 8;
            calistir(8);
            d_yataytoplama1.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));
        } else if (animation == toplanan2_anim) {
            AppState.audioStep = 9;
            calistir(9);
            d_yataytoplanan2.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));
        } else if (animation == toplama2_anim) {
            AppState.audioStep = 10;
            calistir(10);
            d_yataytoplama2.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));
        } else if (animation == sonuc_anim) {
            AppState.audioStep = 11;
            calistir(11);
            d_yataysonuc.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A stop cancels the running animation, which still ends it: the chain must not go on.
        if (AppState.isPaused) return;
        // Chains harf_anim, then vertical_anim, then the first run of horizontal_anim through end
        // events.
        if (animation == harf_anim) {
            rl_dikeytoplama.setVisibility(View.VISIBLE);
            vertical_anim.start();
        } else if (animation == vertical_anim) {
            ll_yataytoplama.setVisibility(View.VISIBLE);
            animasyonCount = 1;
            horizontal_anim.start();
        } else if (animation == horizontal_anim) {
            // Run 1 ends with clip 4, whose completion leads through clips 5 and 6 to
            // toplama_sonuc_anim. Run 2 goes straight into run 3. Run 3 leaves the page stopped
            // without calling resetUi, so the views keep their last state.
            if (animasyonCount == 1) {
                AppState.audioStep = 4;
                calistir(4);
            } else if (animasyonCount == 2) {
                animasyonCount = 3;
                horizontal_anim.start();
            } else if (animasyonCount == 3) {
                AppState.isPaused = true;
                txt_oynat_durdur.setText(getString(R.string.txt_oynat));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if (animation == toplama_sonuc_anim) {
            AppState.audioStep = 12;
            calistir(12);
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
        // Steps without a case here (2, 3, 7 to 11, 14, 15) do nothing on completion; for those
        // steps, an animation event drives the next move.
        switch (AppState.audioStep) {
            case 0:
                AppState.audioStep = 1;
                calistir(1);
                break;
            case 1:
                // harf_anim's end handler starts vertical_anim; this starts it only when clip 1
                // outlasts harf_anim, so it starts once.
                if (!harf_anim.isStarted()) vertical_anim.start();
                break;
            case 4:
                AppState.audioStep = 5;
                calistir(5);
                break;
            case 5:
                AppState.audioStep = 6;
                calistir(6);
                break;
            case 6:
                // Completion of clip 6 is the only place where the highlighting set starts.
                toplama_sonuc_anim.start();
                break;
            case 12:
                AppState.audioStep = 13;
                calistir(13);
                break;
            case 13:
                // Second run of horizontal_anim: its start plays clip 14, and its end starts run
                // 3.
                animasyonCount = 2;
                horizontal_anim.start();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets categoryKey before opening the contents screen and consumes the key by returning
        // true; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppState.categoryKey = "Toplama_Islemi_Nedir";
            Intent intent = new Intent(this, Icindekiler.class);
            startActivity(intent);

            return true;
        } else
            return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // resetUi stops playback first; releasing and clearing mp afterwards means calistir finds
        // null and creates a fresh player.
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
        // restores full volume; any other change leaves the volume as it is.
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

    @Override
    public void onResume() {
        super.onResume();
        String action = getIntent().getAction();

        // On the first resume, start the lesson and clear the marker so that later resumes take
        // the reset branch.
        if (action != null && action.equals("Zaten_Olusturulmus")) {
            harf_anim.start();
            getIntent().setAction(null);
        } else { // Bu durum oluşturulmuş olan bir sürüme geri dönüldüğünde çalışacak
            resetUi();
        }
    }
}
