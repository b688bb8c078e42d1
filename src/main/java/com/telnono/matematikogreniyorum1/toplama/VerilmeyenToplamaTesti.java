/*
 * Runs a ten-question quiz in which the sum is shown, one addend is hidden, and the child picks
 * the hidden addend from three buttons. It reuses the addition-quiz layout, recoloured, with the
 * number boxes resized by screen size. yeniSoruUret chooses which addend to blank, stores it in
 * answer and fills a shuffled choices list. A press is scored by dogruYap or yanlisYap;
 * butonlarıKilitle then locks the buttons, writes the answer into the blank box and, at ten
 * answers, posts VerilmeyenToplamaTestiFinishTask two seconds later. The next-question text
 * advances only after an answer and below question 10, while the repeat text drops the pending
 * task and restarts.
 */
package com.telnono.matematikogreniyorum1.toplama;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Anasayfa;

import app.main.BaseActivity;
import app.ui.launchers.VerilmeyenToplamaTestiFinishTask;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class VerilmeyenToplamaTesti extends BaseActivity implements View.OnClickListener{

    public TextView addend1View, addend2View, sumView, questionView;
    public Button buttonA, buttonB, buttonC;
    /**
     * The hidden addend, from 0 to 10, not the sum.
     */
    public int answer;
    /**
     * After the shuffle, positions 0 to 2 match buttons A to C.
     */
    public ArrayList<Integer> choices;
    /**
     * Question number from 1 to 10 and the two tallies; the tallies adding up to 10 marks the end
     * of a round.
     */
    public byte soruNumarasi = 1, dogruSayisi = 0, yanlisSayisi = 0;
    public MediaPlayer mp;
    public Handler mainHandler;
    /**
     * Set when a choice is pressed and cleared when the buttons reopen; it gates moving to the
     * next question.
     */
    public Boolean cevapLandi = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toplama_testi);

        RelativeLayout ll = findViewById(R.id.activity_toplama);
        ll.setBackgroundColor(Color.CYAN);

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
        addend1View.setTextColor(ContextCompat.getColor(this, R.color.kahve));

        addend2View = findViewById(R.id.txt_toplanan2);
        addend2View.setTextColor(ContextCompat.getColor(this, R.color.kahve));

        TextView sayi2ToplamaText = findViewById(R.id.sayi2_toplama_nedir);
        sayi2ToplamaText.setTextColor(ContextCompat.getColor(this, R.color.kahve));

        LinearLayout llCizgi = findViewById(R.id.ll_cizgi);
        llCizgi.setBackgroundColor(ContextCompat.getColor(this, R.color.kahve));

        // The box that shows the sum; its id in the shared layout is textView.
        sumView = findViewById(R.id.textView);
        sumView.setTextColor(ContextCompat.getColor(this, R.color.kahve));

        // The mask keeps only the size-class bits of screenLayout.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // 1 stands for a size class not listed below, such as small, for which the layout widths
        // are left unchanged.
        int daireCapi = 1;
        switch (screenSize){
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                daireCapi = 50;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                daireCapi = 70;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                daireCapi = 90;
                break;
        }
        if(daireCapi > 1){
            int boyut;
            // ekran boyutuna gore secilen dp degerini piksele cevir
            boyut = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, daireCapi, getResources().getDisplayMetrics());

            // For example, a large screen gives 70 dp, which at a density of 2.0 becomes 140 px
            // for each of the three boxes.
            addend1View.getLayoutParams().width = boyut;
            addend2View.getLayoutParams().width = boyut;
            sumView.getLayoutParams().width = boyut;
            // The widths are changed inside the existing params objects, and this call asks for a
            // new layout pass so they take effect.
            addend2View.requestLayout();
        }
        // A first question must exist before clicks arrive, since onClick reads choices and
        // answer.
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
            // choices holds Integer, so != with the int answer unboxes and compares values.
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
            // Without an answer the question cannot be skipped, and at 10 the posted finish task
            // ends the round instead.
            if (soruNumarasi < 10 && cevapLandi){
                yeniSoruUret();
                soruNumarasi++;
                questionView.setText("Soru : " + soruNumarasi);
                butonlarıAc();
            }else{
                if(soruNumarasi == 10 && cevapLandi){
                    Toast.makeText(this, "Lütfen bekle", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, "Önce bu soruyu çözmelisin", Toast.LENGTH_SHORT).show();
                }
            }
        }else if(v.getId() == R.id.txt_sol) {
            // The counters reset and any posted finish task is dropped.
            mainHandler.removeCallbacksAndMessages(null);
            yeniSoruUret();
            soruNumarasi = 1;
            questionView.setText("Soru : " + soruNumarasi);
            butonlarıAc();
            // The tallies reset along with the number so the exact-10 check in butonlarıKilitle
            // can fire again in the new round.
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
            VerilmeyenToplamaTestiFinishTask puaniGuncelle = new VerilmeyenToplamaTestiFinishTask(this);
            mainHandler.postDelayed(puaniGuncelle, 2000);
        }
        // cevaplandiktan sonra bos birakilan kutuya dogru cevabi yaz
        if(" ".equals(addend1View.getText().toString())){
            // Only the box that yeniSoruUret blanked holds a single space, so just one of these
            // two checks matches; its white background stays until the next question.
            addend1View.setText(String.valueOf(answer));
        }
        if(" ".equals(addend2View.getText().toString())){
            addend2View.setText(String.valueOf(answer));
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
        // Both boxes go back to cyan first, removing the white that marked the blank in the
        // previous question.
        addend1View.setBackgroundColor(Color.CYAN);
        addend2View.setBackgroundColor(Color.CYAN);

        final int[] cikan_sayilar = new int[3];

        int addend1 = (int) (Math.random()*11);
        int addend2 = (int) (Math.random()*11);

        // The sum is always shown; only one addend is hidden.
        sumView.setText(String.valueOf(addend1+addend2));

        Random r = new Random();
        // nextInt(2) gives 0 or 1, an even pick of which addend to hide; for example, 4 and 6 with
        // 0 shows 4 + _ = 10 and sets answer to 6.
        int questionMark = r.nextInt(2);
        if(questionMark == 0) {
            addend1View.setText(String.valueOf(addend1));
            // A single space, not an empty string, marks the blank, because butonlarıKilitle looks
            // for exactly this text.
            addend2View.setText(" ");
            addend2View.setBackgroundColor(Color.WHITE);

            answer = addend2;
        }else{
            addend1View.setText(" ");
            addend1View.setBackgroundColor(Color.WHITE);
            addend2View.setText(String.valueOf(addend2));

            answer = addend1;
        }

        int sayi, i = 1;

        cikan_sayilar[0] = answer;

        // dogru cevaptan ve birbirinden farkli iki secenek daha uret
        while(i < 3){
            // Since answer is at most 10, distractors come from 0 to 9 unless the hidden addend is
            // 10, which draws from 10 to 20.
            if(answer < 10){
                sayi = (int) (Math.random()*10);
            }else{
                sayi = (int) (Math.random()*11) + 10;
            }

            int j = 0;
            boolean sayiVar = false;
            // All three slots are checked, including unfilled ones that still hold 0, so 0 never
            // becomes a distractor; the pools stay large enough for the loop to finish.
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
        // Shuffling puts the correct value on a random button.
        Collections.shuffle(choices);

        buttonA.setText(String.valueOf(choices.get(0)));
        buttonB.setText(String.valueOf(choices.get(1)));
        buttonC.setText(String.valueOf(choices.get(2)));
    }

    public final void dogruYap(Button btn){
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

        // The pressed button turns red, then the button showing the answer turns green so the
        // right choice is visible.
        btn.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));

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
        // Releasing on stop frees the player; dogruYap and yanlisYap create a new one on the next
        // answer.
        if(mp != null){
            mp.release();
            mp = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back goes to Anasayfa and consumes the key; every other key returns false without
        // calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, Anasayfa.class);
            startActivity(intent);
            return true;
        }
        return false;
    }
}
