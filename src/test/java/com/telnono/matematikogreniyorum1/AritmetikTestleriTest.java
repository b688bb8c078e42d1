/*
 * Drives the three arithmetic quiz screens under Robolectric. Each test opens a screen, answers
 * its ten questions through the helpers below and checks that TestSonu opens with the score stored
 * in AppState. playTen reads each question off the screen and gets the right answer from answer().
 * choice() then picks a matching or a non-matching button, and also checks that the three shown
 * buttons are distinct with exactly one right. job() adds the timing of the move to TestSonu and
 * the retry path back to the same quiz.
 */
package com.telnono.matematikogreniyorum1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.Button;

import com.telnono.matematikogreniyorum1.cikarma.CikarmaTesti;
import com.telnono.matematikogreniyorum1.ortakSiniflar.TestSonu;
import com.telnono.matematikogreniyorum1.toplama.ToplamaTesti;
import com.telnono.matematikogreniyorum1.toplama.VerilmeyenToplamaTesti;

import app.main.AppState;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** ToplamaTesti, VerilmeyenToplamaTesti and CikarmaTesti: ten questions, score to TestSonu. */
public class AritmetikTestleriTest extends QuizTest {
    /**
     * The three answer buttons, in the order choice() scans them; QuizTest.choice requires exactly
     * three distinct texts among them.
     */
    static final int[] CHOICES = {R.id.btn_a, R.id.btn_b, R.id.btn_c};

    @Test
    public void toplamaTestiScoresTenAnswersAndRetryReturns() {
        job(ToplamaTesti.class, "Toplama_Testi");
    }

    @Test
    public void verilmeyenToplamaTestiScoresTenAnswersAndRetryReturns() {
        job(VerilmeyenToplamaTesti.class, "Verilmeyen_Toplanan_Testi");
    }

    @Test
    public void cikarmaTestiScoresTenAnswersAndRetryReturns() {
        job(CikarmaTesti.class, "Cikarma_Testi");
    }

    /** Each screen: no moving on unanswered, a second tap is ignored, restart clears the score. */
    @Test
    public void answersAreNeededCountedOnceAndRestartClearsTheScore() {
        // The same checks run on each of the three screens in turn.
        for (Class<? extends Activity> screen : Arrays.asList(ToplamaTesti.class, VerilmeyenToplamaTesti.class, CikarmaTesti.class)) {
            Activity a = open(screen);
            // Tapping next before any answer must only show the toast and leave the counter at
            // question 1.
            a.findViewById(R.id.txt_sonraki_soru).performClick();
            assertEquals("Önce bu soruyu çözmelisin", ShadowToast.getTextOfLatestToast());
            assertEquals("Soru : 1", text(a, R.id.txt_sag));

            Button right = choice(a, true);
            tap(right);
            assertEquals(color(a, R.color.yesil), right.getCurrentTextColor());
            a.findViewById(R.id.txt_sonraki_soru).performClick();
            assertEquals("Soru : 2", text(a, R.id.txt_sag));
            tap(choice(a, true));

            // txt_sol restarts the quiz: the counter goes back to 1, every choice colour returns
            // to black and the answered state is cleared, so next is refused again.
            a.findViewById(R.id.txt_sol).performClick();
            assertEquals("Soru : 1", text(a, R.id.txt_sag));
            for (int id : CHOICES) assertEquals(color(a, R.color.siyah), ((Button) a.findViewById(id)).getCurrentTextColor());
            a.findViewById(R.id.txt_sonraki_soru).performClick();
            assertEquals("Önce bu soruyu çözmelisin", ShadowToast.getTextOfLatestToast());

            // After the restart a full run is played with extra taps, and the score it counts must
            // be what AppState.correctCount holds once TestSonu opens.
            int score = playTen(a, true);
            // The move to TestSonu comes only after a delay; job pins it between 1990 and 2000 ms.
            idle(2000);
            assertEquals(screen.getSimpleName(), TestSonu.class, next(a));
            assertEquals(screen.getSimpleName(), score, AppState.correctCount);
        }
    }

    private void job(Class<? extends Activity> screen, String key) {
        Activity a = open(screen);
        int score = playTen(a, false);
        assertEquals(1, unreleased()); // each answer's player is released at the next answer
        a.findViewById(R.id.txt_sonraki_soru).performClick();
        assertEquals("Lütfen bekle", ShadowToast.getTextOfLatestToast());
        // Just under two seconds nothing has started; ten more milliseconds reach the two-second
        // mark and TestSonu opens.
        idle(1990);
        assertNull(next(a));
        idle(10);
        assertEquals(TestSonu.class, next(a));
        // Each quiz stores its own key in AppState.categoryKey, as passed in by the three tests
        // above.
        assertEquals(key, AppState.categoryKey);
        assertEquals(score, AppState.correctCount);

        // TestSonu's retry view must reopen the quiz class that was just played.
        TestSonu result = open(TestSonu.class);
        result.findViewById(R.id.txt_tekrarla).performClick();
        assertEquals(screen, next(result));
    }

    /**
     * Answers ten questions, every third one wrong, and checks the colours; with tapAgain the
     * other choice is tapped after each answer, which must change nothing. Returns the number right.
     */
    private int playTen(Activity a, boolean tapAgain) {
        int score = 0;
        for (int q = 1; q <= 10; q++) {
            assertEquals("Soru : " + q, text(a, R.id.txt_sag));
            Button right = choice(a, true), wrong = choice(a, false);
            // Every third question is answered wrong (q = 3, 6, 9), so a full run scores 7.
            boolean good = q % 3 != 0;
            // The colour before the tap, so a right answer can be shown to leave the wrong button
            // untouched.
            int untouched = wrong.getCurrentTextColor();
            (good ? right : wrong).performClick();
            if (tapAgain) tap(good ? wrong : right);
            // Whichever button was tapped, the right one turns green; the wrong one turns red only
            // when it was the one tapped.
            assertEquals(color(a, R.color.yesil), right.getCurrentTextColor());
            assertEquals(good ? untouched : color(a, R.color.kirmizi), wrong.getCurrentTextColor());
            // After an answer both addends parse as numbers, so the blank one has been filled in,
            // and they must add up to the total in textView.
            if (a instanceof VerilmeyenToplamaTesti) {
                assertEquals(num(a, R.id.textView), num(a, R.id.txt_toplanan1) + num(a, R.id.txt_toplanan2));
            }
            if (good) score++;
            // Question 10 stays on screen; a tap on next there only shows the wait toast, as job
            // checks.
            if (q < 10) a.findViewById(R.id.txt_sonraki_soru).performClick();
        }
        return score;
    }

    /** The right answer as the screen shows the question. */
    private static int answer(Activity a) {
        // Subtraction shows a minus sign and never a negative result: the first number is at least
        // the second, e.g. 7 and 3 give 4.
        if (a instanceof CikarmaTesti) {
            int first = num(a, R.id.txt_toplanan1), second = num(a, R.id.txt_toplanan2);
            assertEquals("-", text(a, R.id.sayi2_toplama_nedir));
            assertEquals(true, first >= second);
            return first - second;
        }
        // Plain addition shows both addends, e.g. 2 and 5 give 7.
        if (a instanceof ToplamaTesti) return num(a, R.id.txt_toplanan1) + num(a, R.id.txt_toplanan2);
        // Missing-addend screen: exactly one of the two addends is blank, and the answer is the
        // total minus the shown one, e.g. total 9 with 4 shown gives 5.
        boolean firstBlank = text(a, R.id.txt_toplanan1).trim().isEmpty();
        assertEquals(!firstBlank, text(a, R.id.txt_toplanan2).trim().isEmpty());
        return num(a, R.id.textView) - num(a, firstBlank ? R.id.txt_toplanan2 : R.id.txt_toplanan1);
    }

    /** A shown choice that is right (or wrong); the three shown choices are distinct, one right. */
    private static Button choice(Activity a, boolean right) {
        // The answer is compared as text, so the button must show the bare number.
        return choice(a, CHOICES, String.valueOf(answer(a)), right);
    }

    private static int num(Activity a, int id) {
        // Trims first; a blank view would throw NumberFormatException, which answer() avoids by
        // checking for blanks before parsing.
        return Integer.parseInt(text(a, id).trim());
    }
}
