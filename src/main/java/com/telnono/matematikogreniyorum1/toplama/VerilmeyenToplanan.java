/*
 * Plays a narrated lesson on finding a missing addend, stepping through the clips in sounds while
 * pulsing three number views. AppState.step names the current clip, and each move to the next step
 * comes from a clip's onCompletion, from an animation's start or end callback, or from a
 * VerilmeyenToplananDelayedTask posted on handler. AppState.paused halts the chain: stopAll sets
 * it, cancels animations and posted tasks and restores the views, and the play/pause text restarts
 * from step 0. Audio focus is requested in onCreate and abandoned in onDestroy, and the screen is
 * kept on while narration runs.
 */
package com.telnono.matematikogreniyorum1.toplama;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;

import app.main.AppState;
import app.main.BaseActivity;
import app.ui.handlers.VerilmeyenToplananDelayedTask;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Narrated lesson: a chain of ten clips in sounds, driven by AppState.step through clip completions
 * and scale animations.
 */
public class VerilmeyenToplanan extends BaseActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener,
        AudioManager.OnAudioFocusChangeListener, Animator.AnimatorListener{

    public MediaPlayer player;
    public TextView txt1, txt2, txt3, additionTxt, playPauseText;
    /**
     * Clip order for steps 0 to 9; playAudio indexes this array directly, so an index must stay
     * within 0 to 9.
     */
    public final int[] sounds = {R.raw.toplananlardan_biri, R.raw.dooort, R.raw.toplam_ise, R.raw.yedidir,
            R.raw.diger_toplanani_bulmamiz, R.raw.simdi_verilmeyen_toplanani,
            R.raw.bes, R.raw.alti, R.raw.yedi, R.raw.kac_tane_sayma_yaptik};
    /**
     * anim1 and anim2 run for 2000 ms and anim3 for 2500 ms; their end callbacks start the next
     * clip.
     */
    public Animator anim1, anim2, anim3;
    public Handler handler;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verilmeyen_toplanan);

        // paused is cleared here because onPause leaves it set, and onAnimationEnd would otherwise
        // halt the chain.
        AppState.paused = false;
        txt1 = findViewById(R.id.txt_dikey1);
        txt2 = findViewById(R.id.txt_dikey2);
        txt3 = findViewById(R.id.txt_dikey3);

        additionTxt = findViewById(R.id.txtEkleme);

        //dikey1 animasyonu
        anim1 = ObjectAnimator.ofPropertyValuesHolder(txt1, AppState.scaleXPulse, AppState.scaleYPulse).setDuration(2000);
        //dikey2 animasyonu
        anim2 = ObjectAnimator.ofPropertyValuesHolder(txt2, AppState.scaleXPulse, AppState.scaleYPulse).setDuration(2000);
        //dikey3 animasyonu
        anim3 = ObjectAnimator.ofPropertyValuesHolder(txt3, AppState.scaleXPulse, AppState.scaleYPulse).setDuration(2500);


        anim1.addListener(this);
        anim2.addListener(this);
        anim3.addListener(this);

        //media üzerinde çalışıyor--başkaları çaldığında bu media session susuyor
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        //uyku modunda kapatmaması için
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playPauseText = findViewById(R.id.txt_sol);
        TextView textBack = findViewById(R.id.txt_geri);
        TextView textPageNumber = findViewById(R.id.txt_sayfa_no);
        textPageNumber.setText("2/2");
        TextView textForward = findViewById(R.id.txt_ileri);

        // Page 2 of 2 has no next page, so forward is dimmed, disabled and given no listener.
        textForward.setAlpha(0.3f);
        textForward.setEnabled(false);

        playPauseText.setOnClickListener(this);
        textBack.setOnClickListener(this);

        // Step 0 starts the chain; its clip's completion starts anim1.
        AppState.step = 0;
        playAudio(AppState.step);
    }

    @Override
    public void onStart(){
        // The handler is built here, before any clip can reach step 5 and post to it; stopAll also
        // uses it.
        super.onStart();

        // ara islemler sonrasi gecikme verdirmek için yaratildi
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_sol) {
            // This is read before stopAll, which always sets paused: a press while playing stops
            // and resets the lesson, and a press while stopped restarts it from step 0.
            boolean wasPaused = AppState.paused;
            stopAll();
            if(wasPaused){
                AppState.paused = false;
                playPauseText.setText(getString(R.string.txt_durdur));
                // stopAll fills these views with their idle text, so the restart clears them
                // first.
                txt2.setText("");
                additionTxt.setText("");
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                AppState.step = 0;
                playAudio(AppState.step);
            }
        }else if(v.getId() == R.id.txt_geri) {
            Intent intent = new Intent(this, ToplamaIslemiNedir4.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (AppState.step){
            // Case 0 hands over to anim1, whose start plays clip 1 and whose end plays clip 2;
            // cases 2 and 4 do the same with anim3 and anim2.
            case 0:
                anim1.start();
                break;
            // Clips 1 and 3 play while an animation runs, and the end of that animation moves the
            // step, so their completion does nothing.
            case 1:
                break;
            case 2:
                anim3.start();
                break;
            case 3:
                break;
            case 4:
                anim2.start();
                break;
            case 5:
            case 6:
            case 7:
                // Steps 5 to 7 continue through the posted task one second later; stopAll removes
                // it from handler.
                handler.postDelayed(new VerilmeyenToplananDelayedTask(this), 1000);
                break;
            case 8:
                // Step 8 moves straight on to the last clip.
                AppState.step = AppState.step + 1;
                playAudio(AppState.step);
                break;
            case 9:
                // The last clip leaves the lesson in its stopped state, so the next press of the
                // play text restarts from step 0.
                txt2.setText("3");
                AppState.paused = true;
                playPauseText.setText(getString(R.string.txt_oynat));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, Icindekiler.class);
            startActivity(intent);
            return true;
        }
        return false;
    }

    public final void stopAll() {
        AppState.paused = true;
        playPauseText.setText(getString(R.string.txt_oynat));
        handler.removeCallbacksAndMessages(null);
        // stop is called only on a player that is playing; the player itself is released in
        // playAudio or onPause.
        if(player != null && player.isPlaying()){
            player.stop();
        }
        // Cancel does not move to a new step, because onAnimationCancel is empty. Android still
        // calls onAnimationEnd after a cancel, which returns at once since paused is set above.
        anim1.cancel();
        anim2.cancel();
        anim3.cancel();
        txt1.setScaleX(1f);
        txt1.setScaleY(1f);
        txt2.setText("3");
        txt3.setScaleX(1f);
        txt3.setScaleY(1f);
        additionTxt.setText("ooo");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void playAudio(int index) {
        // Each clip gets a fresh player, and the old one is released first so that one clip plays
        // at a time.
        if(player != null) player.release();
        player = MediaPlayer.create(this, sounds[index]);
        player.setOnCompletionListener(this);
        player.start();
    }

    @Override
    public void onPause(){
        super.onPause();
        // The lesson does not resume on return; paused stays true until the play text is pressed.
        stopAll();
        if(player != null){
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only anim1 and anim3 begin a clip at their start; anim2 starting plays nothing.
        if(animation == anim1) {
            AppState.step = 1;
            playAudio(AppState.step);
        }else if(animation == anim3) {
            AppState.step = 3;
            playAudio(AppState.step);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A stop cancels the running animation, which still ends it: the chain must not go on.
        if (AppState.paused) return;
        if(animation == anim1) {
            AppState.step = 2;
            playAudio(AppState.step);
        }else if(animation == anim3) {
            AppState.step = 4;
            playAudio(AppState.step);
        }else if(animation == anim2) {
            AppState.step = 5;
            playAudio(AppState.step);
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
        // AUDIOFOCUS_LOSS and any other value leave the volume unchanged, and each case does
        // nothing when no player exists, as after onPause.
        switch (focusChange){
            case AudioManager.AUDIOFOCUS_GAIN:
                if(player == null) return;
                player.setVolume(1.0f, 1.0f);   // Aralığı [0, 1]
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // kisa sureli odak kaybinda sesi kapat
                if(player == null) return;
                player.setVolume(0f, 0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // sesi kisarak calmaya devam et
                if(player == null) return;
                player.setVolume(0.15f, 0.15f);
                break;
        }
    }
}
