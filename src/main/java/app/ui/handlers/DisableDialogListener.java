/*
 * Dialog button handler that stores false under the "dialog" key in the home screen's preferences.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.telnono.matematikogreniyorum1.ortakSiniflar.Anasayfa;

public final class DisableDialogListener implements DialogInterface.OnClickListener {
    public final Anasayfa home;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        home.prefs.edit().putBoolean("dialog", false).apply();
    }

    public DisableDialogListener(Anasayfa home) {
        this.home = home;
    }
}
