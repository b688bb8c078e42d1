/*
 * Plays the three subtraction lesson pages with LessonTest's paused choreographer, so animations
 * and clip chains move only as play() advances the clock. Each test checks the order of the clips
 * a page speaks, the state of its views at the end, what a stop mid-chain leaves behind, and where
 * the navigation views and the back key lead. stopAfterThenReplay runs twice on each page at
 * different times, so a stop is checked both early in the chain and during a later animation. A
 * full run between the two brings the page back to its finished state.
 */
package com.telnono.matematikogreniyorum1.cikarma;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.telnono.matematikogreniyorum1.LessonTest;
import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.main.AppState;

/** The subtraction lessons, pages 1–3. */
public class CikarmaDersleriTest extends LessonTest {

    private static int visibility(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void page1TakesTwoEggsAwayAndShowsTheDifference() {
        CikarmaIslemiNedir1 page = open(CikarmaIslemiNedir1.class);
        // The sum row stays hidden until the spoken chain reaches it.
        assertEquals(View.INVISIBLE, visibility(page, R.id.rl_toplama));
        play(30000);
        // besten_2_cikarsa_3_kalir is heard twice, before and after the clip that introduces the
        // numbers.
        assertEquals(asList("cikarma_ne_demek", "alinin5yumurtasivar", "bes", "dort", "uc",
                "besten_2_cikarsa_3_kalir", "simdi_bu_cikarma_islemini_sayilarla", "besten_2_cikarsa_3_kalir"), clips());
        assertEquals(1, unreleased()); // each clip's player is released when the next one starts
        // img4 and img5 end fully transparent.
        assertEquals(0f, page.findViewById(R.id.img4).getAlpha(), 0);
        assertEquals(0f, page.findViewById(R.id.img5).getAlpha(), 0);
        assertEquals(View.VISIBLE, visibility(page, R.id.rl_toplama));
        // The four text views, joined with an added '=', must read 5-2=3.
        assertEquals("5-2=3", text(page, R.id.sayi1_toplama_nedir) + text(page, R.id.islem_isareti)
                + text(page, R.id.sayi2_toplama_nedir) + "=" + text(page, R.id.sonuc_toplama_nedir));
        assertEquals("Oynat", text(page, R.id.txt_sol));
        // Stopped while the eggs pulse, 1 s in: the chain goes no further.
        assertEquals("cikarma_ne_demek", stopAfterThenReplay(page, 1200, () ->
                assertEquals(1f, page.findViewById(R.id.img4).getAlpha(), 0)));
        // Another full run, so the second stop starts from a finished page.
        play(30000);
        // Stopped while img4 fades out: all five eggs are back.
        assertEquals("cikarma_ne_demek", stopAfterThenReplay(page, 3500, () -> {
            assertEquals(1f, page.findViewById(R.id.img4).getAlpha(), 0);
            assertEquals(1f, page.findViewById(R.id.ll_3elma).getScaleX(), 0);
        }));
        // The replay starts the chain over, so the sum row is hidden again two seconds into it.
        assertEquals(View.INVISIBLE, visibility(page, R.id.rl_toplama));
        opens(page, R.id.txt_ileri, CikarmaIslemiNedir2.class);
        opens(page, R.id.txt_geri, Icindekiler.class);
        // The key is blanked first, so the assertion below shows that the back key itself sets it.
        AppState.categoryKey = "";
        backKey(page);
        assertEquals(Icindekiler.class, next(page));
        assertEquals("Cikarma_Islemi_Nedir", AppState.categoryKey);
    }

    @Test
    public void page1LeftWhileTheEggsPulseIsSilentUnderPage2() {
        // A controller rather than open(), so the page can be paused and stopped by hand in the
        // middle of the pulse.
        ActivityController<CikarmaIslemiNedir1> page1 = Robolectric.buildActivity(CikarmaIslemiNedir1.class).setup();
        play(1200); // 1 s into the pulse
        page1.pause();
        open(CikarmaIslemiNedir2.class); // a new page clears the shared isStopped
        page1.stop();
        play(30000);
        // Page 1 gets no further than bes, its third clip; everything after it is page 2's run,
        // spoken twice as in its own test.
        assertEquals(asList("cikarma_ne_demek", "alinin5yumurtasivar", "bes",
                "besten", "iki_cikarsa", "uc_kalir", "besten", "iki_cikarsa", "uc_kalir"), clips());
    }

    @Test
    public void page2WritesTheDifferenceUnderThePictures() {
        CikarmaIslemiNedir2 page = open(CikarmaIslemiNedir2.class);
        assertEquals(View.INVISIBLE, visibility(page, R.id.txt5));
        play(30000);
        assertEquals(asList("besten", "iki_cikarsa", "uc_kalir", "besten", "iki_cikarsa", "uc_kalir"), clips());
        // The difference appears as 3 in txt5, fully opaque.
        assertEquals("3", text(page, R.id.txt5));
        assertEquals(1f, page.findViewById(R.id.txt5).getAlpha(), 0);
        assertEquals("Oynat", text(page, R.id.txt_sol));
        // The stop comes 2.5 s into a replay, while besten, the first clip, plays; the check below
        // shows that no later clip started and that the views were restored.
        assertEquals("besten", stopAfterThenReplay(page, 2500, () -> {
            assertEquals("besten", lastClip()); // the stop started no later step
            assertEquals(1f, page.findViewById(R.id.img5elma).getAlpha(), 0);
            assertEquals(View.VISIBLE, visibility(page, R.id.txt5));
        }));
        opens(page, R.id.txt_geri, CikarmaIslemiNedir1.class);
        opens(page, R.id.txt_ileri, CikarmaIslemiNedir3.class);
        backKey(page);
        assertEquals(Icindekiler.class, next(page));
    }

    @Test
    public void page3ShowsBothWaysOfWritingTheDifference() {
        CikarmaIslemiNedir3 page = open(CikarmaIslemiNedir3.class);
        // Page 3 starts with the operand view shown and the horizontal row hidden.
        assertEquals(View.VISIBLE, visibility(page, R.id.sayi2_toplama_nedir));
        assertEquals(View.INVISIBLE, visibility(page, R.id.toplama_yatay));
        // This page needs a longer clock than the others; its chain ends on
        // bes_ile2nin_farki_3tur.
        play(60000);
        assertEquals("bes_ile2nin_farki_3tur", lastClip());
        assertEquals(1, unreleased());
        assertEquals("Oynat", text(page, R.id.txt_sol));
        // Stopped in the second reading pass of the row: no third pass.
        assertEquals("cikarma_islemini", stopAfterThenReplay(page, 39000, () -> {}));
        play(60000);
        // A stop 3 s in leaves the horizontal row shown and the vertical one at full scale.
        assertEquals("cikarma_islemini", stopAfterThenReplay(page, 3000, () -> {
            assertEquals(View.VISIBLE, visibility(page, R.id.toplama_yatay));
            assertEquals(1f, page.findViewById(R.id.toplama_dikey).getScaleX(), 0);
        }));
        // This is the last page: its forward view starts no screen.
        tap(page.findViewById(R.id.txt_ileri));
        assertNull(next(page));
        opens(page, R.id.txt_geri, CikarmaIslemiNedir2.class);
        backKey(page);
        assertEquals(Icindekiler.class, next(page));
    }
}
