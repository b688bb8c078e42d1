/*
 * Covers the rhythmic counting screen RitmikSaymalar and the number-order game SaymaOyunu, each
 * set up by the counting mode in AppState.categoryKey. The counting tests advance the clock in
 * steps that match its schedule. The first number appears 1.7 s after opening and one more follows
 * every 2.5 s, each shown as a number and as rows of o marks. The game tests read the button grid,
 * tap numbers by their label, and check the clip and enabled state each tap leaves. The mode also
 * decides which screen forward leads to and which number range the game offers.
 */
package com.telnono.matematikogreniyorum1.saymalar;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.AppTest;
import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.BulBakalim;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;

import app.main.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Rhythmic counting and the counting game. */
public class SaymalarTest extends AppTest {
    private static void assertShows(RitmikSaymalar a, String number, String marks) {
        assertEquals(number, text(a, R.id.txt_sayi));
        assertEquals(marks, text(a, R.id.txt_nesne));
    }

    @Test
    public void countingStartsAfterTheIntroPausesResumesReplaysAndEnds() {
        AppState.categoryKey = "20ye_kadar_olan_sayılar";
        RitmikSaymalar a = open(RitmikSaymalar.class);
        assertEquals(R.raw.birden_yirmiye_sayalim, clip(a.mediaPlayer));
        play(1000); // the intro has ended; the first number comes 1.5 s after it
        assertEquals(a.getString(R.string.txt_duraklat), a.playButton.getText().toString());
        // Between the intro and the first number, both fields are empty.
        assertShows(a, "", "");
        play(700);
        assertShows(a, "1", "o");
        assertEquals(R.raw.bir, clip(a.mediaPlayer));
        play(2500);
        assertShows(a, "2", "oo");

        // Pause holds the count: 10 s later it still shows 2.
        a.playButton.performClick();
        assertTrue(AppState.paused);
        assertEquals(a.getString(R.string.txt_oynat), a.playButton.getText().toString());
        play(10_000);
        assertShows(a, "2", "oo");
        a.playButton.performClick();
        assertEquals(a.getString(R.string.txt_duraklat), a.playButton.getText().toString());
        play(1600);
        assertShows(a, "3", "ooo");

        // The right button restarts from a blank screen, and 1 comes 1600 ms later, just as after
        // the intro.
        a.findViewById(R.id.txt_sag).performClick();
        assertShows(a, "", "");
        play(1600);
        assertShows(a, "1", "o");
        // Nineteen more ticks reach 20, the last number of this mode, shown as two rows of ten
        // marks.
        play(19 * 2500);
        assertShows(a, "20", "oooooooooo\noooooooooo");
        assertEquals("each number's player is released when the next comes", 1, unreleased());
        assertFalse(AppState.paused);
        // One tick past 20 the count stops by itself and keeps 20 on screen; Play then starts
        // again at 1.
        play(2500);
        assertTrue("the last number ends the count", AppState.paused);
        assertEquals(a.getString(R.string.txt_oynat), a.playButton.getText().toString());
        assertShows(a, "20", "oooooooooo\noooooooooo");
        a.playButton.performClick();
        play(1600);
        assertShows(a, "1", "o");

        a.findViewById(R.id.txt_geri).performClick();
        assertEquals(Icindekiler.class, next(a));
        a.findViewById(R.id.txt_ileri).performClick();
        assertEquals(BulBakalim.class, next(a));
    }

    @Test
    public void eachModeMarksItsStepsInRowsAndLeadsOn() {
        // Each row holds the mode key, the step to stop on, that step's number, its marks and the
        // screen forward leads to. Steps of 2, 5 and 10 show one row per step; counting by one
        // uses rows of ten, so 11 gives ten marks, then one.
        Object[][] modes = {
                {"Onar_Ritmik_Sayma", 2, "20", "oooooooooo\noooooooooo", BulBakalim.class},
                {"Birer_Ritmik_Sayma", 11, "11", "oooooooooo\no", BulBakalim.class},
                {"İkiser_Ritmik_Sayma", 2, "4", "oo\noo", SaymaOyunu.class},
                {"Beser_Ritmik_Sayma", 2, "10", "ooooo\nooooo", SaymaOyunu.class},
        };
        for (Object[] m : modes) {
            AppState.categoryKey = (String) m[0];
            RitmikSaymalar a = open(RitmikSaymalar.class);
            // The first number comes at 1700 ms and each later one 2500 ms after the last, so step
            // 11 is reached at 100 + 1600 + 10 × 2500 = 26700 ms.
            play(100 + 1600 + ((int) m[1] - 1) * 2500);
            assertEquals(m[0] + " number", m[2], text(a, R.id.txt_sayi));
            assertEquals(m[0] + " marks", m[3], text(a, R.id.txt_nesne));
            a.playButton.performClick(); // pause, so this screen's ticks stop
            a.findViewById(R.id.txt_ileri).performClick();
            assertEquals(m[0] + " next", m[4], next(a));
        }
    }

    private static int marks(RitmikSaymalar a) {
        // Counts the marks, leaving out the row breaks.
        return text(a, R.id.txt_nesne).replace("\n", "").length();
    }

    @Test
    public void backwardCountStartsWithTwentyMarksAndRemovesOnePerTick() {
        AppState.categoryKey = "Birer_Geriye_Ritmik_Sayma";
        RitmikSaymalar a = open(RitmikSaymalar.class);
        assertEquals("Birer geriye ritmik sayma", a.getTitle().toString());
        // Counting down starts with all twenty marks already shown, before the first number
        // appears.
        assertEquals(20, marks(a));
        play(1700);
        assertEquals("20", text(a, R.id.txt_sayi));
        assertEquals(20, marks(a));
        // Each tick lowers the number by one and takes away one mark, down to 0 with no marks
        // left.
        for (int n = 19; n >= 0; n--) {
            play(2500);
            assertEquals(String.valueOf(n), text(a, R.id.txt_sayi));
            assertEquals("marks at " + n, n, marks(a));
        }
        play(2500);
        assertTrue(AppState.paused);
        a.findViewById(R.id.txt_ileri).performClick();
        assertEquals(SaymaOyunu.class, next(a));
    }

    private static Button numbered(List<Button> buttons, int n) {
        for (Button b : buttons) if (String.valueOf(n).contentEquals(b.getText())) return b;
        // Fails the test, rather than returning null, when no button has that label.
        throw new AssertionError("no button " + n);
    }

    private static void assertNumbers(List<Button> buttons, int first, int last, int step) {
        List<Integer> shown = new ArrayList<>(), wanted = new ArrayList<>();
        for (Button b : buttons) shown.add(Integer.valueOf(b.getText().toString()));
        // The shown labels are sorted first, so only the set of numbers matters, not where they
        // sit in the grid. For example, 2, 20, 2 expects 2, 4, … 20.
        for (int n = first; n <= last; n += step) wanted.add(n);
        Collections.sort(shown);
        assertEquals(wanted, shown);
    }

    @Test
    public void gameTakesTheNumbersOnlyInCountingOrder() {
        AppState.categoryKey = "İkiser_Ritmik_Sayma";
        SaymaOyunu a = open(SaymaOyunu.class);
        assertEquals(R.raw.simdi_oyun_zamani, clip(a.mediaPlayer));
        List<Button> buttons = grid(a);
        assertNumbers(buttons, 2, 20, 2);
        // Tapping 4 before 2 is out of order: the wrong sound plays and the button stays usable.
        numbered(buttons, 4).performClick();
        assertEquals(R.raw.yanlis, clip(a.mediaPlayer));
        assertTrue(numbered(buttons, 4).isEnabled());
        // 2 through 18 in order each play the right sound and disable their button; 20, the last,
        // plays applause.
        for (int n = 2; n < 20; n += 2) {
            numbered(buttons, n).performClick();
            assertEquals("at " + n, R.raw.dogru_, clip(a.mediaPlayer));
            assertFalse(numbered(buttons, n).isEnabled());
        }
        numbered(buttons, 20).performClick();
        assertEquals(R.raw.alkis_sesi, clip(a.mediaPlayer));
        assertEquals(1, unreleased());

        // Restart enables every button and makes the expected order begin at 2 again.
        a.txt_sol.performClick();
        buttons = grid(a);
        for (Button b : buttons) assertTrue(b.isEnabled());
        numbered(buttons, 4).performClick();
        assertEquals("the order starts again", R.raw.yanlis, clip(a.mediaPlayer));
        numbered(buttons, 2).performClick();
        assertEquals(R.raw.dogru_, clip(a.mediaPlayer));
    }

    @Test
    public void birerGameUsesTheRangeOfItsLevel() {
        AppState.categoryKey = "Birer_Ritmik_Sayma";
        SaymaOyunu a = open(SaymaOyunu.class);
        assertNumbers(grid(a), 1, 50, 1);
        // Forward opens the game again with the levelKey for 51–100, and a fresh open shows that
        // range.
        a.txt_ileri.performClick();
        assertEquals(SaymaOyunu.class, next(a));
        assertEquals("SaymaOyunu51_100", AppState.levelKey);
        assertNumbers(grid(open(SaymaOyunu.class)), 51, 100, 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void hundredShowsWholeInFiveColumnsOnA360dpPhoneAtEachScreenSize() {
        AppState.categoryKey = "Onar_Ritmik_Sayma";
        for (String size : new String[]{"normal", "large", "xlarge"}) {
            // 360 × 640 dp at xxhdpi is 1080 × 1920 px, the size the decor view is then measured
            // and laid out to.
            RuntimeEnvironment.setQualifiers("w360dp-h640dp-" + size + "-xxhdpi");
            SaymaOyunu a = open(SaymaOyunu.class);
            View screen = a.getWindow().getDecorView();
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            Button b = numbered(grid(a), 100);
            // The width of "100" in the button's own paint must fit inside its width minus
            // padding.
            assertTrue(size, b.getPaint().measureText("100") <= b.getWidth() - b.getTotalPaddingLeft() - b.getTotalPaddingRight());
        }
    }

    @Test
    public void applyTintNeedsNoScreen() {
        GradientDrawable background = new GradientDrawable();
        // The activity is made with new and never created, so applyTint has to work on the
        // drawable alone.
        new SaymaOyunu().applyTint(background, Color.YELLOW);
        assertEquals(new PorterDuffColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY), background.getColorFilter());
    }
}
