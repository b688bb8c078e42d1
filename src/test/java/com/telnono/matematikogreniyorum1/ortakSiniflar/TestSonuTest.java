/*
 * Drives the result screen TestSonu with a paused choreographer, so star, cup and ad timing
 * follows the test clock. Each test sets the score in AppState, opens the screen and advances time
 * with play. It then reads the stars, the cup image and the load and show counters kept on
 * InterstitialAd. At 8 and at 0 no cup appears; from 9 the cup falls and the ad comes after it
 * lands, unless ads are removed in the shared preferences. Retry, back and pause-resume are
 * checked for where they lead and the state they leave.
 */
package com.telnono.matematikogreniyorum1.ortakSiniflar;

import static org.junit.Assert.*;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.telnono.matematikogreniyorum1.AppTest;
import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.cikarma.CikarmaTesti;
import com.telnono.matematikogreniyorum1.rakamlar.Rakamlar_6_NesneSayisi;
import com.telnono.matematikogreniyorum1.toplama.ToplamaTesti;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.main.ActivityNavigator;
import app.main.AppState;

public class TestSonuTest extends AppTest {

    @Before
    public void frameByFrame() {
        // Frames then come only as play moves the clock, so each star and cup step lands at a set
        // time.
        ShadowChoreographer.setPaused(true);
    }

    static TestSonu result(int score) {
        // Set before open so the screen has the score when it starts.
        AppState.correctCount = score;
        return open(TestSonu.class);
    }

    /** Number of lit stars; checks that they are the first ones. */
    static int litStars(TestSonu s) {
        String full = s.getString(R.string.txt_yildiz_dolu), empty = s.getString(R.string.txt_yildiz_bos);
        int lit = 0;
        for (int i = 0; i < 10; i++) {
            String text = s.starViews[i].getText().toString();
            // A full star at index i passes only when i stars were lit before it. So full, full,
            // empty returns 2, while empty, full fails at star 2.
            if (text.equals(full)) assertEquals("star " + (i + 1) + " after an empty one", i, lit++);
            else assertEquals(empty, text);
        }
        return lit;
    }

    static Drawable cup(TestSonu s) {
        return ((android.widget.ImageView) s.findViewById(R.id.imgkupa)).getDrawable();
    }

    @Test
    public void starsLightOneAfterAnotherUpToTheScoreAndEightGetsNoCup() {
        TestSonu s = result(8);
        // By 300 ms one star is lit, by 1000 ms two, and by 6000 ms all eight.
        play(300);
        assertEquals(1, litStars(s));
        play(700);
        assertEquals(2, litStars(s));
        play(5000);
        assertEquals(8, litStars(s));
        assertEquals(": 8", s.correctText.getText().toString());
        play(4000);
        // At 8 the cup stays empty even after 10 s in all, and no ad has been shown.
        assertNull(cup(s));
        assertFalse(s.cupAnimator.isStarted());
        assertEquals(0, InterstitialAd.shownCount);
    }

    @Test
    public void scoreZeroLightsNoStar() {
        TestSonu s = result(0);
        play(2000);
        assertEquals(0, litStars(s));
        // A score of 8 is shown after a colon, but a zero score is written as the bare number.
        assertEquals("0", s.correctText.getText().toString());
        assertNull(cup(s));
    }

    @Test
    public void fromNineTheCupFallsAndThenTheLoadedInterstitialShows() {
        TestSonu s = result(9);
        play(6200);
        assertEquals(9, litStars(s));
        assertNotNull(cup(s));
        assertTrue(s.cupAnimator.isRunning());
        // Mid-fall at 6200 ms the cup is still more than 100 px above its resting place.
        assertTrue(s.cupImage.getTranslationY() < -100);
        assertEquals(0, InterstitialAd.shownCount);
        play(3000);
        // By 9200 ms it has landed, and only then has the ad been shown, once.
        assertEquals(0f, s.cupImage.getTranslationY(), 0.01f);
        assertEquals(1, InterstitialAd.shownCount);
        // Each star's player and the cup's replace the one before: only the cup's is held.
        assertEquals(1, unreleased());
    }

    @Test
    public void withNoAdLoadedYetTheFallenCupLoadsOne() {
        TestSonu s = result(10);
        idle(0);
        // Cleared after the first idle so no ad is ready when the cup lands. Loads are counted
        // from here because opening may already have loaded one.
        ActivityNavigator.interstitialAd = null;
        int loads = InterstitialAd.loadCount;
        play(10000);
        assertEquals(10, litStars(s));
        assertEquals(0, InterstitialAd.shownCount);
        assertEquals(loads + 1, InterstitialAd.loadCount);
        assertNotNull(ActivityNavigator.interstitialAd);
    }

    @Test
    public void adsRemovedMeansNoInterstitialLoadedOrShown() {
        // Written with commit before the screen opens, so the flag is already in place when it
        // starts.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0)
                .edit().putBoolean("isAdsRemoved", true).commit();
        TestSonu s = result(9);
        play(9500);
        s.findViewById(R.id.txt_tekrarla).performClick();
        idle(0);
        assertEquals(0, InterstitialAd.loadCount);
        assertEquals(0, InterstitialAd.shownCount);
    }

    @Test
    public void retryReturnsToTheSameTestAndShowsTheReadyAd() {
        TestSonu s = result(2);
        idle(0);
        // Each key is paired with the test class that retry must open for it. The shown count
        // rises by one on each retry, so the ready ad is shown every time.
        String[] keys = {"Toplama_Testi", "Cikarma_Testi", "4"};
        Class<?>[] tests = {ToplamaTesti.class, CikarmaTesti.class, Rakamlar_6_NesneSayisi.class};
        for (int i = 0; i < keys.length; i++) {
            AppState.categoryKey = keys[i];
            s.findViewById(R.id.txt_tekrarla).performClick();
            assertEquals(keys[i], tests[i], next(s));
            assertEquals(i + 1, InterstitialAd.shownCount);
            idle(0);
        }
    }

    @Test
    public void pauseEndsTheStarsAtTheScoreAndLeavesTheCupInPlace() {
        AppState.correctCount = 9;
        // Built through a controller so the test can pause and resume the same screen instance.
        ActivityController<TestSonu> c = Robolectric.buildActivity(TestSonu.class).setup();
        play(700);
        // Pausing at 700 ms jumps to all nine stars and puts the cup at rest without its fall.
        c.pause().resume();
        play(100);
        TestSonu s = c.get();
        assertEquals(9, litStars(s));
        assertFalse(s.cupAnimator.isRunning());
        assertEquals(0f, s.cupImage.getTranslationY(), 0.01f);
    }

    @Test
    public void backOpensHome() {
        TestSonu s = result(3);
        s.onBackPressed();
        assertEquals(Anasayfa.class, next(s));
    }
}
