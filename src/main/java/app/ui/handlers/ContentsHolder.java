/*
 * Maps a clicked row of the contents screen to the activity class to open, using the topic key in
 * AppState.categoryKey. Each topic has its own ordered list of screens, and some rows also write a
 * round count or level key into AppState before the screen opens. The row indexes the chosen array
 * directly, so a row past its end throws ArrayIndexOutOfBoundsException.
 */
package app.ui.handlers;

import com.telnono.matematikogreniyorum1.cikarma.CikarmaIslemiNedir1;
import com.telnono.matematikogreniyorum1.cikarma.CikarmaIslemiNedir2;
import com.telnono.matematikogreniyorum1.cikarma.CikarmaIslemiNedir3;
import com.telnono.matematikogreniyorum1.ortakSiniflar.BulBakalim;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;
import com.telnono.matematikogreniyorum1.rakamlar.Rakamlar2YazilisAnim;
import com.telnono.matematikogreniyorum1.rakamlar.Rakamlar34YaziDefteri;
import com.telnono.matematikogreniyorum1.rakamlar.Rakamlar5Oyun;
import com.telnono.matematikogreniyorum1.rakamlar.Rakamlar_1_Giris;
import com.telnono.matematikogreniyorum1.rakamlar.Rakamlar_6_NesneSayisi;
import com.telnono.matematikogreniyorum1.saymalar.RitmikSaymalar;
import com.telnono.matematikogreniyorum1.saymalar.SaymaOyunu;
import com.telnono.matematikogreniyorum1.toplama.ToplamaIslemiNedir1;
import com.telnono.matematikogreniyorum1.toplama.ToplamaIslemiNedir2;
import com.telnono.matematikogreniyorum1.toplama.ToplamaIslemiNedir3;
import com.telnono.matematikogreniyorum1.toplama.ToplamaIslemiNedir4;
import com.telnono.matematikogreniyorum1.toplama.VerilmeyenToplanan;

import app.main.AppState;

/**
 * Opens the screen behind a clicked row of the contents screen.
 */
public final class ContentsHolder {
    /**
     * Contents activity that launches the chosen screen through openActivity.
     */
    public final Icindekiler contents;

    public ContentsHolder(Icindekiler contents) {
        this.contents = contents;
    }

    /**
     * Opens the screen that the given row (from 0) of the topic in AppState.categoryKey names.
     */
    public final void onRowClick(int row) {
        Class<?>[] screens;
        // A null key makes this switch throw NullPointerException. Keys must match the strings
        // ExpandableChildClickListener writes exactly, including the dotted capital İ.
        switch (AppState.categoryKey) {
            // Single-digit keys share one six-screen list. They are reached when a home-screen
            // label such as "5" falls to ExpandableChildClickListener's default case.
            case "0": case "1": case "2": case "3": case "4":
            case "5": case "6": case "7": case "8": case "9":
                screens = new Class<?>[]{Rakamlar_1_Giris.class, Rakamlar2YazilisAnim.class, Rakamlar34YaziDefteri.class,
                        Rakamlar34YaziDefteri.class, Rakamlar5Oyun.class, Rakamlar_6_NesneSayisi.class};
                // Rows 3 and 4 are the two notebook pages of one screen.
                if (row == 2 || row == 3) {
                    // Example: row 2 stores roundCount 3 and row 3 stores 4. Other rows leave
                    // roundCount unchanged.
                    AppState.roundCount = row + 1;
                }
                break;
            // Every row here overwrites levelKey, not just the game rows. Row 1 opens the
            // BulBakalim quiz.
            case "Birer_Ritmik_Sayma":
                screens = new Class<?>[]{RitmikSaymalar.class, BulBakalim.class, SaymaOyunu.class, SaymaOyunu.class};
                // The two game rows count 1 to 50 and 51 to 100.
                AppState.levelKey = row == 3 ? "SaymaOyunu51_100" : "SaymaOyunu1_50";
                break;
            case "Beser_Ritmik_Sayma":
            case "İkiser_Ritmik_Sayma":
            case "Birer_Geriye_Ritmik_Sayma":
                // Two rows: row 0 opens the counting screen and row 1 the counting game. No
                // levelKey is written, so the game sees whatever value was stored earlier.
                screens = new Class<?>[]{RitmikSaymalar.class, SaymaOyunu.class};
                break;
            case "Toplama_Islemi_Nedir":
                screens = new Class<?>[]{ToplamaIslemiNedir1.class, ToplamaIslemiNedir2.class, ToplamaIslemiNedir3.class,
                        ToplamaIslemiNedir4.class};
                break;
            case "Verilmeyen_Toplanan":
                // Row 0 reuses the fourth addition screen before the missing-addend screen.
                screens = new Class<?>[]{ToplamaIslemiNedir4.class, VerilmeyenToplanan.class};
                break;
            case "Cikarma_Islemi_Nedir":
                screens = new Class<?>[]{CikarmaIslemiNedir1.class, CikarmaIslemiNedir2.class, CikarmaIslemiNedir3.class};
                break;
            default:
                // 20'ye kadar, Onar and the contents screen's own default rows.
                screens = new Class<?>[]{RitmikSaymalar.class, BulBakalim.class, SaymaOyunu.class};
                break;
        }
        // All AppState writes above happen before the screen is opened.
        contents.openActivity(screens[row]);
    }
}
