/*
 * Tests BulBakalim, which plays a number clip and shows four numbered options, using LessonTest
 * helpers that record played clips and advance time. clipOf rebuilds the clip name expected for a
 * number. This lets answerSlot find which option is the spoken one, while also checking the range
 * and step and that no number repeats within a round. AppState.categoryKey, set before opening the
 * screen, selects the number range and the forward and back targets; TestSonu is expected after
 * ten answers. Other tests pause and resume the activity to check how a pending or an answered
 * question continues.
 */
package com.telnono.matematikogreniyorum1.ortakSiniflar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telnono.matematikogreniyorum1.LessonTest;
import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.saymalar.SaymaOyunu;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.main.AppCache;
import app.main.AppState;

/** The listening quiz: a number is spoken, the child picks it from four. */
public class BulBakalimTest extends LessonTest {
    /**
     * Indexed by digit. TENS[0] is empty because clipOf uses ONES for every n below 10, so that
     * entry is never read.
     */
    private static final String[] ONES = {"sifir", "bir", "iki", "uc", "dort", "bes", "alti", "yedi", "sekiz", "dokuz"};
    private static final String[] TENS = {"", "on", "yirmi", "otuz", "kirk", "elli", "altmis", "yetmis", "seksen", "doksan"};

    /** The clip that speaks the number n, e.g. 70 → yetmis, 13 → on3. */
    private static String clipOf(int n) {
        // Examples: 7 gives yedi, 45 gives kirk5, 90 gives doksan (the ones digit is dropped when
        // it is zero), and 100 gives yuz.
        return n == 100 ? "yuz" : n < 10 ? ONES[n] : TENS[n / 10] + (n % 10 == 0 ? "" : n % 10);
    }

    /**
     * Looks the views up on every call and returns them in slot order 1 to 4.
     */
    private TextView[] options(BulBakalim quiz) {
        return new TextView[]{quiz.findViewById(R.id.txt1_bulmaca), quiz.findViewById(R.id.txt2_bulmaca),
                quiz.findViewById(R.id.txt3_bulmaca), quiz.findViewById(R.id.txt4_bulmaca)};
    }

    private static int colour(TextView v) {
        // The cast requires a plain ColorDrawable background; the quiz paints options this way for
        // right, wrong and idle.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * Checks the shown question: four distinct numbers of the range, one of them the number the
     * clip speaks, not asked before in the round. Returns the slot of that answer.
     */
    private int answerSlot(BulBakalim quiz, int from, int to, int step, Set<Integer> asked) {
        // Collects texts, so a size of four at the end means no number is shown twice.
        Set<String> shown = new HashSet<>();
        int slot = -1;
        for (int i = 0; i < 4; i++) {
            TextView option = options(quiz)[i];
            int n = Integer.parseInt(option.getText().toString());
            assertTrue(n + " in range", n >= from && n <= to && n % step == 0);
            assertTrue(option.isEnabled());
            shown.add(option.getText().toString());
            // The spoken number is found by matching its clip name. This works because answerSlot
            // runs before any tap, so lastClip is still the question's clip.
            if (clipOf(n).equals(lastClip())) {
                slot = i;
                // add returns false for a number already asked in this round, which fails the
                // assert.
                assertTrue(n + " asked again", asked.add(n));
            }
        }
        assertEquals(4, shown.size());
        assertTrue("the spoken number is an option", slot >= 0);
        return slot;
    }

    @Test
    public void onarRoundAsksTenNumbersPaintsAnswersAndOpensTheResult() {
        AppState.categoryKey = "Onar_Ritmik_Sayma";
        BulBakalim quiz = open(BulBakalim.class);
        TextView[] options = options(quiz);
        // The background every option returns to between questions.
        int idle = ContextCompat.getColor(quiz, R.color.resim_kenarligi);
        // Nothing is asked, and no tap is taken, before the first question at 500 ms; the speaker
        // says nothing yet.
        idle(480);
        quiz.findViewById(R.id.txt_sol).performClick();
        tap(options[0]);
        assertNull(lastClip());
        assertEquals(idle, colour(options[0]));
        // 480 + 40 = 520 ms, past the 500 ms mark, so question 1 is now shown and spoken.
        play(40);
        Set<Integer> asked = new HashSet<>();
        for (int q = 1; q <= 10; q++) {
            assertEquals("Soru: " + q, text(quiz, R.id.txt_sag));
            int slot = answerSlot(quiz, 10, 100, 10, asked);
            // Odd questions pick the slot after the answer (slot 3 wraps to 0) and even questions
            // pick the answer, giving 5 right out of 10.
            int pick = q % 2 == 0 ? slot : (slot + 1) % 4;
            tap(options[pick]);
            assertEquals(pick == slot ? "dogru_" : "yanlis", lastClip());
            assertEquals(pick == slot ? Color.GREEN : Color.RED, colour(options[pick]));
            assertEquals(Color.GREEN, colour(options[slot]));
            // A second answer to the same question is not taken.
            tap(options[slot]);
            assertEquals(pick == slot ? Color.GREEN : Color.RED, colour(options[pick]));
            if (q < 10) {
                // 2400 ms after the answer the question has not changed; after 200 ms more both
                // painted options are idle again, and the loop's next pass expects the next
                // question.
                play(2400);
                assertEquals("Soru: " + q, text(quiz, R.id.txt_sag));
                play(200);
                assertEquals(idle, colour(options[pick]));
                assertEquals(idle, colour(options[slot]));
            }
        }
        assertEquals(5, AppState.correctCount);
        assertEquals(TestSonu.class, next(quiz));
        // Only the last clip's player is still held.
        assertEquals(1, unreleased());
    }

    @Test
    public void eachModeAsksItsOwnRangeWithItsOwnClips() {
        String[] modes = {"Rakam\u0131_Bul", "20ye_kadar_olan_say\u0131lar", "Birer_Ritmik_Sayma"};
        // Inclusive bounds, one pair per mode, checked by answerSlot with a step of 1.
        int[][] ranges = {{0, 9}, {1, 20}, {1, 100}};
        for (int m = 0; m < modes.length; m++) {
            AppState.categoryKey = modes[m];
            ActivityController<BulBakalim> screen = Robolectric.buildActivity(BulBakalim.class).setup();
            BulBakalim quiz = screen.get();
            Set<Integer> asked = new HashSet<>();
            // 500 ms brings the first question.
            idle(500);
            for (int q = 1; q <= 10; q++) {
                tap(options(quiz)[answerSlot(quiz, ranges[m][0], ranges[m][1], 1, asked)]);
                play(2600);
            }
            assertEquals(10, AppState.correctCount);
            assertEquals(TestSonu.class, next(quiz));
            // Come back from the result: the round is over and asks nothing more.
            screen.pause().stop().restart().resume();
            // 3000 ms is longer than the gap between questions, yet the screen stays on question
            // 10 with the options disabled.
            play(3000);
            assertEquals("Soru: 10", text(quiz, R.id.txt_sag));
            assertFalse(options(quiz)[0].isEnabled());
        }
    }

    @Test
    public void forwardAndBackFollowTheMode() {
        AppState.categoryKey = "Rakam\u0131_Bul";
        BulBakalim digits = open(BulBakalim.class);
        // In the digits mode the forward label starts nothing.
        tap(digits.findViewById(R.id.txt_ileri));
        assertNull(next(digits));
        digits.onBackPressed();
        assertEquals(Anasayfa.class, next(digits));

        AppState.categoryKey = "20ye_kadar_olan_say\u0131lar";
        BulBakalim counting = open(BulBakalim.class);
        opens(counting, R.id.txt_ileri, SaymaOyunu.class);
        // Forward from this mode leaves a value in AppCache.cachedValue; back returns to
        // Icindekiler and clears it.
        assertNotNull(AppCache.cachedValue);
        counting.onBackPressed();
        assertEquals(Icindekiler.class, next(counting));
        assertNull(AppCache.cachedValue);
    }

    @Test
    public void afterAPauseAnUnansweredQuestionIsSpokenAgainAndAnAnsweredOneMovesOn() {
        AppState.categoryKey = "Onar_Ritmik_Sayma";
        ActivityController<BulBakalim> screen = Robolectric.buildActivity(BulBakalim.class).setup();
        BulBakalim quiz = screen.get();
        // Left before the first question came: it comes on return.
        idle(200);
        screen.pause().stop();
        idle(5000);
        screen.restart().resume();
        // Enough time after resume for the first question, which was still pending when the screen
        // was left, to appear.
        play(600);
        assertEquals("Soru: 1", text(quiz, R.id.txt_sag));

        String clip = lastClip();
        String shown = options(quiz)[0].getText().toString();
        screen.pause().stop();
        idle(5000);
        // Resuming on an unanswered question plays exactly one more clip, the same one, and keeps
        // the same options.
        int played = clips().size();
        screen.restart().resume();
        idle(5000);
        assertEquals(played + 1, clips().size());
        assertEquals(clip, lastClip());
        assertEquals("Soru: 1", text(quiz, R.id.txt_sag));
        assertEquals(shown, options(quiz)[0].getText().toString());

        // Once the question is answered before leaving, nothing moves on while the screen is
        // stopped; within 100 ms of resume question 2 appears with a different clip.
        tap(options(quiz)[answerSlot(quiz, 10, 100, 10, new HashSet<>())]);
        screen.pause().stop();
        idle(5000);
        assertEquals("Soru: 1", text(quiz, R.id.txt_sag));
        screen.restart().resume();
        play(100);
        assertEquals("Soru: 2", text(quiz, R.id.txt_sag));
        assertNotEquals(clip, lastClip());
    }
}
