/*
 * Runs a ten-question subtraction quiz on the addition layout, with the operator label changed to
 * a minus sign. retrieveQuestion draws two operands and three shuffled choices. onClick sends each
 * button press to markCorrect or markWrong and then to finishAnswer, which locks the buttons. The
 * next-question control moves on only after an answer. Once the correct and wrong counters add up
 * to ten, a delayed task stores the score in AppState and opens TestSonu, and the restart control
 * begins again from question one.
 */
package com.telnono.matematikogreniyorum1.cikarma;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Anasayfa;
import com.telnono.matematikogreniyorum1.ortakSiniflar.TestSonu;

import app.main.AppState;
import app.main.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;

public final class CikarmaTesti extends BaseActivity implements View.OnClickListener {
    /**
     * Shown question counter, from 1 to 10; only the next-question control raises it.
     */
    public int questionNumber = 1;
    public TextView soru;
    public Button secenekA;
    public Button secenekB;
    public Button secenekC;
    public TextView sayi1;
    public TextView sayi2;
    /**
     * Correct result of the current question, set by retrieveQuestion and read when a choice is
     * judged.
     */
    public int cevap;
    /**
     * Choices in the order shown on buttons A, B and C, so index 0 belongs to A.
     */
    public ArrayList<Integer> secenekler;
    /**
     * True once the current question is answered; the next-question control refuses to advance
     * while it is false.
     */
    public Boolean cevaplandi = Boolean.FALSE;
    public MediaPlayer mySound;
    /**
     * Correct count; with yanlisSayac it reaches ten only after the tenth answer, which triggers
     * the result screen.
     */
    public int dogruSayac;
    public int yanlisSayac;
    /**
     * Posts the delayed result screen, and is kept so restart can drop a pending task.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.toplama_testi);
        // The shared layout's paging controls are hidden, because this test advances only through
        // the next-question control.
        TextView txtGeri = (TextView) this.findViewById(R.id.txt_geri);
        txtGeri.setVisibility(View.INVISIBLE);
        TextView txtSayfaNo = (TextView) this.findViewById(R.id.txt_sayfa_no);
        txtSayfaNo.setVisibility(View.INVISIBLE);
        TextView txtIleri = (TextView) this.findViewById(R.id.txt_ileri);
        txtIleri.setVisibility(View.INVISIBLE);
        this.sayi1 = (TextView) this.findViewById(R.id.txt_toplanan1);
        this.sayi2 = (TextView) this.findViewById(R.id.txt_toplanan2);
        // Only this label changes to show subtraction, since the addition layout is reused.
        TextView isaret = (TextView) this.findViewById(R.id.sayi2_toplama_nedir);
        isaret.setText("-");
        this.secenekA = (Button) this.findViewById(R.id.btn_a);
        this.secenekA.setOnClickListener(this);
        this.secenekB = (Button) this.findViewById(R.id.btn_b);
        this.secenekB.setOnClickListener(this);
        this.secenekC = (Button) this.findViewById(R.id.btn_c);
        this.secenekC.setOnClickListener(this);
        ((TextView) this.findViewById(R.id.txt_sonraki_soru)).setOnClickListener(this);
        TextView txtSol = (TextView) this.findViewById(R.id.txt_sol);
        txtSol.setText(R.string.txt_tekrarla);
        txtSol.setOnClickListener(this);
        this.soru = (TextView) this.findViewById(R.id.txt_sag);
        this.soru.setVisibility(View.VISIBLE);
        this.soru.setText("Soru : " + this.questionNumber);
        this.handler = new Handler();
        this.retrieveQuestion();
    }

    public final void retrieveQuestion() {
        int[] secenekArray = new int[3];
        int birinciSayi = (int) (Math.random() * 20) + 1;
        double ikinciRandom = Math.random();
        int ustSinir;
        // The second operand is capped so the answer is never negative: for 7 the cap is 8, so
        // ikinciSayi is 0..7; for 15 the cap is 11, so ikinciSayi is 0..10 and the answer is
        // 5..15.
        if (birinciSayi < 10) {
            ustSinir = birinciSayi + 1;
        } else {
            ustSinir = 11;
        }

        int ikinciSayi = (int) (ikinciRandom * ustSinir);
        sayi1.setText(String.valueOf(birinciSayi));
        sayi2.setText(String.valueOf(ikinciSayi));
        cevap = birinciSayi - ikinciSayi;
        secenekArray[0] = cevap;

        // Fill the two wrong choices with values not yet in the array (unfilled slots still hold 0)
        int j = 1;
        while (j < 3) {
            int random;
            // Wrong choices come from the answer's band, 0..9 for a one-digit answer and 10..20
            // otherwise.
            if (cevap < 10) {
                random = (int) (Math.random() * 10);
            } else {
                random = (int) (Math.random() * 11) + 10;
            }

            boolean mevcut = false;
            // The scan covers all three slots, including the answer in slot 0, so a wrong choice
            // never equals the answer or the other wrong choice.
            for (int k = 0; k <= 2; ++k) {
                if (secenekArray[k] == random) {
                    mevcut = true;
                    break;
                }
            }

            if (!mevcut) {
                secenekArray[j] = random;
                ++j;
            }
        }

        secenekler = new ArrayList<>();

        for (int i = 0; i < 3; ++i) {
            secenekler.add(secenekArray[i]);
        }

        // Shuffling puts the answer on a random button; secenekler keeps that order so onClick can
        // judge by index.
        Collections.shuffle(secenekler);
        secenekA.setText(String.valueOf(secenekler.get(0).intValue()));
        secenekB.setText(String.valueOf(secenekler.get(1).intValue()));
        secenekC.setText(String.valueOf(secenekler.get(2).intValue()));
    }

    /**
     * Any previous player is released before a new one is created, so a second click does not
     * overlap the sounds.
     */
    public final void markCorrect(Button btn) {
        MediaPlayer player = mySound;
        if (player != null) {
            player.release();
        }

        player = MediaPlayer.create(this, R.raw.dogru_);
        mySound = player;
        player.start();
        btn.setTextColor(ContextCompat.getColor(this, R.color.yesil));
        ++dogruSayac;
    }

    /**
     * Like markCorrect it replaces the player, then colors the pressed button red and reveals the
     * right one. Each button's text is compared with the answer as a string, in the order A, B, C,
     * and the first match turns green.
     */
    public final void markWrong(Button btn) {
        MediaPlayer player = mySound;
        if (player != null) {
            player.release();
        }

        player = MediaPlayer.create(this, R.raw.yanlis);
        mySound = player;
        player.start();
        btn.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));
        if (secenekA.getText().equals(String.valueOf(cevap))) {
            secenekA.setTextColor(ContextCompat.getColor(this, R.color.yesil));
        } else {
            if (secenekB.getText().equals(String.valueOf(cevap))) {
                secenekB.setTextColor(ContextCompat.getColor(this, R.color.yesil));
            } else {
                if (secenekC.getText().equals(String.valueOf(cevap))) {
                    secenekC.setTextColor(ContextCompat.getColor(this, R.color.yesil));
                }
            }
        }

        ++yanlisSayac;
    }

    /**
     * Undoes finishAnswer for a fresh question: the buttons become clickable, the answered flag is
     * cleared and the text turns black.
     */
    public final void resetButtons() {
        secenekA.setClickable(true);
        secenekB.setClickable(true);
        secenekC.setClickable(true);
        cevaplandi = Boolean.FALSE;
        secenekA.setTextColor(ContextCompat.getColor(this, R.color.siyah));
        secenekB.setTextColor(ContextCompat.getColor(this, R.color.siyah));
        secenekC.setTextColor(ContextCompat.getColor(this, R.color.siyah));
    }

    /**
     * Runs after every judged press; disabling the buttons keeps one answer per question, so the
     * counters grow by one per question.
     */
    public final void finishAnswer() {
        secenekA.setClickable(false);
        secenekB.setClickable(false);
        secenekC.setClickable(false);
        cevaplandi = Boolean.TRUE;
        // The sum reaches ten after the tenth answer; the result screen then opens after 2000 ms,
        // while the colored buttons stay visible.
        if (dogruSayac + yanlisSayac == 10) {
            Runnable runnableCode = new Runnable() {
                @Override
                public final void run() {
                    // The category key and score go into the static AppState fields just before
                    // TestSonu is started.
                    AppState.categoryKey = "Cikarma_Testi";
                    AppState.correctCount = CikarmaTesti.this.dogruSayac;
                    Intent intent = new Intent(CikarmaTesti.this, TestSonu.class);
                    CikarmaTesti.this.startActivity(intent);
                }
            };
            handler.postDelayed(runnableCode, 2000L);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_a: {
            // The pressed button's index gives the value it shows; a null entry counts as wrong.
            Integer secilen = secenekler.get(0);
            if (secilen == null || secilen.intValue() != cevap) {
                this.markWrong(secenekA);
            } else {
                this.markCorrect(secenekA);
            }

            this.finishAnswer();
            break;
        }
        case R.id.btn_b: {
            Integer secilen = secenekler.get(1);
            if (secilen == null || secilen.intValue() != cevap) {
                this.markWrong(secenekB);
            } else {
                this.markCorrect(secenekB);
            }

            this.finishAnswer();
            break;
        }
        case R.id.btn_c: {
            Integer secilen = secenekler.get(2);
            if (secilen == null || secilen.intValue() != cevap) {
                this.markWrong(secenekC);
            } else {
                this.markCorrect(secenekC);
            }

            this.finishAnswer();
            break;
        }
        case R.id.txt_sol:
            // A result screen still pending from the tenth answer is dropped.
            handler.removeCallbacksAndMessages(null);
            // Restart gives new operands, question one, black clickable buttons and zeroed
            // counters, so the ten-answer count begins again.
            this.retrieveQuestion();
            this.questionNumber = 1;
            soru.setText("Soru : " + this.questionNumber);
            this.resetButtons();
            dogruSayac = 0;
            yanlisSayac = 0;
            break;
        case R.id.txt_sonraki_soru: {
            // Advancing needs an answered question and fewer than ten shown. After the tenth
            // answer the result screen is already scheduled, so the toast asks the user to wait.
            if (questionNumber < 10 && cevaplandi) {
                retrieveQuestion();
                ++questionNumber;
                soru.setText("Soru : " + questionNumber);
                resetButtons();
                break;
            }

            String mesaj;
            if (questionNumber == 10 && cevaplandi) {
                mesaj = "Lütfen bekle";
            } else {
                mesaj = "Önce bu soruyu çözmelisin";
            }

            Toast.makeText(this, mesaj, Toast.LENGTH_SHORT).show();
            break;
        }
        default:
            return;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The field is cleared after release, so a later markCorrect or markWrong does not release
        // this player again.
        MediaPlayer player = this.mySound;
        if (player != null) {
            player.release();
            this.mySound = null;
        }

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the context with ViewPump so views inflated for this screen pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back opens Anasayfa, then the base class handles the press.
        Intent intent = new Intent(this, Anasayfa.class);
        this.startActivity(intent);
        super.onBackPressed();
    }
}
