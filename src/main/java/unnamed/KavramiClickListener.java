/*
 * Routes clicks from the OnlukBirlikKavrami screen by an integer action code. Code 0 stops
 * playback, or resets the scene when AppState.paused is set; 1 opens Anasayfa; 2 opens
 * OnlukBirlikTesti. target must be that activity, since every case casts it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.telnono.matematikogreniyorum1.onlukBirlik.OnlukBirlikKavrami;
import com.telnono.matematikogreniyorum1.onlukBirlik.OnlukBirlikTesti;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Anasayfa;

import app.main.AppState;

public final class KavramiClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0, 1 or 2 makes onClick throw
     * NullPointerException.
     */
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                if (!AppState.paused) {
                    ((OnlukBirlikKavrami) target).stopPlayback();
                } else {
                    ((OnlukBirlikKavrami) target).resetScene();
                }
            }
            case 1 -> {
                OnlukBirlikKavrami kavrami = (OnlukBirlikKavrami) target;
                // The activity itself serves as the Context for the explicit intent.
                Intent intent = new Intent(kavrami, Anasayfa.class);
                kavrami.startActivity(intent);
            }
            case 2 -> {
                OnlukBirlikKavrami kavrami = (OnlukBirlikKavrami) target;
                Intent intent = new Intent(kavrami, OnlukBirlikTesti.class);
                kavrami.startActivity(intent);
            }
            default -> throw null;
        }
    }

    public KavramiClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
