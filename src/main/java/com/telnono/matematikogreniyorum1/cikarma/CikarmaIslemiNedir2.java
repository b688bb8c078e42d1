/*
 * Runs a seven-step subtraction animation on one lesson page. Each step's end starts the next step
 * from onAnimationEnd, and each step's start plays its sound clip from onAnimationStart. The first
 * three steps pulse the egg image's alpha, and its bitmap is swapped between steps. The last four
 * steps fade in the written numbers and the line one after another. The static AppState.isStopped
 * flag is shared by the click handler, stopAndReset and the end callback: it must be false for the
 * chain to advance, and setting it true halts the chain. onCreate marks the intent so that the
 * first onResume autoplays, while later resumes only reset the page.
 */
package com.telnono.matematikogreniyorum1.cikarma;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;

import app.main.AppState;
import app.main.BaseActivity;
import app.main.ImageUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CikarmaIslemiNedir2 extends BaseActivity implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener, Animator.AnimatorListener
{
    /**
     * Play/stop toggle; its text switches between the play and stop labels depending on whether
     * the chain is running.
     */
    public TextView btnSL; // nesneler
    /**
     * Holds only the current clip. playSound replaces it, and onPause releases it and sets it to
     * null, so every use here must handle null.
     */
    public MediaPlayer mediaPlayer;
    public TextView Txt3,Txtcikartma,Txt5; //sayılar ile ilgili
    public ObjectAnimator anime1, anime2, anime3, anime4,anime5,anime6,anime7; // animasyonlar
    public ImageView ivEgg,Imgcizgi;
    /**
     * Indexed 0..2. Steps 1 to 3 play 0, 1, 2, and steps 4, 5 and 7 replay the same three clips in
     * the same order, so each clip is heard twice per run.
     */
    public final int [] sounds = new int[]{R.raw.besten,R.raw.iki_cikarsa,R.raw.uc_kalir};

    @Override
    public void attachBaseContext(Context context) {
        // The base context is wrapped by ViewPump before anything is inflated, so this activity's
        // layouts go through ViewPump's inflation hooks.
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(context));
    }

    @Override
    public void onResume() {
        super.onResume();

        Intent intent = getIntent();
        String action = intent.getAction();
        // The marker action is set at the end of onCreate and cleared here after its first use.
        // Only the first resume after creation autoplays; every later resume, such as returning
        // from another page, leaves the page stopped.
        if (action != null && action.equals("Zaten_Olusturulmus")) {                  // diğer sayfalardan bu sayfaya gelindiğinde
            anime1.start();
            intent.setAction(null);
        } else {                         //animasyonu başlatmadan önceki görünürlükler
            stopAndReset();
        }
    }

    /**
     * Puts the page in its stopped look: every step is cancelled, the egg, numbers and line are
     * visible and fully opaque, a playing clip is stopped and the screen may turn off again. All
     * seven animators are created together in onCreate, so checking anime1 stands for all of them.
     */
    public final void stopAndReset() {
        AppState.isStopped = true;                          //sesi durdur fonksiyonu olarak var
        btnSL.setText(getString( R.string.txt_oynat));

        if (anime1 != null) {
            anime1.cancel();
            anime2.cancel();
            anime3.cancel();
            anime4.cancel();
            anime5.cancel();
            anime6.cancel();
            anime7.cancel();
        }

        ivEgg.setVisibility(View.VISIBLE);
        Txt3.setVisibility(View.VISIBLE);
        Txtcikartma.setVisibility(View.VISIBLE);
        Imgcizgi.setVisibility(View.VISIBLE);
        Txt5.setVisibility(View.VISIBLE);


        // Alpha must be restored because anime4 to anime7 animate from 0. A cancel part-way
        // through would otherwise leave a number partly or fully transparent.
        ivEgg.setAlpha(1f);
        Txt3.setAlpha(1f);
        Txtcikartma.setAlpha(1f);
        Imgcizgi.setAlpha(1f);
        Txt5.setAlpha(1f);

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The screen-on flag is set only at the first step and cleared only by the last step or by
        // stopAndReset, so it stays set for the whole chain.
        if (animation == anime1) {
            // AppState.soundIndex is kept in step with the clip being played; this class only
            // writes it and never reads it back.
            AppState.soundIndex = 0;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            playSound(0);                             //ses çalınırken ekran kapanmasın
        } else if (animation == anime2) {
            AppState.soundIndex = 1;
            playSound(1);
        } else if (animation == anime3) {
            AppState.soundIndex = 2;
            playSound(2);
        } else if (animation == anime4) {
            // Steps 4, 5 and 7 make their view visible at start because a Play press hid them.
            // Their alpha animation then takes them from 0 to 1.
            Txt3.setVisibility(View.VISIBLE);
            AppState.soundIndex = 0;
            playSound(0);
        } else if (animation == anime5) {
            Txtcikartma.setVisibility(View.VISIBLE);
            AppState.soundIndex = 1;
            playSound(1);
        } else if (animation == anime6) {
            // Step 6 only shows the line and plays no clip. Its animator has no duration set, so
            // it runs for ObjectAnimator's default length.
            Imgcizgi.setVisibility(View.VISIBLE);
        } else if (animation == anime7) {
            Txt5.setVisibility(View.VISIBLE);
            AppState.soundIndex = 2;
            playSound(2);
        }
    }

    /**
     * Releases the old player before replacing it, so a sound still playing is cut off when the
     * next step begins.
     */
    public final void playSound(final int sIndex) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // sIndex must be 0..2 to stay inside sounds.
        mediaPlayer = MediaPlayer.create(this, sounds[sIndex]);
        mediaPlayer.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A stop cancels the running step, which still ends it: the chain must not go on.
        if (AppState.isStopped) return;
        if (animation == anime1) {
            // The egg picture changes at step ends: ivEgg shows yumurta5eksi2 before step 2 and
            // yumurta3 before step 3, while the clips at indices 1 and 2 play.
            ivEgg.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta5eksi2, 160, 160));
            anime2.start();
        } else if (animation == anime2) {
            ivEgg.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta3, 160, 160));
            anime3.start();
        } else if (animation == anime3) {
            anime4.start();
        } else if (animation == anime4) {
            anime5.start();
        } else if (animation == anime5) {
            anime6.start();
        } else if (animation == anime6) {
            anime7.start();
        } else if (animation == anime7) {
            //son animasyon bittiğinde kaldır
            AppState.isStopped = true;
            // The last step returns to the stopped state without resetting visibility, so the
            // finished equation stays on screen until the next press.
            btnSL.setText(getString( R.string.txt_oynat));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Only the current player's volume changes: full on regaining focus, silent on a transient
     * loss and 0.15 when ducking. Other focus changes, including a permanent loss, are ignored,
     * and nothing happens when there is no player.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mediaPlayer == null) return;
                mediaPlayer.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mediaPlayer == null) return;
                mediaPlayer.setVolume(0.0f, 0.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer == null) return;
                mediaPlayer.setVolume(0.15f, 0.15f);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int         id      =   view.getId();
        // Read before stopAndReset, which always sets isStopped to true; this captured value
        // decides whether the press starts or only stops.
        boolean     isPlay  =   AppState.isStopped;

        switch (id) {
            case R.id.txt_sol:
                stopAndReset();
                // If the press came while stopped, the three numbers and the line are hidden and
                // the starting egg is restored before step 1 starts. If it came while playing, the
                // reset alone stops everything.
                if (isPlay) {
                    AppState.isStopped = false;
                    btnSL.setText(getString( R.string.txt_durdur));

                    Txt3.setVisibility(View.INVISIBLE);
                    Txtcikartma.setVisibility(View.INVISIBLE);
                    Imgcizgi.setVisibility(View.INVISIBLE);
                    Txt5.setVisibility(View.INVISIBLE);
                    ivEgg.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta5, 160, 160));
                    anime1.start();
                }
                break;
            case R.id.txt_geri:
                // Back and forward open the neighbouring lesson pages. The running chain is
                // stopped by this activity's onPause as it leaves the foreground.
                intent = new Intent(this, CikarmaIslemiNedir1.class);
                startActivity(intent);
                break;
            case R.id.txt_ileri:
                intent = new Intent(this, CikarmaIslemiNedir3.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Stops and resets first, then releases the player and sets it to null. playSound and
     * onAudioFocusChange then see no player until the next clip is created.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAndReset();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Back opens the contents screen for the subtraction category instead of finishing this
     * activity, and consumes the key. Every other key returns false without passing through to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent;
            AppState.categoryKey = "Cikarma_Islemi_Nedir";
            intent = new Intent(this,Icindekiler.class);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * When the activity comes back from being stopped, the starting egg and line bitmaps are
     * applied again and the number views are looked up again. onResume follows and leaves the page
     * in its stopped look.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        ivEgg.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta5, 160, 160));
        Txt3 = (TextView)findViewById(R.id.txt3);
        Txtcikartma = (TextView)findViewById(R.id.txt_dikey2);
        Imgcizgi.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.eksi_cizgi, 160, 41));
        Txt5 = (TextView)findViewById(R.id.txt5);

    }

    /**
     * Drops the two image view references and gives up the audio focus requested in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ivEgg!= null) {
            ivEgg = null;
        }
        if (Imgcizgi!= null) {
            Imgcizgi = null;
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.toplama_islemi_nedir2 );

        // sayfa no yazdır
        TextView txtSayfaNo = findViewById(R.id.txt_sayfa_no);
        txtSayfaNo.setText("2/" + getString(R.string.cikarma_toplam_sayfa));
        // Cleared here so the autoplay started by the first onResume can advance past step 1.
        AppState.isStopped = false;

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        btnSL = findViewById(R.id.txt_sol);
        TextView btnGR = findViewById(R.id.txt_geri);
        TextView btnIL = findViewById(R.id.txt_ileri);



        btnSL.setOnClickListener( this );
        btnGR.setOnClickListener( this );
        btnIL.setOnClickListener( this );


        // img_cizgi is a separate view from Imgcizgi (imgcizgi_sag). It only receives its bitmap
        // here and is never animated or reset.
        ImageView imgCizgi = findViewById(R.id.img_cizgi);
        Bitmap bm1 = ImageUtils.decodeSampledBitmap(getResources(), R.drawable.eksi_cizgi, 160, 41);
        imgCizgi.setImageBitmap(bm1);


        ivEgg = findViewById(R.id.img5elma);
        ivEgg.setVisibility(View.VISIBLE);
        Imgcizgi = findViewById(R.id.imgcizgi_sag);
        ivEgg.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.yumurta5, 160, 160));


        // Step 1 waits 1500 ms, then dims the egg to 0.6 and back over 2000 ms. Steps 2 and 3 dip
        // only to 0.9 and start with no delay.
        anime1 = ObjectAnimator.ofFloat(ivEgg, "alpha", 1f, 0.6f, 1f).setDuration(2000);
        anime1.setStartDelay(1500);

        anime2 = ObjectAnimator.ofFloat(ivEgg, "alpha", 1f, 0.9f, 1f).setDuration(2000);

        anime3 = ObjectAnimator.ofFloat(ivEgg, "alpha", 1f, 0.9f, 1f).setDuration(2000);

        Txt3 = (TextView) findViewById(R.id.txt3);
        // anime4, anime5 and anime7 fade their view from 0 to 1 over 2000 ms. The texts set here
        // are 5, 2 and 3.
        anime4 = ObjectAnimator.ofFloat(Txt3, "alpha", 0f, 1f).setDuration(2000);
        Txt3.setText("5");

        Txtcikartma = (TextView) findViewById(R.id.txt_dikey2);
        anime5 = ObjectAnimator.ofFloat(Txtcikartma, "alpha", 0f, 1f).setDuration(2000);
        Txtcikartma.setText("2");

        Imgcizgi.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.eksi_cizgi, 160, 41));
        anime6 = ObjectAnimator.ofFloat(Imgcizgi, "alpha", 0f, 1f);

        Txt5 = (TextView) findViewById(R.id.txt5);
        anime7 = ObjectAnimator.ofFloat(Txt5, "alpha", 0f, 1f).setDuration(2000);
        Txt5.setText("3");

        // Every animator needs this listener, because the start and end callbacks tell the steps
        // apart by comparing identity with these fields.
        anime1.addListener(this);
        anime2.addListener(this);
        anime3.addListener(this);
        anime4.addListener(this);
        anime5.addListener(this);
        anime6.addListener(this);
        anime7.addListener(this);

        // Marks this intent so that the first onResume starts the chain automatically.
        getIntent().setAction("Zaten_Olusturulmus");



    }


}
