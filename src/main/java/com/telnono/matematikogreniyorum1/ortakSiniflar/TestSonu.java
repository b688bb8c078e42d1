/*
 * Plays the end-of-test result: stars are filled and animated one at a time, one per correct
 * answer, each with a coin sound and updated counts, and a count above 8 ends with a falling cup
 * and a success sound before handing off to ActivityNavigator. onCreate binds the ten star views
 * and reads the count from AppState, and onResume builds the animators once and starts the first
 * star. This activity's own onAnimationEnd then chains each following star, while onPause
 * fast-forwards or cancels what is running and frees the player.
 */
package com.telnono.matematikogreniyorum1.ortakSiniflar;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.R;

import app.ui.handlers.ResultNavigationListener;

import app.main.ActivityNavigator;
import app.main.AppState;
import app.main.BaseActivity;
import app.main.ImageUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TestSonu extends BaseActivity implements Animator.AnimatorListener {
    // Score UI
    public TextView scoreText, correctText;
    //<editor-fold desc="Stars">
    public final TextView[] starViews = new TextView[10];
    /**
     * Filled in onResume from one animator resource, each aimed at the star view with the same
     * index; until then the entries are null, which onPause checks.
     */
    public final Animator[] starAnimators = new Animator[10];
    public int correctCount = 0;
    public int targetCount = 1;
    /**
     * Starts at 9 because onAnimationStart shows points before onAnimationEnd lowers it: star k
     * shows 10 - k, so with targetCount 3 the last displays are ": 3" and ": 7".
     */
    public int points = 9;
    //</editor-fold>

    // Reward UI
    public ImageView cupImage;
    /**
     * Built in onResume and started only from onAnimationEnd after the last star; onPause cancels
     * it and puts the cup back at offset 0.
     */
    public Animator cupAnimator;

    // Audio
    public MediaPlayer mediaPlayer;

    // State tracking
    public boolean pendingStart = true; // start animations in onResume

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Each star start releases the previous player before creating a new one, so at most one
        // MediaPlayer is held at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.pickup_coin3);
        mediaPlayer.start();
        // correctCount is still the index of the star now starting, so adding 1 shows its 1-based
        // number.
        correctText.setText(": " + (correctCount + 1));
        scoreText.setText(": " + points);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        correctCount++;

        // Each end raises correctCount and starts the next star only while it stays below
        // targetCount, so the stars animate one after another rather than together.
        if (correctCount < targetCount) {
            points--;
            starViews[correctCount].setText(getString(R.string.txt_yildiz_dolu));
            starViews[correctCount].setTextColor(Color.GREEN);
            starAnimators[correctCount].start();
        } else if (correctCount == targetCount && targetCount > 8) {
            cupImage.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.kupa, 164, 206));
            cupAnimator.start();
            // The listener is added right after start(), yet it is still told when the drop ends,
            // and it then hands this activity to ActivityNavigator.
            cupAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    ActivityNavigator.instance.afterNavigation(TestSonu.this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.basarili);
            mediaPlayer.start();
        }
    }

    @Override public void onAnimationCancel(Animator animation) {}

    @Override public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_sonu);
        ActivityNavigator.instance.loadInterstitial(this);

        findViewById(R.id.txt_tekrarla).setOnClickListener(new ResultNavigationListener(this));

        // Views
        //<editor-fold desc="Star views">
        starViews[0] = findViewById(R.id.img1);
        starViews[1] = findViewById(R.id.img2);
        starViews[2] = findViewById(R.id.img3);
        starViews[3] = findViewById(R.id.img4);
        starViews[4] = findViewById(R.id.img5);
        starViews[5] = findViewById(R.id.img6);
        starViews[6] = findViewById(R.id.img7);
        starViews[7] = findViewById(R.id.img8);
        starViews[8] = findViewById(R.id.img9);
        starViews[9] = findViewById(R.id.img10);
        // Score displays
        correctText = findViewById(R.id.tv_dogru_sayisi);
        scoreText = findViewById(R.id.textpuan);
        // Cup
        cupImage = findViewById(R.id.imgkupa);
        //</editor-fold>

        // Load test metrics from AppState
        targetCount = AppState.correctCount;

        // UI initialization
        correctText.setText("0");
        scoreText.setText("10");
        for (int i = 0; i < 10; i++) {
            starViews[i].setText(getString(R.string.txt_yildiz_bos));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clear animations & media
        for (int i = 0; i < 10; i++) {
            if (starAnimators[i] != null && starAnimators[i].isStarted()) {
                // end() jumps a running star to its final state and delivers onAnimationEnd, which
                // can start the next star; the loop then reaches that one and ends it too.
                starAnimators[i].end();
            }
        }
        if (cupAnimator != null) {
            cupAnimator.cancel();
            cupImage.setTranslationY(0f);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // pendingStart lets the sequence run only on the first resume; later resumes after onPause
        // do not replay it.
        if (pendingStart) {
            pendingStart = false;
            correctCount = 0;

            // Prepare star animations
            for (int i = 0; i < 10; i++) {
                starAnimators[i] = AnimatorInflater.loadAnimator(this, R.animator.harf_complex3);
                starAnimators[i].setInterpolator(new DecelerateInterpolator());
                starAnimators[i].setTarget(starViews[i]);
            }
            for (int i = 0; i < 10; i++) {
                starAnimators[i].addListener(this);
            }

            // Trigger first animation if there is any
            if (targetCount != 0) {
                starViews[0].setText(getString(R.string.txt_yildiz_dolu));
                starViews[0].setTextColor(Color.GREEN);
                starAnimators[0].start();
            }

            // Prepare cup animation
            cupAnimator = ObjectAnimator
                    .ofFloat(cupImage, "translationY", -2000f, 0f)
                    .setDuration(3000);
            cupAnimator.setInterpolator(new DecelerateInterpolator());
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Anasayfa.class));
        super.onBackPressed();
    }
}
