package app.ui.handlers;

import com.telnono.matematikogreniyorum1.toplama.VerilmeyenToplanan;

import app.main.AppState;

/**
 * Steps 5 to 7 count on from the given addend: one more mark, then the next step's clip.
 */
public final class VerilmeyenToplananDelayedTask implements Runnable {
    public final VerilmeyenToplanan lesson;

    @Override
    public final void run() {
        lesson.additionTxt.append("o");
        // The step is advanced before playAudio so that the clip for the new step plays.
        AppState.step = AppState.step + 1;
        lesson.playAudio(AppState.step);
    }

    public VerilmeyenToplananDelayedTask(VerilmeyenToplanan lesson) {
        this.lesson = lesson;
    }
}
