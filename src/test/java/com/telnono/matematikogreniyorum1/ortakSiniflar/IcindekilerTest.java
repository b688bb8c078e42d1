/*
 * Tests Icindekiler, the contents list for the topic in AppState.categoryKey. contents() sets the
 * key, opens the screen and forces a layout of its RecyclerView so that the rows on screen get
 * view holders; row and label then read those holders. The tests check each topic's row count and
 * numbered labels, which activity each row starts, and the AppState fields (roundCount, levelKey)
 * that a row sets.
 */
package com.telnono.matematikogreniyorum1.ortakSiniflar;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnono.matematikogreniyorum1.AppTest;
import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.rakamlar.Rakamlar2YazilisAnim;
import com.telnono.matematikogreniyorum1.rakamlar.Rakamlar34YaziDefteri;
import com.telnono.matematikogreniyorum1.rakamlar.Rakamlar5Oyun;
import com.telnono.matematikogreniyorum1.rakamlar.Rakamlar_1_Giris;
import com.telnono.matematikogreniyorum1.rakamlar.Rakamlar_6_NesneSayisi;
import com.telnono.matematikogreniyorum1.saymalar.SaymaOyunu;
import com.telnono.matematikogreniyorum1.toplama.ToplamaIslemiNedir4;
import com.telnono.matematikogreniyorum1.toplama.VerilmeyenToplanan;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.main.AppState;

public class IcindekilerTest extends AppTest {

    /**
     * Set by contents(), so tests can ask it which activity was started last.
     */
    Icindekiler screen;

    /** Opens the contents of a topic and lays its list out on a 1080 x 1920 screen. */
    RecyclerView contents(String topic) {
        AppState.categoryKey = topic;
        screen = open(Icindekiler.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Without an explicit measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // Only rows laid out by contents() have a holder; a position beyond the 1920-pixel height
        // gives null and fails here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String label(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txt_satir)).getText().toString();
    }

    @Test
    public void eachTopicListsItsNumberedRows() {
        String digitTitle = RuntimeEnvironment.getApplication().getString(R.string.r4_1);
        // Each entry is the key, the row count and the text after "1 - " in the first row; the
        // digits topic's title is read from resources.
        Object[][] topics = {{"4", 6, digitTitle}, {"Birer_Ritmik_Sayma", 4, "Birer Ritmik Sayma"},
                {"Toplama_Islemi_Nedir", 4, "Toplama İşleminin Anlamı"}, {"Cikarma_Islemi_Nedir", 3, "Çıkarma İşleminin Anlamı"},
                {"Verilmeyen_Toplanan", 2, "Toplanan ve Toplam"}, {"Beser_Ritmik_Sayma", 2, "Beşer Ritmik Sayma"},
                {"20ye_kadar_olan_sayılar", 3, "20'ye Kadar Olan Sayılar"}};
        for (Object[] t : topics) {
            RecyclerView list = contents((String) t[0]);
            int rows = (Integer) t[1];
            assertEquals(t[0].toString(), rows, list.getAdapter().getItemCount());
            assertEquals("1 - " + t[2], label(list, 0));
            // Rows are labelled "n - title", so the last row starts with the row count, for
            // example "6 - ".
            assertTrue(label(list, rows - 1).startsWith(rows + " - "));
        }
    }

    @Test
    public void digitRowsOpenTheirScreensAndNotebookPages() {
        // Reset so that the counter asserts below start from a known value.
        AppState.roundCount = 0;
        RecyclerView list = contents("4");
        Class<?>[] screens = {Rakamlar_1_Giris.class, Rakamlar2YazilisAnim.class, Rakamlar34YaziDefteri.class,
                Rakamlar34YaziDefteri.class, Rakamlar5Oyun.class, Rakamlar_6_NesneSayisi.class};
        for (int i = 0; i < screens.length; i++) {
            row(list, i).performClick();
            assertEquals("row " + (i + 1), screens[i], next(screen));
            // Rows 3 and 4 open the same Rakamlar34YaziDefteri class and differ only in
            // roundCount, which they set to 3 and 4.
            if (i == 2 || i == 3) assertEquals(i + 1, AppState.roundCount);
        }
        // Opening rows leaves the category key unchanged.
        assertEquals("4", AppState.categoryKey);
    }

    @Test
    public void countingGameRowsPickTheirRangeAndVerilmeyenToplananStartsWithToplananVeToplam() {
        RecyclerView list = contents("Birer_Ritmik_Sayma");
        // The two rows start the same SaymaOyunu class and differ only in the levelKey they set;
        // they are tested in reverse order, so the second value must overwrite the first.
        row(list, 3).performClick();
        assertEquals(SaymaOyunu.class, next(screen));
        assertEquals("SaymaOyunu51_100", AppState.levelKey);
        row(list, 2).performClick();
        assertEquals(SaymaOyunu.class, next(screen));
        assertEquals("SaymaOyunu1_50", AppState.levelKey);

        list = contents("Verilmeyen_Toplanan");
        // In this topic the first row opens ToplamaIslemiNedir4, and only the second opens
        // VerilmeyenToplanan.
        row(list, 0).performClick();
        assertEquals(ToplamaIslemiNedir4.class, next(screen));
        row(list, 1).performClick();
        assertEquals(VerilmeyenToplanan.class, next(screen));
    }

    @Test
    public void backOpensHome() {
        // Opened without setting a category key.
        Icindekiler screen = open(Icindekiler.class);
        screen.onBackPressed();
        assertEquals(Anasayfa.class, next(screen));
    }
}
