/*
 * Runnable that ends the VerilmeyenToplamaTesti test. It writes the test's category key and the
 * activity's correct-answer count into AppState, then opens the TestSonu screen from that
 * activity.
 */
package app.ui.launchers;

import android.content.Intent;

import com.telnono.matematikogreniyorum1.ortakSiniflar.TestSonu;
import com.telnono.matematikogreniyorum1.toplama.VerilmeyenToplamaTesti;

import app.main.AppState;

public final class VerilmeyenToplamaTestiFinishTask implements Runnable {
    public final VerilmeyenToplamaTesti testActivity;

    @Override
    public final void run() {
        // Must match the Verilmeyen_Toplanan_Testi case in ResultNavigationListener so the retry
        // goes to the same test.
        AppState.categoryKey = "Verilmeyen_Toplanan_Testi";
        // Both AppState values are written before startActivity, so they are already in place when
        // TestSonu is launched.
        AppState.correctCount = testActivity.dogruSayisi;
        testActivity.startActivity(new Intent(testActivity, TestSonu.class));
    }

    public VerilmeyenToplamaTestiFinishTask(VerilmeyenToplamaTesti activity) {
        this.testActivity = activity;
    }
}
