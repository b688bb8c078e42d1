/*
 * Advances the find-it quiz to its next question. It clears the highlight on the four option
 * views, asks the activity for a new question, then increments and shows the question counter.
 */
package app.ui.handlers;

import androidx.core.content.ContextCompat;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.BulBakalim;

public final class NextQuestionRunnable implements Runnable {
    public final BulBakalim activity;

    @Override
    public final void run() {
        try {
            // Assumes tvSecenekler holds at least four views. Since this changes views, it must
            // run on the UI thread.
            for (int i = 0; i < 4; ++i) {
                activity.tvSecenekler[i].setBackgroundColor(ContextCompat.getColor(activity, R.color.resim_kenarligi));
            }

            activity.nextQuestion();

            // Example: questionNumber 3 becomes 4 and shows "Soru: 4". If nextQuestion throws, the
            // count is not increased and the error is only printed.
            ++activity.questionNumber;
            activity.txt_sag.setText("Soru: " + activity.questionNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NextQuestionRunnable(BulBakalim activity) {
        this.activity = activity;
    }
}
