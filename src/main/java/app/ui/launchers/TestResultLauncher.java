/*
 * Runnable that finishes an OnlukBirlikTesti run. It copies the test's correct-answer count into
 * AppState, sets the topic key, and opens TestSonu.
 */
package app.ui.launchers;

import android.content.Intent;

import com.telnono.matematikogreniyorum1.onlukBirlik.OnlukBirlikTesti;
import com.telnono.matematikogreniyorum1.ortakSiniflar.TestSonu;

import app.main.AppState;

public final class TestResultLauncher implements Runnable {
    public final OnlukBirlikTesti testActivity;

    @Override
    public final void run() {
        // Set before TestSonu starts, so ResultNavigationListener later routes a tap on the result
        // screen back to OnlukBirlikTesti.
        AppState.categoryKey = "Onluk_Birlik_Testi";
        AppState.correctCount = testActivity.correctCount;

        testActivity.startActivity(new Intent(testActivity, TestSonu.class));
    }

    public TestResultLauncher(OnlukBirlikTesti activity) {
        this.testActivity = activity;
    }
}
