package com.telnono.matematikogreniyorum1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.huawei.hms.iap.Iap;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.main.ActivityNavigator;
import app.main.AppState;

/**
 * Shared set-up of the screen tests: the device's clips last 100 ms and each player a screen
 * creates is recorded, the shared state starts as a fresh process has it, and the stores hold no
 * purchase.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Every player the screens created, in order. */
    public final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void freshProcess() {
        // Every clip reports 100 ms with no preparing delay, so a started player completes after
        // 100 ms of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // AppState's fields are static, so without these resets a previous test's values would
        // carry over.
        AppState.categoryKey = "Rakamlar_6_NesneSayisi";
        AppState.levelKey = "SaymaOyunu1_50";
        AppState.correctCount = 0;
        AppState.roundCount = 3;
        AppState.paused = false;
        AppState.showNotice = true;
        AppState.expandedGroup = -1;
        ActivityNavigator.interstitialAd = null;
        InterstitialAd.loadCount = 0;
        InterstitialAd.shownCount = 0;
        Iap.clearOwnedProducts();
    }

    /** Lets the main looper run for the given time, as a device's clock would. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the given time pass in 10 ms steps, so timers set by timers fire in time too. */
    public static void play(long millis) {
        // Rounds up to whole steps. Example: play(15) idles 20 ms, and play(1000) runs 100 steps.
        for (long t = 0; t < millis; t += 10) {
            idle(10);
        }
    }

    /** A finger's tap: unlike performClick(), a view that is not clickable ignores it. */
    public static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // A tap's click is posted, not run during dispatch. idle(0) runs it before the caller
        // checks anything.
        idle(0);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** How many of the created players were never released. */
    public int unreleased() {
        int count = 0;
        // END is the state a player reaches after release().
        for (MediaPlayer p : players) if (shadowOf(p).getState() != ShadowMediaPlayer.State.END) count++;
        return count;
    }

    /** The raw clip a player was made for. */
    public static int clip(MediaPlayer player) {
        return shadowOf(player).getSourceResId();
    }

    /** The buttons of a screen's grid (gridView1), in the order shown. */
    public static List<Button> grid(Activity a) {
        GridView g = a.findViewById(R.id.gridView1);
        List<Button> all = new ArrayList<>();
        // Assumes each adapter item is the Button itself.
        for (int i = 0; i < g.getAdapter().getCount(); i++) all.add((Button) g.getAdapter().getItem(i));
        return all;
    }

    /** Starts a screen as the system does: created, started and resumed. */
    public static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start, postCreate, resume and makes the screen visible.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The screen the given one asked the system to open next, or null. */
    public static Class<?> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Null also when the started intent names no component, since only explicit intents can be
        // mapped to a class.
        return intent == null || intent.getComponent() == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }
}
