/*
 * Stateless dialog button handler, shared through one instance, that clears AppState.showNotice
 * and then closes the dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import app.main.AppState;

public final class DismissAndResetListener implements DialogInterface.OnClickListener {
    public static final DismissAndResetListener instance = new DismissAndResetListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppState.showNotice = false;
        dialog.dismiss();
    }
}
