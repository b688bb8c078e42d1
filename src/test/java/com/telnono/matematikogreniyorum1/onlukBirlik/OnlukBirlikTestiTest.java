/*
 * Drives OnlukBirlikTesti under Robolectric using the QuizTest helpers. Each question is read off
 * the screen, and the right and wrong buttons are found from the shown number and whether the text
 * asks for onluk or birlik. Each tap is then checked against the button text colours, the
 * next-question image and the score fields. After the tenth answer the activity starts TestSonu at
 * 2000 ms and leaves the category key and correct count in AppState. The last test sends the same
 * actions through TestClickListener codes instead of taps.
 */
package com.telnono.matematikogreniyorum1.onlukBirlik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.telnono.matematikogreniyorum1.QuizTest;
import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.TestSonu;

import app.main.AppState;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.TestClickListener;

/** OnlukBirlikTesti: ten tens-or-ones questions, its result, and unnamed.TestClickListener. */
public class OnlukBirlikTestiTest extends QuizTest {
    /**
     * Button ids in on-screen order; indexOf maps a button back to 0 to 2, which TestClickListener
     * codes 2 to 4 address.
     */
    static final int[] CHOICES = {R.id.btn1, R.id.btn2, R.id.btn3};

    @Test
    public void tenAnswersOpenTheResultWithTheScoreAndRetryReturns() {
        OnlukBirlikTesti a = open(OnlukBirlikTesti.class);
        int score = 0;
        for (int q = 1; q <= 10; q++) {
            assertEquals("Soru : " + q, text(a, R.id.txt_sag));
            View nextImage = a.findViewById(R.id.sonraki_soru_image);
            assertEquals(View.INVISIBLE, nextImage.getVisibility());
            Button right = choice(a, true), wrong = choice(a, false);
            // Questions 4 and 8 are answered wrongly, so the loop ends with a score of 8.
            boolean good = q % 4 != 0;
            int untouched = wrong.getCurrentTextColor();
            (good ? right : wrong).performClick();
            assertEquals(color(a, R.color.yesil), right.getCurrentTextColor());
            // A right answer leaves the wrong button at the colour read before the tap; a wrong
            // answer turns it kirmizi, while the right button turns yesil in both cases.
            assertEquals(good ? untouched : color(a, R.color.kirmizi), wrong.getCurrentTextColor());
            assertEquals(View.VISIBLE, nextImage.getVisibility());
            if (good) score++;
            if (q < 10) {
                nextImage.performClick();
                assertEquals(View.INVISIBLE, nextImage.getVisibility());
                assertEquals(color(a, R.color.siyah), right.getCurrentTextColor());
            }
        }
        assertEquals("each answer's player is released when the next comes", 1, unreleased());
        // At 1990 ms after the last answer no screen has been started; 10 ms later, at 2000 ms,
        // TestSonu is.
        idle(1990);
        assertNull(next(a));
        idle(10);
        assertEquals(TestSonu.class, next(a));
        assertEquals("Onluk_Birlik_Testi", AppState.categoryKey);
        assertEquals(score, AppState.correctCount);

        // TestSonu is opened as its own activity with the AppState the round left; its retry label
        // must lead back to OnlukBirlikTesti.
        TestSonu result = open(TestSonu.class);
        result.findViewById(R.id.txt_tekrarla).performClick();
        assertEquals(OnlukBirlikTesti.class, next(result));
    }

    /** Restart hides the next-image and clears the score; a second tap never counts, not on question 10. */
    @Test
    public void eachQuestionCountsOnceAndRestartClearsTheScore() {
        OnlukBirlikTesti a = open(OnlukBirlikTesti.class);
        // Answers question 1, moves on, and answers question 2, so the restart below has a
        // non-zero score to clear.
        tap(choice(a, true));
        a.findViewById(R.id.sonraki_soru_image).performClick();
        tap(choice(a, true));
        // txt_sol is the restart label.
        a.findViewById(R.id.txt_sol).performClick();
        assertEquals("Soru : 1", text(a, R.id.txt_sag));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.sonraki_soru_image).getVisibility());
        assertEquals(0, a.correctCount + a.wrongCount);
        for (int q = 1; q <= 10; q++) {
            Button right = choice(a, true), wrong = choice(a, false);
            // The wrong tap comes after the right one and must be ignored, so all ten questions
            // count as correct.
            tap(right);
            tap(wrong);
            assertEquals(color(a, R.color.yesil), right.getCurrentTextColor());
            a.findViewById(R.id.sonraki_soru_image).performClick();
        }
        // A further tap after question 10 has been answered must not add to the count.
        tap(choice(a, true));
        idle(2000);
        assertEquals(TestSonu.class, next(a));
        assertEquals(10, AppState.correctCount);
    }

    @Test
    public void testClickListenerRestartsOpensTheLessonJudgesAndMovesOn() {
        OnlukBirlikTesti a = open(OnlukBirlikTesti.class);
        // Code 5 moves to the next question; before the question is answered it is refused with a
        // toast, and the question number stays at 1.
        new TestClickListener(5, a).onClick(null);
        assertEquals("Önce bu soruyu çözmelisin", ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.questionNumber);
        for (int q = 1; q <= 10; q++) {
            Button right = choice(a, true), wrong = choice(a, false);
            // Codes 2 to 4 pick the button at index 0 to 2; even-numbered questions pick the wrong
            // one, giving 5 right and 5 wrong.
            int action = 2 + indexOf(q % 2 == 0 ? wrong : right);
            new TestClickListener(action, a).onClick(null);
            assertEquals(color(a, R.color.yesil), right.getCurrentTextColor());
            if (q % 2 == 0) assertEquals(color(a, R.color.kirmizi), wrong.getCurrentTextColor());
            // After question 10, code 5 does not advance; it produces the toast checked below.
            new TestClickListener(5, a).onClick(null);
        }
        assertEquals("Lütfen bekle", ShadowToast.getTextOfLatestToast());
        assertEquals(5, a.correctCount);
        assertEquals(5, a.wrongCount);

        // Code 0 restarts the round the way txt_sol does and also clears answered, so question 1
        // can be answered again.
        new TestClickListener(0, a).onClick(null);
        assertEquals("Soru : 1", text(a, R.id.txt_sag));
        assertEquals(0, a.correctCount + a.wrongCount);
        assertEquals(false, a.answered);
        // Code 1 leaves the quiz for OnlukBirlikKavrami.
        new TestClickListener(1, a).onClick(null);
        assertEquals(OnlukBirlikKavrami.class, next(a));
    }

    /** Reads the question from the screen: the number, and whether it asks for tens or ones. */
    private static Button choice(OnlukBirlikTesti a, boolean right) {
        // tv_sayi holds a two-digit number. For 47, an onluk question's answer is 47 / 10 = 4 and
        // a birlik question's answer is 47 % 10 = 7.
        int number = Integer.parseInt(text(a, R.id.tv_sayi));
        assertTrue(number >= 10 && number <= 99);
        String question = text(a, R.id.tv_metin);
        boolean tens = question.contains("onluk");
        assertTrue(tens || question.contains("birlik"));
        return choice(a, CHOICES, String.valueOf(tens ? number / 10 : number % 10), right);
    }

    private static int indexOf(Button b) {
        for (int i = 0; i < 3; i++) if (CHOICES[i] == b.getId()) return i;
        // Reached only if the button is not one of the three choices.
        throw new AssertionError();
    }
}
