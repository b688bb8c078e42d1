package com.telnono.matematikogreniyorum1;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Screens that speak: the names of the clips they play, and animation frames come only as the
 * clock moves (a free-running choreographer would run a whole chain inside any idle).
 */
public abstract class LessonTest extends AppTest {
    @Before
    public void recordClips() {
        // While paused, frames run only as play() moves the clock, so a stop at a given time finds
        // an animation part way through.
        ShadowChoreographer.setPaused(true);
    }

    /** The names of the clips played so far, in order. */
    public List<String> clips() {
        List<String> names = new ArrayList<>();
        // players holds every player made, in creation order, so this is the play order.
        for (MediaPlayer p : players) {
            names.add(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(clip(p)));
        }
        return names;
    }

    public String lastClip() {
        List<String> all = clips();
        // Null when nothing has played yet.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public static void backKey(Activity a) {
        // Both halves are sent: the platform's back handling acts on the key up that follows a
        // down.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Asserts that the view of the given id opens the given screen. */
    public static void opens(Activity a, int id, Class<?> screen) {
        a.findViewById(id).performClick();
        assertEquals(screen, next(a));
    }

    /**
     * Plays the lesson again from its end, stops it after the given time and checks that nothing
     * more plays; then play starts over: returns the first clip of the new run.
     */
    public String stopAfterThenReplay(Activity a, long millis, Runnable checkStopped) {
        TextView button = a.findViewById(R.id.txt_sol);
        button.performClick();
        assertEquals("Durdur", button.getText().toString());
        play(millis);
        button.performClick();
        assertEquals("Oynat", button.getText().toString());
        // Players made before the stop. A new one in the next minute would mean a step still ran.
        int count = players.size();
        play(60000);
        assertEquals("no clip after stop", count, players.size());
        checkStopped.run();
        button.performClick();
        play(2000);
        // The first player made after the stop belongs to the new run.
        return clips().get(count);
    }
}
