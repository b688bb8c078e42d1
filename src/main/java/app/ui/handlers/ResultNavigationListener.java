/*
 * Click handler on the test result screen. It opens the quiz or test screen that belongs to the
 * topic in AppState.categoryKey, then passes the result screen to
 * ActivityNavigator.afterNavigation.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.telnono.matematikogreniyorum1.cikarma.CikarmaTesti;
import com.telnono.matematikogreniyorum1.onlukBirlik.OnlukBirlikTesti;
import com.telnono.matematikogreniyorum1.ortakSiniflar.BulBakalim;
import com.telnono.matematikogreniyorum1.ortakSiniflar.TestSonu;
import com.telnono.matematikogreniyorum1.rakamlar.Rakamlar_6_NesneSayisi;
import com.telnono.matematikogreniyorum1.toplama.ToplamaTesti;
import com.telnono.matematikogreniyorum1.toplama.VerilmeyenToplamaTesti;

import app.main.ActivityNavigator;
import app.main.AppState;

public final class ResultNavigationListener implements View.OnClickListener {
    public final TestSonu resultActivity;

    @Override
    public final void onClick(View v) {
        Class<?> destination;

        // A null key would make this switch throw NullPointerException.
        switch (AppState.categoryKey) {
            // All counting topics listed here, plus Rakamı_Bul, share the BulBakalim quiz.
            // Birer_Geriye_Ritmik_Sayma is not listed, so it takes the default case.
            case "20ye_kadar_olan_sayılar":
            case "Birer_Ritmik_Sayma":
            case "İkiser_Ritmik_Sayma":
            case "Beser_Ritmik_Sayma":
            case "Onar_Ritmik_Sayma":
            case "Rakamı_Bul":
                destination = BulBakalim.class;
                break;
            case "Toplama_Testi":
                destination = ToplamaTesti.class;
                break;
            case "Cikarma_Testi":
                destination = CikarmaTesti.class;
                break;
            // TestResultLauncher writes this key before opening the result screen, so a tap here
            // returns to OnlukBirlikTesti.
            case "Onluk_Birlik_Testi":
                destination = OnlukBirlikTesti.class;
                break;
            case "Verilmeyen_Toplanan_Testi":
                destination = VerilmeyenToplamaTesti.class;
                break;
            default:
                // Any other key, including digit topics such as "5", opens Rakamlar_6_NesneSayisi.
                destination = Rakamlar_6_NesneSayisi.class;
                break;
        }

        resultActivity.startActivity(new Intent(resultActivity, destination));
        // Runs only after the start request for the new screen has been made.
        ActivityNavigator.instance.afterNavigation(resultActivity);
    }

    public ResultNavigationListener(TestSonu resultActivity) {
        this.resultActivity = resultActivity;
    }
}
