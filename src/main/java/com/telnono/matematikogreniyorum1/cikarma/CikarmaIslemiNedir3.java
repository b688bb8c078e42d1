/*
 * Plays a subtraction lesson page in which animation callbacks and sound-completion callbacks hand
 * control to each other. The minus sign animates first. Then the vertical and horizontal forms of
 * the equation are scaled in turn, then the five horizontal items are highlighted one by one, and
 * finally the horizontal form runs twice more with closing clips. The next step is chosen by which
 * animator fired or, in onCompletion, by the index of the clip that just finished.
 * AppState.isStopped gates only the animation-end callbacks. The first onResume after onCreate
 * autoplays, and later resumes reset the page.
 */
package com.telnono.matematikogreniyorum1.cikarma;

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

import app.main.AppState;
import app.main.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Lesson page 3: sound completions and animation ends drive a step sequence. AppState.soundIndex
 * records the sound playing, and animasyonCount records which pass of the horizontal layout animation is
 * running.
 */
public class CikarmaIslemiNedir3 extends BaseActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener, AudioManager.OnAudioFocusChangeListener, Animator.AnimatorListener {
    /**
     * btnSolbtn is the play/stop toggle; btnHarfCikartma is the minus sign animated first.
     */
    public TextView btnSolbtn,btnHarfCikartma;
    public RelativeLayout  btnDikeyToplama;    //dikey toplama alanı
    public LinearLayout    btnYatayToplama;
    /**
     * After onCreate, these five refer to the horizontal-layout views; the vertical ones only
     * receive text. These five are what animForResim1 to animForResim5 scale and colour, and what
     * stopAndReset restores.
     */
    public TextView btnYatay1, btnYatay2, btnCikartma, btnEsittir, btnSonuc;

    public Animator animTextCikartma,toplamaLayoutAnime,yatayLayoutAnime,animForResim1, animForResim2, animForResim3,
            animForResim4, animForResim5;

    public MediaPlayer mediaPlayer;
    /**
     * Runs animForResim1 to animForResim5 one after another after a 1500 ms delay. Its own end,
     * not theirs, moves the lesson on.
     */
    public AnimatorSet animForResim6; //animasyon
    /**
     * Indices are fixed by the step logic below: onCompletion moves 0→1, 4→5→6 and 12→13, and the
     * horizontal layout plays 3, 14 or 15 depending on animasyonCount.
     */
    public final int[] sounds = new int[]{R.raw.cikarma_islemini,R.raw.iki_farkli_sekilde_yapabiliriz,R.raw.alt_alta_bu_sekilde,R.raw.veya_yanyan, R.raw.simdi_yaptigimiz, R.raw.cikarma_islemini, R.raw.okuyalim, R.raw.bes, R.raw.eksi, R.raw.iki, R.raw.esittir, R.raw.uc, R.raw.cikarma_islemini, R.raw.su_sekilerdede_okuyabiliriz
            ,R.raw.besten_2_cikarsa_3_kalir,R.raw.bes_ile2nin_farki_3tur};

    /**
     * Takes values 0 to 3 and is not reset by stopAndReset. Each run sets it to 1 when the
     * vertical animation ends, before the horizontal animation first starts, so a leftover value
     * from a stopped run is never read.
     */
    public byte animasyonCount = 0;


    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(context));
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Intent intent = getIntent();
        String action = intent.getAction();
        // As on the previous page: only the first resume after onCreate autoplays, and any later
        // resume leaves the page stopped.
        if(action != null && action.equals("Zaten_Olusturulmus"))
        {                  // diğer sayfalardan bu sayfaya gelindiğinde
            animTextCikartma.start();
            intent.setAction(null);
        }

        else
        {                         //animasyonu başlatmadan önceki görünürlükler
            stopAndReset();

        }

    }


    /**
     * isStopped is set before the cancels because each cancel still fires onAnimationEnd. The five
     * horizontal items go back to scale 1 and the icon colour, which undoes the red highlight.
     * Both layouts are shown at scale 1 and the minus sign is hidden, so a stopped page shows the
     * full equation.
     */
    public final void stopAndReset() {
        AppState.isStopped = true;                          //sesi durdur fonksiyonu olarak var
        btnSolbtn.setText(getString( R.string.txt_oynat));

        if (animForResim6 != null) {
            animForResim6.cancel();
            animTextCikartma.cancel();
            toplamaLayoutAnime.cancel();
            yatayLayoutAnime.cancel();
            animForResim1.cancel();
            animForResim2.cancel();
            animForResim3.cancel();
            animForResim4.cancel();
            animForResim5.cancel();
        }

        btnYatay1.setScaleX(1);
        btnYatay1.setScaleY(1);
        btnYatay1.setTextColor(ContextCompat.getColor(this, R.color.ikonrengi));

        btnCikartma.setScaleX(1);
        btnCikartma.setScaleY(1);
        btnCikartma.setTextColor(ContextCompat.getColor(this, R.color.ikonrengi));

        btnYatay2.setScaleX(1);
        btnYatay2.setScaleY(1);
        btnYatay2.setTextColor(ContextCompat.getColor(this, R.color.ikonrengi));

        btnEsittir.setScaleX(1);
        btnEsittir.setScaleY(1);
        btnEsittir.setTextColor(ContextCompat.getColor(this, R.color.ikonrengi));
        btnSonuc.setScaleX(1);
        btnSonuc.setScaleY(1);
        btnSonuc.setTextColor(ContextCompat.getColor(this, R.color.ikonrengi));

        btnDikeyToplama.setVisibility(View.VISIBLE);
        btnYatayToplama.setVisibility(View.VISIBLE);
        btnHarfCikartma.setVisibility(View.INVISIBLE);

        btnDikeyToplama.setScaleX(1);
        btnDikeyToplama.setScaleY(1);
        btnYatayToplama.setScaleX(1);
        btnYatayToplama.setScaleY(1);


        // onCompletion does not consult isStopped, so halting the clip here is what keeps the
        // sound-driven steps from continuing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }



    @Override
    public void onAnimationStart(Animator animation) {
        if (animation == animTextCikartma) {
            AppState.soundIndex = 0;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            playSound(0);                             //ses çalınırken ekran kapanmasın
        } else if (animation == toplamaLayoutAnime) {

            AppState.soundIndex = 2;
            playSound(2);
        } else if (animation == yatayLayoutAnime) {
            // The same animator plays a different clip on each pass: count 1 plays clip 3, count 2
            // plays clip 14 and count 3 plays clip 15.
            if (animasyonCount == 1) {
                AppState.soundIndex = 3;
                playSound(3);
            } else if (animasyonCount == 2) {

                AppState.soundIndex = 14;
                playSound(14);
            } else if (animasyonCount == 3) {
                AppState.soundIndex = 15;
                playSound(15);

            }
        } else if (animation == animForResim1) {
            // Each item turns red at its own start and stays red until stopAndReset. As the set
            // advances, the items are coloured cumulatively, from 5 through to the result.
            btnYatay1.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));

            AppState.soundIndex = 7;
            playSound(7);
        } else if (animation == animForResim2) {
            btnCikartma.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));
            AppState.soundIndex = 8;
            playSound(8);
        } else if (animation == animForResim3) {
            btnYatay2.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));
            AppState.soundIndex = 9;
            playSound(9);
        } else if (animation == animForResim4) {
            btnEsittir.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));
            AppState.soundIndex = 10;
            playSound(10);
        } else if (animation == animForResim5) {
            btnSonuc.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));
            AppState.soundIndex = 11;
            playSound(11);
        }

    }
    /**
     * Releases any previous player and creates one for sounds[sIndex], with this activity as
     * completion listener so onCompletion can chain the next step. sIndex must lie in 0..15.
     */
    public final void playSound(final int sIndex) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, sounds[sIndex]);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A stop cancels the running animation, which still ends it: the chain must not go on.
        if (AppState.isStopped) return;
        if (animation == animTextCikartma) {
            //dikey layoutu göstermek için
            btnDikeyToplama.setVisibility(View.VISIBLE);
            // onCompletion of sound 1 starts it only once this animation has ended, so the vertical
            // layout animation starts once, after the layout is shown.
            toplamaLayoutAnime.start();

        } else if (animation == toplamaLayoutAnime) {
            //dikey layout gidiyor ve yatay gözüküyor
            btnYatayToplama.setVisibility(View.VISIBLE);
            // Must be set before start, because onAnimationStart reads it to pick clip 3.
            animasyonCount = 1;
            yatayLayoutAnime.start();

        } else if (animation == yatayLayoutAnime) {
            // With animasyonCount at 1 the lesson continues by sound (4, then 5, 6, then the symbol set). With
            // animasyonCount at 2 the animation runs once more as pass 3, and pass 3 ends the lesson.
            if (animasyonCount == 1) {
                AppState.soundIndex = 4;
                playSound(4);
            } else if (animasyonCount == 2) {
                // Updated before the restart, so the second start plays clip 15 and the following
                // end stops the lesson.
                animasyonCount=3;
                yatayLayoutAnime.start();
            }else if(animasyonCount==3) {
                // Final step: the lesson stops with the horizontal items still red and both
                // layouts visible.
                AppState.isStopped = true;
                btnSolbtn.setText(getString( R.string.txt_oynat));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        else if (animation == animForResim6) {
            // After all five items are highlighted, clip 12 plays. Its completion leads to clip 13
            // and then to the second horizontal pass.
            AppState.soundIndex = 12;
            playSound(12);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Same volume handling as the previous page: full, silent or 0.15 depending on the focus
     * change. Other changes and a missing player are ignored.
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
    public void onCompletion(MediaPlayer player) {
        // biten sese göre bir sonraki adım
        switch (AppState.soundIndex) {
            case 0:
                AppState.soundIndex = 1;
                playSound(1);
                break;
            case 1:
                if (!animTextCikartma.isStarted()) toplamaLayoutAnime.start();
                break;
            case 4:
                AppState.soundIndex = 5;
                playSound(5);
                break;
            case 5:
                AppState.soundIndex = 6;
                playSound(6);
                break;
            case 6:
                animForResim6.start();
                break;
            case 12:
                AppState.soundIndex = 13;
                playSound(13);
                break;
            case 13:
                // Set before the start so that the horizontal animation plays clip 14 and its end
                // triggers the final pass.
                animasyonCount = 2;
                yatayLayoutAnime.start();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent  intent;

        int     id      =   view.getId();
        // Captured before stopAndReset forces isStopped to true; it tells a start press from a
        // stop press.
        boolean isPlay  =   AppState.isStopped;

        switch (id) {
            case R.id.txt_sol:
                stopAndReset();
                if (isPlay) {

                    AppState.isStopped = false;
                    btnSolbtn.setText(getString( R.string.txt_durdur));

                    // Both equation layouts are hidden so that each reappears only when its step
                    // is reached: the vertical one when the minus-sign animation ends, the
                    // horizontal one when the vertical animation ends.
                    btnDikeyToplama.setVisibility(View.INVISIBLE);
                    btnYatayToplama.setVisibility(View.INVISIBLE);
                    btnHarfCikartma.setVisibility(View.VISIBLE);
                    animTextCikartma.start();
                }
                break;
            // Only back is handled here; the forward button is disabled in onCreate and has no
            // case.
            case R.id.txt_geri:
                intent = new Intent(this, CikarmaIslemiNedir2.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Stops and resets, then releases the player and sets it to null; playSound copes with a null
     * player.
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

    @Override
    public void onDestroy() {
        // Gives up the audio focus requested in onCreate.
        super.onDestroy();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toplama_islemi_nedir3);

        // sayfa no yazdır
        TextView txtSayfaNo = findViewById(R.id.txt_sayfa_no);
        txtSayfaNo.setText("3/" + getString(R.string.cikarma_toplam_sayfa));
        // Cleared so the autoplay from the first onResume can advance.
        AppState.isStopped = false;
        btnHarfCikartma=(TextView) findViewById(R.id.sayi2_toplama_nedir);
        btnHarfCikartma.setText("-");
        btnDikeyToplama = (RelativeLayout) findViewById(R.id.toplama_dikey);
        btnYatayToplama = (LinearLayout) findViewById(R.id.toplama_yatay);

        // dikey layout
        btnYatay1 = (TextView) findViewById(R.id.txt_dikey1);
        btnYatay1.setText("5");

        btnYatay2 = (TextView) findViewById(R.id.txt_dikey2);
        btnYatay2.setText("2");

        btnCikartma = (TextView) findViewById(R.id.txt_dikey_arti);
        btnCikartma.setText("-");

        btnEsittir = (TextView) findViewById(R.id.txt_dikey3);
        btnEsittir.setText("3");


        // yatay layout
        btnYatay1 = (TextView) findViewById(R.id.txt_yatay1);
        btnYatay1.setText("5");

        btnCikartma = (TextView) findViewById(R.id.txt_yatay_arti);
        btnCikartma.setText(" - ");

        btnYatay2 = (TextView) findViewById(R.id.txt_yatay2);
        btnYatay2.setText("2");

        btnEsittir = (TextView) findViewById(R.id.txt_yatay_esittir);
        btnEsittir.setText(" = ");

        btnSonuc = (TextView) findViewById(R.id.txt_yatay_sonuc);
        btnSonuc.setText("3");





        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        btnSolbtn = findViewById(R.id.txt_sol);
        TextView btnGeri = findViewById(R.id.txt_geri);
        TextView btnIleri = findViewById(R.id.txt_ileri);


        btnSolbtn.setOnClickListener(this);
        btnGeri.setOnClickListener(this);
        // The forward button is dimmed to 0.3 and disabled, and onClick has no case for it.
        btnIleri.setAlpha(0.3f);
        btnIleri.setEnabled(false);

        // Loaded from an XML animator and retargeted to the minus sign. setDuration(6000)
        // overrides the duration given in the resource.
        animTextCikartma = AnimatorInflater.loadAnimator(this, R.animator.harf_complex_mat);
        animTextCikartma.setTarget(btnHarfCikartma);
        animTextCikartma.setDuration(6000);




        // The vertical form runs for 3000 ms and the horizontal form for 5000 ms. Each waits 1500
        // ms first, and the horizontal delay is repeated on every one of its three passes.
        toplamaLayoutAnime = ObjectAnimator.ofPropertyValuesHolder(btnDikeyToplama, AppState.scaleXPulse, AppState.scaleYPulse).setDuration(3000);
        toplamaLayoutAnime.setStartDelay(1500);

        //LinearLayout kendi içinde yataydır toplama olarak yazı çıkıyor
        yatayLayoutAnime = ObjectAnimator.ofPropertyValuesHolder(btnYatayToplama, AppState.scaleXPulse, AppState.scaleYPulse).setDuration(5000);
        yatayLayoutAnime.setStartDelay(1500);

        // Each item runs for 2000 ms. Inside the set, the five items take 5 × 2000 = 10000 ms
        // after the set's 1500 ms delay.
        animForResim1 = ObjectAnimator.ofPropertyValuesHolder(btnYatay1,AppState.scaleXPulse, AppState.scaleYPulse).setDuration(2000);

        animForResim2 = ObjectAnimator.ofPropertyValuesHolder(btnCikartma, AppState.scaleXPulse, AppState.scaleYPulse).setDuration(2000);

        animForResim3 = ObjectAnimator.ofPropertyValuesHolder(btnYatay2, AppState.scaleXPulse, AppState.scaleYPulse).setDuration(2000);

        animForResim4 = ObjectAnimator.ofPropertyValuesHolder(btnEsittir,AppState.scaleXPulse, AppState.scaleYPulse).setDuration(2000);

        animForResim5 = ObjectAnimator.ofPropertyValuesHolder(btnSonuc,AppState.scaleXPulse, AppState.scaleYPulse).setDuration(2000);

        animForResim6 = new AnimatorSet();
        // Animation ile Sound arasındaki zması ayarlanıyor.
        animForResim6.setStartDelay(1500);

        // The children are started by the set, but each also has this activity as listener (added
        // below). Their own starts trigger the highlight and the clips 7 to 11.
        animForResim6.playSequentially(animForResim1, animForResim2, animForResim3, animForResim4,animForResim5);

        // All nine animators need this listener, because the callbacks identify the step by
        // comparing identity with these fields.
        animTextCikartma.addListener(this);
        toplamaLayoutAnime.addListener(this);
        yatayLayoutAnime.addListener(this);
        animForResim1.addListener(this);
        animForResim2.addListener(this);
        animForResim3.addListener(this);
        animForResim4.addListener(this);
        animForResim5.addListener(this);
        animForResim6.addListener(this);

        // Marks this intent so that the first onResume starts the minus-sign animation
        // automatically.
        getIntent().setAction("Zaten_Olusturulmus");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the contents screen for the subtraction category and consumes the key. Other
        // keys return false without passing through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent;
            AppState.categoryKey = "Cikarma_Islemi_Nedir";
            intent = new Intent(this,Icindekiler.class);
            startActivity(intent);
            return true;
        }
        return false;
    }


}
