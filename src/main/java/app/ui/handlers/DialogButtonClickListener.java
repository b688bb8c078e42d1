package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Anasayfa;

/**
 * The notice's own button opens the link that the notice text speaks of.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final Anasayfa home;

    @Override
    public final void onClick(View v) {
        // The target comes from a string resource, so changing the string changes the link without
        // code changes.
        home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(home.getString(R.string.uygulama_linki))));
    }

    public DialogButtonClickListener(Anasayfa home) {
        this.home = home;
    }
}
