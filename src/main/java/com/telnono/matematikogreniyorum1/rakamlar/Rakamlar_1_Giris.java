/*
 * Runs an animated lesson that counts apples up to one digit, taken from AppState.categoryKey,
 * with a sound clip for each step. Clips and animations drive each other in a fixed chain: intro
 * clip 0 ends, the apple fades play one after another, clip 10 plays, the digit slides in with
 * clip 11, then it pulses three times while its own clip repeats. AppState.soundIndex records
 * which clip is current, and onCompletion and the animator callbacks branch on it to choose the
 * next step. AppState.stopped and the play button text track whether the lesson is running.
 * Resuming the screen after the first start, or pressing the play button while it runs, jumps
 * straight to the finished picture through stopPlayback.
 */
package com.telnono.matematikogreniyorum1.rakamlar;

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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;

import app.main.BaseActivity;
import app.main.ImageUtils;
import app.main.AppState;
import app.main.SoundClips;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Each listener role is this activity, so every callback compares its argument by identity with
 * the fields below to decide which step has just happened.
 */
public class Rakamlar_1_Giris extends BaseActivity implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener,
        Animator.AnimatorListener, MediaPlayer.OnCompletionListener {

    /**
     * Shows the digit itself; it slides up from below and then pulses in size.
     */
    public TextView numberText;
    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;
    public ImageView imageView4;
    public ImageView imageView5;
    public ImageView imageView6;
    public ImageView imageView7;
    public ImageView imageView8;
    public ImageView imageView9;
    /**
     * Toggles the lesson; its text switches between the stop label while running and the play
     * label when stopped.
     */
    public TextView playButton;
    public ObjectAnimator fadeInImage1;
    public ObjectAnimator fadeInImage2;
    public ObjectAnimator fadeInImage3;
    public ObjectAnimator fadeInImage4;
    public ObjectAnimator fadeInImage5;
    public ObjectAnimator fadeInImage6;
    public ObjectAnimator fadeInImage7;
    public ObjectAnimator fadeInImage8;
    public ObjectAnimator fadeInImage9;
    /**
     * Used only for digit 0; it animates imageView1's alpha, but its start handler plays clip 12
     * and changes no view's visibility.
     */
    public ObjectAnimator fadeInImageZero;
    /**
     * Moves the digit from 1500 px below its place up to its place, starting once clip 10
     * finishes.
     */
    public ObjectAnimator slideNumberIn;
    /**
     * Started when the slide ends; it repeats twice, so it runs three times and the digit clip is
     * heard on each run.
     */
    public ObjectAnimator pulseNumber;
    /**
     * Holds the fades for the current digit in order; its end triggers clip 10.
     */
    public AnimatorSet animatorSet;
    /**
     * The one current player; playSound replaces it and onPause releases it.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Wraps the base context with ViewPump so that views inflated by this activity pass through
     * its interceptors.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rakam_giris);
        // Marks the lesson as running before onResume starts the intro clip.
        AppState.stopped = false;

        TextView txtSayfaNo = findViewById(R.id.txt_sayfa_no);
        // Shows this screen as page 1 of the total taken from the string resource.
        txtSayfaNo.setText("1/" + getString(R.string.rakamlar_toplam_sayfa));
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus changes are then delivered to onAudioFocusChange, which lowers or restores the
        // volume of the current player.
        if (am != null) am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        playButton = findViewById(R.id.txt_sol);
        TextView backbutton = findViewById(R.id.txt_geri);
        TextView nextbutton = findViewById(R.id.txt_ileri);
        playButton.setOnClickListener(this);
        backbutton.setOnClickListener(this);
        nextbutton.setOnClickListener(this);

        imageView1 = findViewById(R.id.imageView1);
        imageView2 = findViewById(R.id.imageView2);
        imageView3 = findViewById(R.id.imageView3);
        imageView4 = findViewById(R.id.imageView4);
        imageView5 = findViewById(R.id.imageView5);
        imageView6 = findViewById(R.id.imageView6);
        imageView7 = findViewById(R.id.imageView7);
        imageView8 = findViewById(R.id.imageView8);
        imageView9 = findViewById(R.id.imageView9);
        numberText = findViewById(R.id.tv_rakam);

        // Each view gets its own decoded apple bitmap at the requested 160 by 160 size, because
        // onStop hands every view to ImageUtils.recycleImage and onRestart decodes them again.
        imageView1.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView2.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView3.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView4.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView5.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView6.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView7.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView8.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView9.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));

        // Each fade waits 1500 ms and then runs 1500 ms, so one apple takes about 3 s; for digit 3
        // the three sequential fades take about 9 s.
        fadeInImage1 = ObjectAnimator.ofFloat(imageView1, "alpha", 0f, 1f).setDuration(1500);
        fadeInImage1.setStartDelay(1500);

        fadeInImage2 = ObjectAnimator.ofFloat(imageView2, "alpha", 0f, 1f).setDuration(1500);
        fadeInImage2.setStartDelay(1500);

        fadeInImage3 = ObjectAnimator.ofFloat(imageView3, "alpha", 0f, 1f).setDuration(1500);
        fadeInImage3.setStartDelay(1500);

        fadeInImage4 = ObjectAnimator.ofFloat(imageView4, "alpha", 0f, 1f).setDuration(1500);
        fadeInImage4.setStartDelay(1500);

        fadeInImage5 = ObjectAnimator.ofFloat(imageView5, "alpha", 0f, 1f).setDuration(1500);
        fadeInImage5.setStartDelay(1500);

        fadeInImage6 = ObjectAnimator.ofFloat(imageView6, "alpha", 0f, 1f).setDuration(1500);
        fadeInImage6.setStartDelay(1500);

        fadeInImage7 = ObjectAnimator.ofFloat(imageView7, "alpha", 0f, 1f).setDuration(1500);
        fadeInImage7.setStartDelay(1500);

        fadeInImage8 = ObjectAnimator.ofFloat(imageView8, "alpha", 0f, 1f).setDuration(1500);
        fadeInImage8.setStartDelay(1500);

        fadeInImage9 = ObjectAnimator.ofFloat(imageView9, "alpha", 0f, 1f).setDuration(1500);
        fadeInImage9.setStartDelay(1500);

        fadeInImageZero = ObjectAnimator.ofFloat(imageView1, "alpha", 0f, 1f).setDuration(1500);
        fadeInImageZero.setStartDelay(1500);

        // The short 400 ms slide with an ease in and out follows a 1000 ms delay.
        slideNumberIn = ObjectAnimator.ofFloat(numberText, "translationY", 1500f, 0f).setDuration(400);
        slideNumberIn.setStartDelay(1000);
        slideNumberIn.setInterpolator(new AccelerateDecelerateInterpolator());

        // Scales the digit with the two pulse holders from AppState over 3000 ms per run.
        pulseNumber = ObjectAnimator.ofPropertyValuesHolder(numberText, AppState.scaleXPulse, AppState.scaleYPulse).setDuration(3000);
        pulseNumber.setStartDelay(1500);
        pulseNumber.setRepeatCount(2);

        animatorSet = new AnimatorSet();
        // categoryKey is used both as the visible text and as the switch key, so it is expected to
        // be a single digit string from "0" to "9".
        numberText.setText(AppState.categoryKey);

        // One apple fades in per unit of the digit
        switch (AppState.categoryKey) {
            // No other key matches a case, and the set is then left without children.
            case "0":
                animatorSet.playSequentially(fadeInImageZero);
                break;
            case "1":
                animatorSet.playSequentially(fadeInImage1);
                break;
            case "2":
                animatorSet.playSequentially(fadeInImage1, fadeInImage2);
                break;
            case "3":
                animatorSet.playSequentially(fadeInImage1, fadeInImage2, fadeInImage3);
                break;
            case "4":
                animatorSet.playSequentially(fadeInImage1, fadeInImage2, fadeInImage3, fadeInImage4);
                break;
            case "5":
                animatorSet.playSequentially(fadeInImage1, fadeInImage2, fadeInImage3, fadeInImage4, fadeInImage5);
                break;
            case "6":
                animatorSet.playSequentially(fadeInImage1, fadeInImage2, fadeInImage3, fadeInImage4, fadeInImage5, fadeInImage6);
                break;
            case "7":
                animatorSet.playSequentially(fadeInImage1, fadeInImage2, fadeInImage3, fadeInImage4, fadeInImage5, fadeInImage6, fadeInImage7);
                break;
            case "8":
                animatorSet.playSequentially(fadeInImage1, fadeInImage2, fadeInImage3, fadeInImage4, fadeInImage5, fadeInImage6, fadeInImage7, fadeInImage8);
                break;
            case "9":
                animatorSet.playSequentially(fadeInImage1, fadeInImage2, fadeInImage3, fadeInImage4, fadeInImage5, fadeInImage6, fadeInImage7, fadeInImage8, fadeInImage9);
                break;
        }
        // Registering on the fades, the slide, the pulse and the set lets onAnimationStart,
        // onAnimationEnd and onAnimationRepeat run the chain by comparing identities.
        fadeInImage1.addListener(this);
        fadeInImage2.addListener(this);
        fadeInImage3.addListener(this);
        fadeInImage4.addListener(this);
        fadeInImage5.addListener(this);
        fadeInImage6.addListener(this);
        fadeInImage7.addListener(this);
        fadeInImage8.addListener(this);
        fadeInImage9.addListener(this);
        fadeInImageZero.addListener(this);
        slideNumberIn.addListener(this);
        pulseNumber.addListener(this);
        animatorSet.addListener(this);

        // Marks the first onResume after creation so the intro sound plays once
        getIntent().setAction("Zaten_Olusturulmus");

    }

    /**
     * The apple bitmaps are handed to ImageUtils.recycleImage while the screen is not visible;
     * onRestart, which runs before the next onStart and onResume, decodes them again.
     */
    @Override
    public void onStop() {
        super.onStop();
        ImageUtils.recycleImage(imageView1);
        ImageUtils.recycleImage(imageView2);
        ImageUtils.recycleImage(imageView3);
        ImageUtils.recycleImage(imageView4);
        ImageUtils.recycleImage(imageView5);
        ImageUtils.recycleImage(imageView6);
        ImageUtils.recycleImage(imageView7);
        ImageUtils.recycleImage(imageView8);
        ImageUtils.recycleImage(imageView9);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(this);
        // Drops the image view references once the activity is gone; the audio focus requested in
        // onCreate is given up just before.
        if (imageView1 != null) {
            imageView1 = null;
        }
        if (imageView2 != null) {
            imageView2 = null;
        }
        if (imageView3 != null) {
            imageView3 = null;
        }
        if (imageView4 != null) {
            imageView4 = null;
        }
        if (imageView5 != null) {
            imageView5 = null;
        }
        if (imageView6 != null) {
            imageView6 = null;
        }
        if (imageView7 != null) {
            imageView7 = null;
        }
        if (imageView8 != null) {
            imageView8 = null;
        }
        if (imageView9 != null) {
            imageView9 = null;
        }
    }


    /**
     * Only the first resume after onCreate finds the marker action and starts the intro clip; its
     * completion in onCompletion starts the apple fades.
     */
    @Override
    public void onResume() {
        super.onResume();

        String action = getIntent().getAction();
        if (action != null && action.equals("Zaten_Olusturulmus")) {
            AppState.soundIndex = 0;
            playSound(AppState.soundIndex);
            // Clearing the marker sends every later resume, for example after coming back from
            // another screen, into the else branch.
            getIntent().setAction(null);
        }else{
            // A later resume does not replay the lesson; stopPlayback shows the finished picture
            // and sets the play button label.
            stopPlayback();
        }
    }


    /**
     * Restores the bitmaps that onStop recycled, before onResume shows the finished picture again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        imageView1.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView2.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView3.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView4.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView5.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView6.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView7.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView8.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
        imageView9.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma, 160, 160));
    }

    /**
     * stopPlayback only stops the player, so it is released here and the field is cleared; the
     * next playSound creates a fresh one.
     */
    @Override
    public void onPause() {
        super.onPause();

        stopPlayback();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Back goes to the Icindekiler screen and consumes the event; every other key returns false
     * without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(Rakamlar_1_Giris.this, Icindekiler.class));
            return true;
        }
        return false;
    }

    /**
     * The play button either stops a running lesson or restarts a stopped one; the other two
     * buttons open the previous and next screens.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_sol) {
            // The flag is read first because stopPlayback always sets AppState.stopped to true.
            boolean wasStopped = AppState.stopped;
            stopPlayback();
            // When it was stopped, restart the lesson from the intro sound
            if (wasStopped) {
                AppState.stopped = false;
                playButton.setText(getString(R.string.txt_durdur));
                AppState.soundIndex = 0;
                playSound(AppState.soundIndex);
                // stopPlayback has just made the apples and digit visible at full alpha; hiding
                // them lets each fade's start handler reveal them again, and each fade begins its
                // alpha at 0.
                imageView1.setVisibility(View.INVISIBLE);
                imageView2.setVisibility(View.INVISIBLE);
                imageView3.setVisibility(View.INVISIBLE);
                imageView4.setVisibility(View.INVISIBLE);
                imageView5.setVisibility(View.INVISIBLE);
                imageView6.setVisibility(View.INVISIBLE);
                imageView7.setVisibility(View.INVISIBLE);
                imageView8.setVisibility(View.INVISIBLE);
                imageView9.setVisibility(View.INVISIBLE);
                numberText.setVisibility(View.INVISIBLE);
            }
        } else if (id == R.id.txt_geri) {
            startActivity(new Intent(Rakamlar_1_Giris.this, Icindekiler.class));
        } else if (id == R.id.txt_ileri) {
            startActivity(new Intent(Rakamlar_1_Giris.this, Rakamlar2YazilisAnim.class));
        }
    }


    /**
     * Releases the previous player before replacing it, so only one clip is ever audible. The
     * id indexes SoundClips.clipIds directly, so it must be a valid index there; this class uses 0
     * to 12.
     */
    public final void playSound(int id) {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, SoundClips.clipIds[id]);
        // The completion callback reads AppState.soundIndex, so callers set it before calling
        // here; only indexes 0 and 10 lead to a next step.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.start();
    }

    /**
     * Ends the lesson at once and shows its finished state: it sets the stopped flag and play
     * label, lets the screen sleep, cancels the animations, shows the apples and digit, and stops
     * the clip.
     */
    public final void stopPlayback() {
        AppState.stopped = true;
        playButton.setText(getString(R.string.txt_oynat));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A cancel on a running animator also delivers onAnimationEnd, so cancelling the set can
        // start clip 10 and cancelling the slide can start the pulse. The pulse is cancelled after
        // the slide, and the player is stopped last, so any clip these callbacks start is
        // silenced.
        if (animatorSet != null) animatorSet.cancel();
        // All these animators are created together in onCreate, so a non-null fadeInImage1 means
        // the others exist too.
        if (fadeInImage1 != null) {
            fadeInImage1.cancel();
            fadeInImage2.cancel();
            fadeInImage3.cancel();
            fadeInImage4.cancel();
            fadeInImage5.cancel();
            fadeInImage6.cancel();
            fadeInImage7.cancel();
            fadeInImage8.cancel();
            fadeInImage9.cancel();
            slideNumberIn.cancel();
            pulseNumber.cancel();
        }

        // Show the final state: as many apples as the digit
        switch (AppState.categoryKey) {
            // The cases fall through on purpose: for "3" execution enters at "3" and shows
            // imageView3, imageView2 and imageView1, then breaks. "0" matches nothing, so no apple
            // is forced visible.
            case "9":
                imageView9.setAlpha(1f);
                imageView9.setVisibility(View.VISIBLE);
            case "8":
                imageView8.setAlpha(1f);
                imageView8.setVisibility(View.VISIBLE);
            case "7":
                imageView7.setAlpha(1f);
                imageView7.setVisibility(View.VISIBLE);
            case "6":
                imageView6.setAlpha(1f);
                imageView6.setVisibility(View.VISIBLE);
            case "5":
                imageView5.setAlpha(1f);
                imageView5.setVisibility(View.VISIBLE);
            case "4":
                imageView4.setAlpha(1f);
                imageView4.setVisibility(View.VISIBLE);
            case "3":
                imageView3.setAlpha(1f);
                imageView3.setVisibility(View.VISIBLE);
            case "2":
                imageView2.setAlpha(1f);
                imageView2.setVisibility(View.VISIBLE);
            case "1":
                imageView1.setAlpha(1f);
                imageView1.setVisibility(View.VISIBLE);
                break;
        }

        // Puts the digit at its final place and normal size, undoing any partly run slide or
        // pulse.
        numberText.setTranslationY(0);
        numberText.setVisibility(View.VISIBLE);
        numberText.setScaleX(1);
        numberText.setScaleY(1);

        // The player is stopped rather than released here; playSound releases it when it replaces
        // it, and onPause does the release when the screen is left.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Changes volume without pausing: a duckable loss lowers it to 0.15, a transient loss mutes
     * it, and regaining focus restores it to 1. Any other change, such as a permanent loss, leaves
     * the volume unchanged.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        float volume;
        // Read once into a local so that every step here uses the same player.
        MediaPlayer player = mediaPlayer;
        if (player == null) return;

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                volume = 0.15f;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                volume = 0.0f;
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                volume = 1f;
                break;
            default:
                return;
        }
        player.setVolume(volume, volume);
    }

    /**
     * Chooses the next step by AppState.soundIndex, not by the parameter, which shadows the field.
     * After the intro clip (0) the apple fades start, and after clip 10 the digit slides in. Clips
     * 1 to 9, 11 and 12 end with no action because the animations drive those steps.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        switch (AppState.soundIndex) {
            case 0:
                animatorSet.start();
                break;
            case 10:
                slideNumberIn.start();
                break;
        }
    }

    /**
     * Each apple fade reveals its view and plays the clip whose index equals that apple's count,
     * so the counting is heard as each apple appears; starting a new clip releases the previous
     * one.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        if (animation == fadeInImage1) {
            imageView1.setVisibility(View.VISIBLE);
            AppState.soundIndex = 1;
            playSound(AppState.soundIndex);
            // Keeps the display awake from the first apple until the pulse ends in onAnimationEnd,
            // or until stopPlayback.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (animation == fadeInImage2) {
            imageView2.setVisibility(View.VISIBLE);
            AppState.soundIndex = 2;
            playSound(AppState.soundIndex);
        }
        if (animation == fadeInImage3) {
            imageView3.setVisibility(View.VISIBLE);
            AppState.soundIndex = 3;
            playSound(AppState.soundIndex);
        }
        if (animation == fadeInImage4) {
            imageView4.setVisibility(View.VISIBLE);
            AppState.soundIndex = 4;
            playSound(AppState.soundIndex);
        }
        if (animation == fadeInImage5) {
            imageView5.setVisibility(View.VISIBLE);
            AppState.soundIndex = 5;
            playSound(AppState.soundIndex);
        }
        if (animation == fadeInImage6) {
            imageView6.setVisibility(View.VISIBLE);
            AppState.soundIndex = 6;
            playSound(AppState.soundIndex);
        }
        if (animation == fadeInImage7) {
            imageView7.setVisibility(View.VISIBLE);
            AppState.soundIndex = 7;
            playSound(AppState.soundIndex);
        }
        if (animation == fadeInImage8) {
            imageView8.setVisibility(View.VISIBLE);
            AppState.soundIndex = 8;
            playSound(AppState.soundIndex);
        }
        if (animation == fadeInImage9) {
            imageView9.setVisibility(View.VISIBLE);
            AppState.soundIndex = 9;
            playSound(AppState.soundIndex);
        }
        // Digit 0 plays clip 12 and reveals no apple.
        if (animation == fadeInImageZero) {
            AppState.soundIndex = 12;
            playSound(AppState.soundIndex);
        }
        // Clip 11 plays while the digit slides in; the slide's end, not this clip, starts the
        // pulse.
        if (animation == slideNumberIn) {
            numberText.setVisibility(View.VISIBLE);
            AppState.soundIndex = 11;
            playSound(AppState.soundIndex);
        }
        // The pulse plays the digit's own clip: the same index its last apple used, or 12 for "0".
        // A key outside "0" to "9" leaves the index at 11 from the slide's start, so that clip is
        // played instead.
        if (animation == pulseNumber) {
            switch (AppState.categoryKey) {
                case "1":
                    AppState.soundIndex = 1;
                    break;
                case "2":
                    AppState.soundIndex = 2;
                    break;
                case "3":
                    AppState.soundIndex = 3;
                    break;
                case "4":
                    AppState.soundIndex = 4;
                    break;
                case "5":
                    AppState.soundIndex = 5;
                    break;
                case "6":
                    AppState.soundIndex = 6;
                    break;
                case "7":
                    AppState.soundIndex = 7;
                    break;
                case "8":
                    AppState.soundIndex = 8;
                    break;
                case "9":
                    AppState.soundIndex = 9;
                    break;
                case "0":
                    AppState.soundIndex = 12;
                    break;
            }
            playSound(AppState.soundIndex);
        }
    }

    /**
     * Advances the chain when the set or the slide finishes, and marks the lesson finished when
     * the pulse finishes. Because a cancel also delivers this callback, stopPlayback can reach
     * these branches as well.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Clip 10 plays after the last apple; its completion in onCompletion starts the slide.
        if (animation == animatorSet) {
            AppState.soundIndex = 10;
            playSound(AppState.soundIndex);
        }
        if (animation == slideNumberIn) {
            pulseNumber.start();
        }
        // Natural end of the lesson: the same state stopPlayback sets, but the views are left as
        // the animations finished them.
        if (animation == pulseNumber) {
            AppState.stopped = true;
            playButton.setText(getString(R.string.txt_oynat));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Left empty because Android also calls onAnimationEnd after a cancel, and the end handling
     * lives there.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    /**
     * The pulse repeats twice, so the digit clip stored in AppState.soundIndex is replayed twice
     * here after the first play in onAnimationStart, three plays in all.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
        if (animation == pulseNumber) {
            playSound(AppState.soundIndex);
        }
    }
}
