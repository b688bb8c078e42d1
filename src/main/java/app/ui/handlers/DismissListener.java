/*
 * Stateless dialog button handler, shared through one instance, that only dismisses its dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener instance = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
