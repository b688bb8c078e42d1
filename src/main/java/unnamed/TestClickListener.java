/*
 * Dispatches clicks on the OnlukBirlikTesti quiz screen by action code, reading and writing that
 * activity's fields directly. Code 0 restarts the quiz at question 1 with zeroed tallies, 1
 * returns to OnlukBirlikKavrami, 2 to 4 check the answer on btn1 to btn3, and 5 advances to the
 * next question. An answer click calls markCorrect or markWrong and then finishAnswer. Advancing
 * needs the current question answered and questionNumber below 10, so a run ends after ten
 * questions.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.onlukBirlik.OnlukBirlikKavrami;
import com.telnono.matematikogreniyorum1.onlukBirlik.OnlukBirlikTesti;

import java.util.Objects;

public final class TestClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch; values outside 0 to 5 throw NullPointerException.
     */
    public final int action;
    /**
     * Always cast to OnlukBirlikTesti, so it must be that activity.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                // questionNumber is set before newQuestion and before the label is written, so
                // the label shows question 1.
                OnlukBirlikTesti test = (OnlukBirlikTesti) target;
                test.questionNumber = 1;
                test.newQuestion();
                test.resetTest();
                ((TextView) test.findViewCached(R.id.txt_sag)).setText("Soru : " + test.questionNumber);
                OnlukBirlikTesti.resetButtons(test);
                test.correctCount = 0;
                test.wrongCount = 0;
            }
            case 1 -> {
                OnlukBirlikTesti test = (OnlukBirlikTesti) target;
                Intent intent = new Intent(test, OnlukBirlikKavrami.class);
                test.startActivity(intent);
            }
            case 2 -> {
                OnlukBirlikTesti test = (OnlukBirlikTesti) target;
                // The answer is judged by comparing the button's text with the answer as a
                // string.
                if (Objects.equals(String.valueOf(test.answer), ((Button) test.findViewCached(R.id.btn1)).getText().toString())) {
                    // requireNonNull throws NullPointerException if findViewCached finds no btn1
                    // view.
                    OnlukBirlikTesti.markCorrect(test, Objects.requireNonNull((Button) test.findViewCached(R.id.btn1)));
                } else {
                    OnlukBirlikTesti.markWrong(test, Objects.requireNonNull((Button) test.findViewCached(R.id.btn1)));
                }
                OnlukBirlikTesti.finishAnswer(test);
            }
            case 3 -> {
                OnlukBirlikTesti test = (OnlukBirlikTesti) target;
                if (Objects.equals(String.valueOf(test.answer), ((Button) test.findViewCached(R.id.btn2)).getText().toString())) {
                    OnlukBirlikTesti.markCorrect(test, Objects.requireNonNull((Button) test.findViewCached(R.id.btn2)));
                } else {
                    OnlukBirlikTesti.markWrong(test, Objects.requireNonNull((Button) test.findViewCached(R.id.btn2)));
                }
                OnlukBirlikTesti.finishAnswer(test);
            }
            case 4 -> {
                OnlukBirlikTesti test = (OnlukBirlikTesti) target;
                if (Objects.equals(String.valueOf(test.answer), ((Button) test.findViewCached(R.id.btn3)).getText().toString())) {
                    OnlukBirlikTesti.markCorrect(test, Objects.requireNonNull((Button) test.findViewCached(R.id.btn3)));
                } else {
                    OnlukBirlikTesti.markWrong(test, Objects.requireNonNull((Button) test.findViewCached(R.id.btn3)));
                }
                OnlukBirlikTesti.finishAnswer(test);
            }
            case 5 -> {
                OnlukBirlikTesti test = (OnlukBirlikTesti) target;
                // Advancing is allowed only below question 10 and once the current one is
                // answered; on success the method returns before any toast.
                if (test.questionNumber < 10) {
                    // answered is a boxed Boolean; requireNonNull throws NullPointerException
                    // while it is null, otherwise its value decides.
                    if (Objects.requireNonNull(test.answered)) {
                        test.newQuestion();
                        // The counter is incremented after newQuestion, so the label written next
                        // shows the new number, for example 3 becomes 4.
                        test.questionNumber++;
                        ((TextView) test.findViewCached(R.id.txt_sag)).setText("Soru : " + test.questionNumber);
                        OnlukBirlikTesti.resetButtons(test);
                        return;
                    }
                }
                String result;
                // Reached at question 10 or with the current question unanswered; an answered
                // question 10 shows the waiting message, and every other case asks to solve the
                // current question first.
                if (test.questionNumber == 10 && Objects.requireNonNull(test.answered)) {
                    result = "Lütfen bekle";
                } else {
                    result = "Önce bu soruyu çözmelisin";
                }
                Toast.makeText(test, result, Toast.LENGTH_SHORT).show();
            }
            default -> throw null;
        }
    }

    public TestClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
