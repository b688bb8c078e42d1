package app.ui.launchers;

import android.content.Intent;

import com.telnono.matematikogreniyorum1.ortakSiniflar.TestSonu;
import com.telnono.matematikogreniyorum1.toplama.ToplamaTesti;

import app.main.AppState;

/**
 * Stores the topic key and score for the result screen, then opens it.
 */
public final class ToplamaTestiFinishTask implements Runnable {
    public final ToplamaTesti testActivity;

    @Override
    public final void run() {
        // Must match the Toplama_Testi case in ResultNavigationListener so the retry goes to the
        // same test.
        AppState.categoryKey = "Toplama_Testi";
        // The score is stored before the result screen starts, because that screen is handed it
        // through AppState.
        AppState.correctCount = testActivity.dogruSayisi;
        testActivity.startActivity(new Intent(testActivity, TestSonu.class));
    }

    public ToplamaTestiFinishTask(ToplamaTesti activity) {
        this.testActivity = activity;
    }
}
