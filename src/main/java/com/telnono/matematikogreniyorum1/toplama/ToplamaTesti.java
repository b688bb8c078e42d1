/*
 * Runs a ten-question addition quiz with three answer buttons. yeniSoruUret draws two addends,
 * stores their sum in answer, and puts it with two distractors into a shuffled choices list shown
 * on buttons A, B and C. A press checks the matching choices entry and colours and counts it
 * through dogruYap or yanlisYap. butonlarıKilitle then locks the buttons and sets cevapLandi, and
 * the next-question text only moves on while cevapLandi is true and the number is below 10. Once
 * correct plus wrong reaches 10, ToplamaTestiFinishTask is posted on mainHandler two seconds
 * later; the repeat text cancels it and starts over.
 */
package com.telnono.matematikogreniyorum1.toplama;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Anasayfa;

import app.main.BaseActivity;
import app.ui.launchers.ToplamaTestiFinishTask;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;

public class ToplamaTesti extends BaseActivity implements View.OnClickListener{

    public TextView addend1View, addend2View, questionView;
    public Button buttonA, buttonB, buttonC;
    /**
     * Sum of the current addends, from 0 to 20; yanlisYap matches it against button text to find
     * the right choice.
     */
    public int answer;
    /**
     * After the shuffle, indexes 0, 1 and 2 line up with buttons A, B and C, so onClick reads a
     * choice by its position.
     */
    public ArrayList<Integer> choices;
    /**
     * soruNumarasi runs from 1 to 10; the two tallies add up to 10 only after every question is
     * answered, which is the finish condition checked in butonlarıKilitle.
     */
    public byte soruNumarasi = 1, dogruSayisi = 0, yanlisSayisi = 0;
    public MediaPlayer mp;
    public Handler mainHandler;
    /**
     * True from an answer press until butonlarıAc reopens the buttons; it gates the next-question
     * text.
     */
    public Boolean cevapLandi = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toplama_testi);

        // The back, page-number and forward texts of the shared layout are hidden while the quiz
        // runs.
        TextView txtGeri = findViewById(R.id.txt_geri);
        txtGeri.setVisibility(View.INVISIBLE);
        TextView txtSayfaNo = findViewById(R.id.txt_sayfa_no);
        txtSayfaNo.setVisibility(View.INVISIBLE);
        TextView txtIleri = findViewById(R.id.txt_ileri);
        txtIleri.setVisibility(View.INVISIBLE);

        // ara islemler sonrasi gecikme verdirmek için yaratildi
        mainHandler = new Handler(Looper.getMainLooper());

        TextView txtTekrarla = findViewById(R.id.txt_sol);
        txtTekrarla.setText(R.string.txt_tekrarla);
        questionView = findViewById(R.id.txt_sag);
        questionView.setVisibility(View.VISIBLE);
        questionView.setText("Soru : " + soruNumarasi);
        TextView txtGec = findViewById(R.id.txt_sonraki_soru);
        buttonA = findViewById(R.id.btn_a); buttonB = findViewById(R.id.btn_b); buttonC = findViewById(R.id.btn_c);
        addend1View = findViewById(R.id.txt_toplanan1);
        addend2View = findViewById(R.id.txt_toplanan2);

        // A first question must exist before any press, since onClick reads choices and answer.
        yeniSoruUret();
        buttonA.setOnClickListener(this); buttonB.setOnClickListener(this); buttonC.setOnClickListener(this);
        txtTekrarla.setOnClickListener(this); txtGec.setOnClickListener(this);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_a){
            // choices holds Integer, so the comparison with the int answer unboxes and compares
            // values.
            if(choices.get(0) != answer){
                yanlisYap(buttonA);
            }else{
                dogruYap(buttonA);
            }
            butonlarıKilitle();
        }else if(v.getId() == R.id.btn_b){
            if(choices.get(1) != answer){
                yanlisYap(buttonB);
            }else{
                dogruYap(buttonB);
            }
            butonlarıKilitle();
        }else if(v.getId() == R.id.btn_c){
            if(choices.get(2) != answer){
                yanlisYap(buttonC);
            }else{
                dogruYap(buttonC);
            }
            butonlarıKilitle();
        }else if(v.getId() == R.id.txt_sonraki_soru) {
            // Both conditions matter: without cevapLandi a question could be skipped unanswered,
            // and at 10 the pending finish task ends the round instead.
            if (soruNumarasi < 10 && cevapLandi){
                yeniSoruUret();
                soruNumarasi++;
                questionView.setText("Soru : " + soruNumarasi);
                butonlarıAc();
            }else{
                // On question 10 after an answer, the finish task is already posted, so the user
                // is told to wait.
                if(soruNumarasi == 10 && cevapLandi){
                    Toast.makeText(this, "Lütfen bekle", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, "Önce bu soruyu çözmelisin", Toast.LENGTH_SHORT).show();
                }
            }
        }else if(v.getId() == R.id.txt_sol) {
            // Resets the counters and drops any finish task that is already posted on the handler.
            mainHandler.removeCallbacksAndMessages(null);
            yeniSoruUret();
            // The tallies reset along with the number, or their sum would pass 10 and the exact
            // check in butonlarıKilitle would never match again.
            soruNumarasi = 1;
            questionView.setText("Soru : " + soruNumarasi);
            butonlarıAc();
            dogruSayisi = 0;
            yanlisSayisi = 0;
        }
    }

    // butonlara basıldıktan sonra butonları devre dışı bırak
    public final void butonlarıKilitle() {
        buttonA.setClickable(false); buttonB.setClickable(false); buttonC.setClickable(false);
        cevapLandi = true;

        // eger 10 soru cevaplanmis ise 2 saniye sonra gorevi calistir
        if(dogruSayisi+yanlisSayisi == 10){
            ToplamaTestiFinishTask puaniGuncelle = new ToplamaTestiFinishTask(this);
            mainHandler.postDelayed(puaniGuncelle, 2000);
        }
    }

    // Boyanmis butonlari cevap landi iken butonlari ac, eski haline getir.
    public final void butonlarıAc() {
        buttonA.setClickable(true); buttonB.setClickable(true); buttonC.setClickable(true);
        cevapLandi = false;
        buttonA.setTextColor(ContextCompat.getColor(this, R.color.siyah));
        buttonB.setTextColor(ContextCompat.getColor(this, R.color.siyah));
        buttonC.setTextColor(ContextCompat.getColor(this, R.color.siyah));
    }

    public final void yeniSoruUret() {
        final int[] cikan_sayilar = new int[3];

        // Math.random()*11 truncated gives 0 to 10, so the sum lies between 0 and 20.
        int addend1 = (int) (Math.random()*11);
        int addend2 = (int) (Math.random()*11);

        addend1View.setText(String.valueOf(addend1)); addend2View.setText(String.valueOf(addend2));

        int dogruCevap = addend1+addend2;
        cikan_sayilar[0] = dogruCevap;
        answer = dogruCevap;
        // i is the next free slot, because slot 0 already holds the correct answer.
        int sayi, i = 1;

        // dogru cevaptan ve birbirinden farkli iki secenek daha uret
        while(i < 3){
            // Distractors come from 0 to 9 for a one-digit answer and from 10 to 20 otherwise; for
            // example, 3+4 = 7 draws from 0 to 9 and 6+8 = 14 draws from 10 to 20.
            if(answer < 10){
                sayi = (int) (Math.random()*10);
            }else{
                sayi = (int) (Math.random()*11) + 10;
            }

            int j = 0;
            boolean sayiVar = false;
            // The scan covers all three slots, and unfilled ones still hold 0, so 0 is never
            // picked as a distractor; each pool still leaves enough values for the loop to end.
            while(j < 3){
                if(cikan_sayilar[j] == sayi){
                    sayiVar = true;
                    break;
                }
                j++;
            }
            if(!sayiVar){
                cikan_sayilar[i++] = sayi;
            }
        }

        choices = new ArrayList<>();
        for(int z = 0; z < 3; z++){
            choices.add(cikan_sayilar[z]);
        }
        // Shuffling puts the correct answer on a random button.
        Collections.shuffle(choices);

        buttonA.setText(String.valueOf(choices.get(0)));
        buttonB.setText(String.valueOf(choices.get(1)));
        buttonC.setText(String.valueOf(choices.get(2)));
    }

    public final void dogruYap(Button btn){
        // Release drops the previous clip before a new player replaces the reference.
        if(mp != null) mp.release();
        mp = MediaPlayer.create(this, R.raw.dogru_);
        mp.start();

        btn.setTextColor(ContextCompat.getColor(this, R.color.yesil));
        dogruSayisi++;
    }

    public final void yanlisYap(Button btn){
        if(mp != null) mp.release();
        mp = MediaPlayer.create(this, R.raw.yanlis);
        mp.start();

        btn.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));

        // The generator keeps the three values distinct, so exactly one button's text equals the
        // answer and is turned green.
        if(buttonA.getText().equals(String.valueOf(answer))) {
            buttonA.setTextColor(ContextCompat.getColor(this, R.color.yesil));
        }else if(buttonB.getText().equals(String.valueOf(answer))) {
            buttonB.setTextColor(ContextCompat.getColor(this, R.color.yesil));
        }else if(buttonC.getText().equals(String.valueOf(answer))) {
            buttonC.setTextColor(ContextCompat.getColor(this, R.color.yesil));
        }
        yanlisSayisi++;
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mp != null){
            mp.release();
            mp = null;
        }
    }

    /**
     * Back opens Anasayfa and consumes the key; every other key returns false without reaching the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, Anasayfa.class);
            startActivity(intent);
            return true;
        }
        return false;
    }
}
