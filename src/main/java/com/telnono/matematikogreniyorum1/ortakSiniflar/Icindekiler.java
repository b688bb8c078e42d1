/*
 * Builds the lesson list for the chosen topic: a switch on AppState.categoryKey picks parallel
 * arrays of drawable ids and titles, and each pair becomes a LessonItem whose label carries its
 * 1-based position. The rows go into a vertical RecyclerView through ItemAdapter, with a
 * ContentsHolder made from this activity as the row listener. Back always leads to Anasayfa
 * instead of the previous screen.
 */
package com.telnono.matematikogreniyorum1.ortakSiniflar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnono.matematikogreniyorum1.R;

import app.ui.handlers.ContentsHolder;

import app.main.AppState;
import app.main.BaseActivity;
import app.main.ItemAdapter;
import app.main.LessonItem;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Table-of-contents screen that lists the lessons of the topic stored in AppState.categoryKey as
 * numbered rows.
 */
public class Icindekiler extends BaseActivity {

    /**
     * Holds one row per lesson, rebuilt in each onCreate; its order sets both the on-screen order
     * and the number written into each label.
     */
    public ArrayList<LessonItem> items;


    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping newBase before passing it to super makes views inflated for this activity go
        // through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a RecyclerView with id recyclerview, which is looked up only
        // after the rows are built.
        setContentView(R.layout.icindekiler);

        // These defaults are used when categoryKey matches no case below. Each case must keep
        // resimler and baslik the same length, with the image at index i matching the title at
        // index i.
        int[] resimler = {R.drawable.ritmik_sayma, R.drawable.bulbakalim, R.drawable.siralama_oyunu};
        String[] baslik = {"20'ye Kadar Olan Sayılar",getString(R.string.bulbakalim), "20'ye Kadar Birer Ritmik Sayma Oyunu"};

        // Case labels must match exactly, including the Turkish "İ" in "İkiser_Ritmik_Sayma".
        switch (AppState.categoryKey){

            case "0":

                // The digit cases "0" to "9" each give six rows: the first three images and the
                // first title change with the digit, while the last three images and titles r1_2
                // to r1_6 are shared by all ten cases.
                resimler = new int[] {R.drawable.elma0, R.drawable.icon0, R.drawable.icon_noktali0,
                        R.drawable.yazidefteri_icon, R.drawable.rakam_oyunu,R.drawable.nesne_sayisi_bul};
                baslik = new String[]{getString(R.string.r0_1), getString(R.string.r1_2),getString(R.string.r1_3),getString(R.string.r1_4),getString(R.string.r1_5),getString(R.string.r1_6)};

                break;

            case "1":

                resimler = new int[] {R.drawable.elma1, R.drawable.icon1, R.drawable.icon_noktali1,
                        R.drawable.yazidefteri_icon, R.drawable.rakam_oyunu, R.drawable.nesne_sayisi_bul};
                baslik = new String[]{getString(R.string.r1_1), getString(R.string.r1_2),getString(R.string.r1_3),getString(R.string.r1_4),getString(R.string.r1_5),getString(R.string.r1_6)};

                break;

            case "2":

                resimler = new int[] {R.drawable.elma2, R.drawable.icon2, R.drawable.icon_noktali2,
                        R.drawable.yazidefteri_icon, R.drawable.rakam_oyunu, R.drawable.nesne_sayisi_bul};
                baslik = new String[]{getString(R.string.r2_1), getString(R.string.r1_2),getString(R.string.r1_3),getString(R.string.r1_4),getString(R.string.r1_5),getString(R.string.r1_6)};

                break;

            case "3":

                resimler = new int[] {R.drawable.elma3, R.drawable.icon3, R.drawable.icon_noktali3,
                        R.drawable.yazidefteri_icon, R.drawable.rakam_oyunu, R.drawable.nesne_sayisi_bul};
                baslik = new String[]{getString(R.string.r3_1), getString(R.string.r1_2),getString(R.string.r1_3),getString(R.string.r1_4),getString(R.string.r1_5),getString(R.string.r1_6)};

                break;

            case "4":

                resimler = new int[] {R.drawable.elma4, R.drawable.icon4, R.drawable.icon_noktali4,
                        R.drawable.yazidefteri_icon, R.drawable.rakam_oyunu, R.drawable.nesne_sayisi_bul};
                baslik = new String[]{getString(R.string.r4_1), getString(R.string.r1_2),getString(R.string.r1_3),getString(R.string.r1_4),getString(R.string.r1_5),getString(R.string.r1_6)};

                break;

            case "5":

                resimler = new int[] {R.drawable.elma5, R.drawable.icon5, R.drawable.icon_noktali5,
                        R.drawable.yazidefteri_icon, R.drawable.rakam_oyunu, R.drawable.nesne_sayisi_bul};
                baslik = new String[]{getString(R.string.r5_1), getString(R.string.r1_2),getString(R.string.r1_3),getString(R.string.r1_4),getString(R.string.r1_5),getString(R.string.r1_6)};

                break;

            case "6":

                resimler = new int[] {R.drawable.elma6, R.drawable.icon6, R.drawable.icon_noktali6,
                        R.drawable.yazidefteri_icon, R.drawable.rakam_oyunu, R.drawable.nesne_sayisi_bul};
                baslik = new String[]{getString(R.string.r6_1), getString(R.string.r1_2),getString(R.string.r1_3),getString(R.string.r1_4),getString(R.string.r1_5),getString(R.string.r1_6)};
                break;

            case "7":

                resimler = new int[] {R.drawable.elma7, R.drawable.icon7, R.drawable.icon_noktali7,
                        R.drawable.yazidefteri_icon, R.drawable.rakam_oyunu, R.drawable.nesne_sayisi_bul};
                baslik = new String[]{getString(R.string.r7_1), getString(R.string.r1_2),getString(R.string.r1_3),getString(R.string.r1_4),getString(R.string.r1_5),getString(R.string.r1_6)};

                break;

            case "8":

                resimler = new int[] {R.drawable.elma8, R.drawable.icon8, R.drawable.icon_noktali8,
                        R.drawable.yazidefteri_icon, R.drawable.rakam_oyunu, R.drawable.nesne_sayisi_bul};
                baslik = new String[]{getString(R.string.r8_1), getString(R.string.r1_2),getString(R.string.r1_3),getString(R.string.r1_4),getString(R.string.r1_5),getString(R.string.r1_6)};
                break;

            case "9":

                resimler = new int[] {R.drawable.elma9, R.drawable.icon9, R.drawable.icon_noktali9,
                        R.drawable.yazidefteri_icon, R.drawable.rakam_oyunu, R.drawable.nesne_sayisi_bul};
                baslik = new String[]{ getString(R.string.r9_1), getString(R.string.r1_2),getString(R.string.r1_3),getString(R.string.r1_4),getString(R.string.r1_5),getString(R.string.r1_6)};
                break;

            case "Birer_Ritmik_Sayma":

                // Four rows here; the same siralama_oyunu image serves both game rows, so images
                // may repeat as long as titles stay paired by index.
                resimler = new int[] {R.drawable.ritmik_sayma, R.drawable.bulbakalim, R.drawable.siralama_oyunu, R.drawable.siralama_oyunu};
                baslik = new String[]{"Birer Ritmik Sayma", getString(R.string.bulbakalim), "Birer Ritmik Sayma Oyunu 1", "Birer Ritmik Sayma Oyunu 2"};

                break;

            case "Onar_Ritmik_Sayma":

                resimler = new int[] {R.drawable.ritmik_sayma, R.drawable.bulbakalim, R.drawable.siralama_oyunu};
                baslik = new String[]{"Onar Ritmik Sayma", getString(R.string.bulbakalim), "Onar Ritmik Sayma Oyunu"};

                break;

            case "Verilmeyen_Toplanan":

                // Only two rows; "Toplanan ve Toplam" also appears as the fourth row of
                // Toplama_Islemi_Nedir.
                resimler = new int[] {R.drawable.toplanan_toplam, R.drawable.verilmeyen_toplanan};
                baslik = new String[]{"Toplanan ve Toplam", "Verilmeyen Toplanan"};

                break;

            case "Beser_Ritmik_Sayma":

                resimler = new int[] {R.drawable.ritmik_sayma, R.drawable.siralama_oyunu};
                baslik = new String[]{"Beşer Ritmik Sayma", "Beşer Ritmik Sayma Oyunu"};

                break;

            case "İkiser_Ritmik_Sayma":

                resimler = new int[] {R.drawable.ritmik_sayma, R.drawable.siralama_oyunu};
                baslik = new String[]{"İkişer Ritmik Sayma", "İkişer Ritmik Sayma Oyunu"};

                break;

            case "Birer_Geriye_Ritmik_Sayma":

                resimler = new int[] {R.drawable.ritmik_sayma, R.drawable.siralama_oyunu};
                baslik = new String[]{"Birer Geriye Ritmik Sayma", "Birer Geriye Ritmik Sayma Oyunu"};

                break;

            case "Toplama_Islemi_Nedir":

                resimler = new int[] {R.drawable.elma_kume5, R.drawable.toplama_gosterimi2, R.drawable.toplama_alt_yan, R.drawable.toplanan_toplam};
                baslik = new String[]{"Toplama İşleminin Anlamı", "Toplamanın Gösterimi", "Alt Alta, Yan Yana Toplama", "Toplanan ve Toplam"};

                break;

            case "Cikarma_Islemi_Nedir":

                resimler = new int[] {R.drawable.yumurta_kume3, R.drawable.yumurta5eksi2, R.drawable.cikarma_alt_yan};
                baslik = new String[]{"Çıkarma İşleminin Anlamı", "Çıkarmanın Gösterimi", "Alt Alta, Yan Yana Çıkarma"};

                break;

        }

        // A fresh list is made on each onCreate, so a recreated activity reads categoryKey again
        // instead of keeping old rows.
        items = new ArrayList<>();

        for(int i =0; i<resimler.length; i++){
            // The label is evaluated left to right, so i+1 is added as a number before any text
            // joins: for i = 0 and the title "Toplanan ve Toplam" the label is "1 - Toplanan ve
            // Toplam", not "01 - ...". baslik needs at least resimler.length entries or this index
            // throws.
            items.add(new LessonItem(resimler[i], i+1 + " - " + baslik[i]));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // The manager lays rows out top to bottom without reversing, and scrollToPosition(0) opens
        // the list at its first lesson.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.scrollToPosition(0);
        recyclerView.setLayoutManager(llm);

        // The holder receives this activity and is handed to the adapter as its listener, so row
        // handling is wired through ItemAdapter rather than set up here.
        ContentsHolder listener = new ContentsHolder(this);
        ItemAdapter adapter = new ItemAdapter(items, this, listener);

        // setHasFixedSize(true) tells RecyclerView that changes to the adapter's content do not
        // change the view's own size, letting it skip relayout; the list is not changed after this
        // point here.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    public final void openActivity(Class<?> aClass) {
        // Launches the given activity through an explicit Intent with no extras or flags; callers
        // decide whether to finish this screen.
        startActivity(new Intent(this, aClass));
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it never returns to the previous screen: it opens Anasayfa,
        // and finish() then removes this screen from the task.
        openActivity(Anasayfa.class);
        finish();
    }

}
