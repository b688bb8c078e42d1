/*
 * Handles taps on the home screen's expandable topic list. It reads the tapped child's label from
 * the home adapter and, where needed, turns it into a topic key in AppState.categoryKey. It then
 * opens either the contents screen or a test or quiz screen directly. ContentsHolder and
 * ResultNavigationListener switch on the keys written here, so label and key strings must stay in
 * step across those files.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ExpandableListView;

import com.telnono.matematikogreniyorum1.cikarma.CikarmaTesti;
import com.telnono.matematikogreniyorum1.onlukBirlik.OnlukBirlikKavrami;
import com.telnono.matematikogreniyorum1.onlukBirlik.OnlukBirlikTesti;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Anasayfa;
import com.telnono.matematikogreniyorum1.ortakSiniflar.BulBakalim;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;
import com.telnono.matematikogreniyorum1.toplama.ToplamaTesti;
import com.telnono.matematikogreniyorum1.toplama.VerilmeyenToplamaTesti;

import app.main.AppState;

public final class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {
    public final Anasayfa home;

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The cast assumes the adapter's children are strings. Labels are matched exactly, Turkish
        // letters included, so a changed label falls to the default case.
        String clickedItem = (String) home.adapter.getChild(groupPosition, childPosition);
        final Class<?> targetActivity;

        // A null label would make this switch throw NullPointerException.
        switch (clickedItem) {
            case "20'ye kadar olan sayılar":
                // ContentsHolder has no case for this key, so its default three-screen list
                // applies. ResultNavigationListener maps it to BulBakalim.
                AppState.categoryKey = "20ye_kadar_olan_sayılar";
                targetActivity = Icindekiler.class;
                break;
            case "Birer ritmik sayma":
                AppState.categoryKey = "Birer_Ritmik_Sayma";
                targetActivity = Icindekiler.class;
                break;
            case "İkişer ritmik sayma":
                AppState.categoryKey = "İkiser_Ritmik_Sayma";
                targetActivity = Icindekiler.class;
                break;
            case "Beşer ritmik sayma":
                AppState.categoryKey = "Beser_Ritmik_Sayma";
                targetActivity = Icindekiler.class;
                break;
            case "Onar ritmik sayma":
                AppState.categoryKey = "Onar_Ritmik_Sayma";
                targetActivity = Icindekiler.class;
                break;
            case "Birer geriye ritmik sayma":
                AppState.categoryKey = "Birer_Geriye_Ritmik_Sayma";
                targetActivity = Icindekiler.class;
                break;
            case "Rakamı Bul":
                // This entry skips the contents screen and opens the quiz directly.
                AppState.categoryKey = "Rakamı_Bul";
                targetActivity = BulBakalim.class;
                break;
            // This case and the other test entries below that set no topic leave categoryKey at
            // its previous value.
            case "Onluk Birlik Kavramı":
                targetActivity = OnlukBirlikKavrami.class;
                break;
            case "Onluk Birlik Testi":
                targetActivity = OnlukBirlikTesti.class;
                break;
            case "Toplama İşlemi Nedir?":
                AppState.categoryKey = "Toplama_Islemi_Nedir";
                targetActivity = Icindekiler.class;
                break;
            case "Verilmeyen Toplanan":
                AppState.categoryKey = "Verilmeyen_Toplanan";
                targetActivity = Icindekiler.class;
                break;
            case "Toplama Testi":
                targetActivity = ToplamaTesti.class;
                break;
            case "Verilmeyen Toplanan Testi":
                // Among the test entries, only this one writes its own key here.
                // ResultNavigationListener maps that key back to VerilmeyenToplamaTesti.
                AppState.categoryKey = "Verilmeyen_Toplanan_Testi";
                targetActivity = VerilmeyenToplamaTesti.class;
                break;
            case "Çıkarma İşlemi Nedir?":
                AppState.categoryKey = "Cikarma_Islemi_Nedir";
                targetActivity = Icindekiler.class;
                break;
            case "Çıkarma Testi":
                targetActivity = CikarmaTesti.class;
                break;
            default:
                // Example: label "5" becomes key "5", which ContentsHolder's digit case then
                // matches.
                AppState.categoryKey = clickedItem;
                targetActivity = Icindekiler.class;
                break;
        }

        home.openActivity(targetActivity);
        // Returning false reports the click to the list view as not consumed.
        return false;
    }

    public ExpandableChildClickListener(Anasayfa home) {
        this.home = home;
    }
}
