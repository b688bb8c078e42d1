/*
 * Completion callback for the counting screen's intro clip. When the clip ends, it switches that
 * screen's play button to the pause label and then calls playOMusic on the same screen.
 */
package app.ui.handlers;

import android.media.MediaPlayer;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.saymalar.RitmikSaymalar;

/**
 * When the counting screen's intro clip ends, the counting starts.
 */
public final class IntroCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RitmikSaymalar counting;

    @Override
    public final void onCompletion(MediaPlayer mp) {
        counting.playButton.setText(counting.getString(R.string.txt_duraklat));
        counting.playOMusic();
    }

    public IntroCompletionListener(RitmikSaymalar counting) {
        this.counting = counting;
    }
}
