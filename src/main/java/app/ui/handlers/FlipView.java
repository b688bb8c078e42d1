package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.telnono.matematikogreniyorum1.toplama.ToplamaIslemiNedir4;
import com.telnono.matematikogreniyorum1.toplama.VerilmeyenToplanan;

/**
 * Forward from the "Toplanan ve Toplam" page to the "Verilmeyen Toplanan" page.
 */
public final class FlipView implements View.OnClickListener {
    public final ToplamaIslemiNedir4 page;

    @Override
    public final void onClick(View v) {
        // The page itself is the Context, so the intent needs no new-task flag.
        page.startActivity(new Intent(page, VerilmeyenToplanan.class));
    }

    public FlipView(ToplamaIslemiNedir4 page) {
        this.page = page;
    }
}
