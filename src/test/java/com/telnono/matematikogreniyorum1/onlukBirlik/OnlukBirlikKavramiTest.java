package com.telnono.matematikogreniyorum1.onlukBirlik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.AppTest;
import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Anasayfa;

import app.main.AppState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** OnlukBirlikKavrami: the lesson for 13 and its bar (unnamed.KavramiClickListener). */
public class OnlukBirlikKavramiTest extends AppTest {
    /**
     * The ten carton pictures, each in the order the lesson must show it, once per run.
     */
    static final List<Integer> CARTONS = Arrays.asList(R.drawable.onluk_yumurta_01, R.drawable.onluk_yumurta_02,
            R.drawable.onluk_yumurta_03, R.drawable.onluk_yumurta_04, R.drawable.onluk_yumurta_05,
            R.drawable.onluk_yumurta_06, R.drawable.onluk_yumurta_07, R.drawable.onluk_yumurta_08,
            R.drawable.onluk_yumurta_09, R.drawable.onluk_yumurta_10);

    @Test
    public void lessonPlaysItsTwentySixClipsToTheEnd() {
        OnlukBirlikKavrami a = open(OnlukBirlikKavrami.class);
        List<Integer> cartons = new ArrayList<>();
        // Clips are compared in start order, so a skipped, repeated or reordered clip fails.
        assertEquals(Arrays.asList(a.soundIds), playToEnd(a, cartons));
        // Only the player of the last clip is still held.
        assertEquals("each clip's player is released when the next comes", 1, unreleased());
        assertEquals(26, a.soundIds.length);
        assertEquals(CARTONS, cartons);
        assertEquals("1 onluk", label(a, R.id.tv_onluk).getText().toString());
        assertEquals("3 birlik", label(a, R.id.tv_birlik).getText().toString());
        assertEquals(a.getColor(R.color.kirmizi), label(a, R.id.tv_birlik).getCurrentTextColor());
        for (int id : new int[] {R.id.tv_on, R.id.tv_uc, R.id.tv_sayi, R.id.asagi_ok_sol, R.id.sol_capraz_ok}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        // At its end the lesson stops by itself and the bar offers to play again.
        assertTrue(AppState.paused);
        assertEquals(a.getString(R.string.txt_oynat), label(a, R.id.txt_sol).getText().toString());
    }

    /** Action 0 stops a running lesson and restarts a stopped one; 1 and 2 leave the screen. */
    @Test
    public void barStopsRestartsAndLeaves() {
        OnlukBirlikKavrami a = open(OnlukBirlikKavrami.class);
        // Waits up to 400 × 50 ms = 20 s for step 5, a point in the middle of the lesson to stop
        // at.
        for (int t = 0; t < 400 && a.tekrar < 5; t++) idle(50);
        int step = a.tekrar;
        assertEquals(5, step);
        a.findViewById(R.id.txt_sol).performClick();
        assertTrue(AppState.paused);
        assertEquals(a.getString(R.string.txt_oynat), label(a, R.id.txt_sol).getText().toString());
        MediaPlayer stopped = a.mediaPlayer;
        // For 30 s after the stop, no new player starts and tekrar stays the same, so nothing that
        // was scheduled outlives the stop.
        idle(30000);
        assertSame(stopped, a.mediaPlayer);
        assertEquals(step, a.tekrar);

        a.findViewById(R.id.txt_sol).performClick();
        assertFalse(AppState.paused);
        assertEquals(a.getString(R.string.txt_durdur), label(a, R.id.txt_sol).getText().toString());
        // A restart resets the labels to their opening state before the clips play again.
        assertEquals("Onluk", label(a, R.id.tv_onluk).getText().toString());
        assertEquals(View.INVISIBLE, label(a, R.id.tv_sayi).getVisibility());
        List<Integer> cartons = new ArrayList<>();
        assertEquals(Arrays.asList(a.soundIds), playToEnd(a, cartons));
        assertEquals(CARTONS, cartons);

        a.findViewById(R.id.txt_geri).performClick();
        assertEquals(Anasayfa.class, next(a));
        a.findViewById(R.id.txt_ileri).performClick();
        assertEquals(OnlukBirlikTesti.class, next(a));
    }

    /** Runs the lesson until it stops, returning the clips started and the carton pictures shown. */
    private static List<Integer> playToEnd(OnlukBirlikKavrami a, List<Integer> cartons) {
        List<Integer> clips = new ArrayList<>();
        MediaPlayer last = a.mediaPlayer;
        ImageView carton = a.findViewById(R.id.onlukKarton);
        // Bounded at 1000 × 50 ms = 50 s. The loop normally ends when AppState.paused turns true
        // at the lesson's end.
        for (int t = 0; t < 1000 && !AppState.paused; t++) {
            idle(50);
            // A new player instance marks a new clip, so the same clip played twice in a row is
            // still recorded twice.
            if (a.mediaPlayer != last) {
                last = a.mediaPlayer;
                clips.add(shadowOf(last).getSourceResId());
            }
            Drawable d = carton.getDrawable();
            int shown = d == null ? 0 : shadowOf(d).getCreatedFromResId();
            // Glide puts the empty carton back from its own thread, so a replay may still show the
            // last run's full carton for a moment: it is not a step of this run.
            boolean stale = cartons.isEmpty() && shown == R.drawable.onluk_yumurta_10;
            // Records only carton pictures, and only when the picture changes, so one shown over
            // many ticks counts once. A missing drawable reads as 0.
            if (!stale && CARTONS.contains(shown) && (cartons.isEmpty() || cartons.get(cartons.size() - 1) != shown)) {
                cartons.add(shown);
            }
        }
        return clips;
    }

    private static TextView label(OnlukBirlikKavrami a, int id) {
        return a.findViewById(id);
    }
}
