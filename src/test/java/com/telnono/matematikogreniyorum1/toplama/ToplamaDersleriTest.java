/*
 * Checks the addition lessons under the topic key Toplama_Islemi_Nedir, pages 1 to 4, and the
 * Verilmeyen_Toplanan page reached from page 4 under its own key. Each test opens a page, checks
 * what starts hidden, plays long enough for the clip chain to end, and compares the clip names
 * heard, in order. It then stops the page partway with stopAfterThenReplay and checks that the
 * stop shows the finished state. After that it follows the page's back and forward buttons. The
 * same ToplamaIslemiNedir4 class shows 4/4 and goes nowhere forward under the topic key, but shows
 * 1/2 and leads on under the missing-addend key.
 */
package com.telnono.matematikogreniyorum1.toplama;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.telnono.matematikogreniyorum1.LessonTest;
import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.main.AppState;

/** The addition lessons: pages 1–4 and the missing-addend page. */
public class ToplamaDersleriTest extends LessonTest {
    private static final String TOPIC = "Toplama_Islemi_Nedir";

    private static float alpha(android.app.Activity a, int id) {
        return a.findViewById(id).getAlpha();
    }

    private static int visibility(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void page1AddsTwoApplesAndReadsTheSum() {
        // The key is set before open; the page 4 tests show that it picks the page count and what
        // forward opens.
        AppState.categoryKey = TOPIC;
        ToplamaIslemiNedir1 page = open(ToplamaIslemiNedir1.class);
        // The sum row starts hidden and the fourth apple fully transparent.
        assertEquals(View.INVISIBLE, visibility(page, R.id.rl_toplama));
        assertEquals(0f, alpha(page, R.id.img4), 0);
        play(30000);
        assertEquals(asList("uc", "dort", "bes", "uc_2_daha_5_eder", "simdi_yaptigimiz", "toplama_islemini",
                "okuyalim", "uc", "arti", "iki", "esittir", "bes", "uc_ile_2yi_toplarsak"), clips());
        assertEquals(1, unreleased()); // each clip's player is released when the next one starts
        assertEquals("Oynat", text(page, R.id.txt_sol));
        assertEquals(View.VISIBLE, visibility(page, R.id.rl_toplama));
        assertEquals(1f, alpha(page, R.id.img5), 0);
        // Stopped while img4 fades in: the page shows the whole picture.
        assertEquals("uc", stopAfterThenReplay(page, 3500, () -> {
            assertEquals(View.VISIBLE, visibility(page, R.id.rl_toplama));
            assertEquals(1f, alpha(page, R.id.img4), 0);
        }));
        opens(page, R.id.txt_ileri, ToplamaIslemiNedir2.class);
        opens(page, R.id.txt_geri, Icindekiler.class);
        // The back key leads to the contents, as the back button does.
        backKey(page);
        assertEquals(Icindekiler.class, next(page));
    }

    @Test
    public void page2WritesTheSumUnderThePictures() {
        AppState.categoryKey = TOPIC;
        ToplamaIslemiNedir2 page = open(ToplamaIslemiNedir2.class);
        assertEquals(View.INVISIBLE, visibility(page, R.id.txt5));
        // 30 s covers the whole chain: three, two and five, counted twice, then the sentence.
        play(30000);
        assertEquals(asList("uc", "iki", "bes", "uc", "iki", "bes", "uc_2_daha_5_eder"), clips());
        assertEquals(1, unreleased());
        assertEquals("Oynat", text(page, R.id.txt_sol));
        assertEquals(View.VISIBLE, visibility(page, R.id.txt5));
        // Stopped at 2500 ms, the page shows the numbers and the last apple in full.
        assertEquals("uc", stopAfterThenReplay(page, 2500, () -> {
            assertEquals(View.VISIBLE, visibility(page, R.id.txt3));
            assertEquals(1f, alpha(page, R.id.img5elma), 0);
        }));
        opens(page, R.id.txt_geri, ToplamaIslemiNedir1.class);
        opens(page, R.id.txt_ileri, ToplamaIslemiNedir3.class);
    }

    @Test
    public void page3ShowsBothWaysOfWritingTheSum() {
        AppState.categoryKey = TOPIC;
        ToplamaIslemiNedir3 page = open(ToplamaIslemiNedir3.class);
        assertEquals(View.VISIBLE, visibility(page, R.id.sayi2_toplama_nedir));
        assertEquals(View.INVISIBLE, visibility(page, R.id.toplama_yatay));
        // 60 s covers this page's longer chain, which reads the row more than once.
        play(60000);
        assertEquals("uc_ile_2yi_toplarsak", lastClip());
        assertEquals(1, unreleased());
        assertEquals("Oynat", text(page, R.id.txt_sol));
        // Stopped in the second reading pass of the row: no third pass.
        assertEquals("toplama_islemini", stopAfterThenReplay(page, 39000, () -> {}));
        // After another full run, a stop at 3000 ms shows the horizontal sum and the vertical one
        // at full scale.
        play(60000);
        assertEquals("toplama_islemini", stopAfterThenReplay(page, 3000, () -> {
            assertEquals(View.VISIBLE, visibility(page, R.id.toplama_yatay));
            assertEquals(1f, page.findViewById(R.id.toplama_dikey).getScaleX(), 0);
        }));
        opens(page, R.id.txt_geri, ToplamaIslemiNedir2.class);
        opens(page, R.id.txt_ileri, ToplamaIslemiNedir4.class);
    }

    @Test
    public void page4NamesTheAddendsAndIsTheLastPageOfTheTopic() {
        AppState.categoryKey = TOPIC;
        ToplamaIslemiNedir4 page = open(ToplamaIslemiNedir4.class);
        assertEquals("4/4", text(page, R.id.txt_sayfa_no));
        play(20000);
        assertEquals(asList("toplama_isleminde_topladigimiz", "uc_ve2_toplanan", "bes_ise_toplamdir"), clips());
        assertEquals(1, unreleased());
        assertEquals("Oynat", text(page, R.id.txt_sol));
        assertEquals(1f, alpha(page, R.id.ll_yataytoplama), 0);
        assertEquals("toplama_isleminde_topladigimiz", stopAfterThenReplay(page, 2000, () -> {
            assertEquals(1f, alpha(page, R.id.ll_yataytoplama), 0);
            assertEquals(1f, page.findViewById(R.id.d_toplam).getScaleX(), 0);
        }));
        // On the topic's last page, forward opens nothing.
        tap(page.findViewById(R.id.txt_ileri));
        assertNull(next(page));
        opens(page, R.id.txt_geri, ToplamaIslemiNedir3.class);
        backKey(page);
        assertEquals(Icindekiler.class, next(page));
    }

    @Test
    public void missingAddendIsCountedOnFromPage4() {
        AppState.categoryKey = "Verilmeyen_Toplanan";
        // A controller lets this first page be paused and stopped before the next one opens, which
        // ends its player.
        ActivityController<ToplamaIslemiNedir4> first = Robolectric.buildActivity(ToplamaIslemiNedir4.class).setup();
        assertEquals("1/2", text(first.get(), R.id.txt_sayfa_no));
        opens(first.get(), R.id.txt_geri, Icindekiler.class);
        opens(first.get(), R.id.txt_ileri, VerilmeyenToplanan.class);
        first.pause().stop();

        VerilmeyenToplanan page = open(VerilmeyenToplanan.class);
        // "One addend is four, the sum is seven": the other addend is not shown yet.
        assertEquals("4", text(page, R.id.txt_dikey1));
        assertEquals("7", text(page, R.id.txt_dikey3));
        assertEquals("", text(page, R.id.txt_dikey2));
        // The marks shown as each clip starts: one more mark for each number counted on.
        Map<String, String> marks = new HashMap<>();
        // 1000 steps of 16 ms cover 16 s. For each clip name, the marks seen first are kept, that
        // is, the marks shown just as that clip started.
        for (int t = 0; t < 1000; t++) {
            play(16);
            marks.putIfAbsent(lastClip(), text(page, R.id.txtEkleme));
        }
        // Counting on from 4: no mark before counting starts, then one more for each of five, six
        // and seven.
        assertEquals("", marks.get("simdi_verilmeyen_toplanani"));
        assertEquals("o", marks.get("bes"));
        assertEquals("oo", marks.get("alti"));
        assertEquals("ooo", marks.get("yedi"));
        // After page 4's first clip, the ten steps.
        assertEquals(asList("toplama_isleminde_topladigimiz", "toplananlardan_biri", "dooort", "toplam_ise",
                "yedidir", "diger_toplanani_bulmamiz", "simdi_verilmeyen_toplanani", "bes", "alti", "yedi", "kac_tane_sayma_yaptik"), clips());
        // Three counts on from 4 reach 7, so the missing addend is 3.
        assertEquals("3", text(page, R.id.txt_dikey2));
        assertEquals(1, unreleased()); // page 4's player went with its pause
        assertEquals("Oynat", text(page, R.id.txt_sol));
        // Stopped while the sum pulses: the chain does not go on by itself.
        assertEquals("toplananlardan_biri", stopAfterThenReplay(page, 3000, () -> {
            assertEquals("ooo", text(page, R.id.txtEkleme));
            assertEquals("3", text(page, R.id.txt_dikey2));
        }));
        // Back opens page 4, and the back key opens the contents.
        opens(page, R.id.txt_geri, ToplamaIslemiNedir4.class);
        backKey(page);
        assertEquals(Icindekiler.class, next(page));
    }
}
