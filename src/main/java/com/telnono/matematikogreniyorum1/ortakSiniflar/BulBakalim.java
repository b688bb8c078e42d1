/*
 * Runs a ten-question listening quiz: a number clip plays and the child taps the matching number
 * on one of four buttons. onCreate fills the number pool, the option set and the clip list for the
 * range chosen by AppState.categoryKey, then posts a delayed NextQuestionRunnable on the
 * main-thread handler. nextQuestion draws an unused number and three other numbers, places them on
 * the buttons and plays the clip. onAnswerChosen scores the tap, colours the buttons, and then
 * either posts the next tick or, after ten answers, stores the score in AppState and opens
 * TestSonu. The fields cevap, calanMP3, runnable and mediaPlayer carry state between these steps
 * so that onPause and onRestart can stop and resume the round.
 */
package com.telnono.matematikogreniyorum1.ortakSiniflar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.saymalar.RitmikSaymalar;
import com.telnono.matematikogreniyorum1.saymalar.SaymaOyunu;

import app.main.AppState;
import app.main.BaseActivity;
import app.main.AppCache;
import app.ui.handlers.NextQuestionRunnable;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * This is a ten-question quiz. A spoken number plays, and the child picks it from four buttons.
 * AppState.categoryKey chooses the number range and clips.
 */
public class BulBakalim extends BaseActivity implements AudioManager.OnAudioFocusChangeListener, View.OnClickListener {
    /**
     * The round ends when these two counts add up to 10; only correctCount is copied to AppState.
     */
    public int correctCount = 0;
    public int wrongCount = 0;
    /**
     * tumSayilar holds the numbers not yet asked and loses one per question. secenekSayilar is the
     * full option set and is never changed after onCreate. kopya is rebuilt from it for each
     * question to supply distractors. cevaplar holds the correct number at index 0 and three
     * distractors after it. mp3 holds one clip per number, in ascending order.
     */
    public ArrayList<Integer> tumSayilar, secenekSayilar, kopya, cevaplar, mp3;
    public TextView txt_sayfa_no, txt_sag, txt_ileri;
    /**
     * Fixed at four; nextQuestion, onAnswerChosen and onClick all assume indexes 0 to 3.
     */
    public final TextView[] tvSecenekler = new TextView[4];
    public MediaPlayer mediaPlayer;
    /**
     * calanMP3 is the clip of the current question and is replayed by the speaker button and
     * onRestart; bosluk is subtracted in the clip index so that a range starting at 1 maps to mp3
     * index 0.
     */
    public int calanMP3,bosluk;
    /**
     * Delay in milliseconds used when a tick is posted: 500 for the first question, then 2500, and
     * 0 briefly in onRestart.
     */
    public int gecikme=500;
    /**
     * Step between the numbers in the range: 1, or 10 for counting in tens. nextQuestion divides
     * by it to get the clip index.
     */
    public int kacerKacer=1;
    public int start=0;
    /**
     * True once the current question has been answered; onRestart reads it to choose between
     * replaying the clip and posting a new tick.
     */
    public Boolean cevap=false;
    public int questionNumber = 0;
    /**
     * Button slot (0 to 3) that holds the correct number in the current question; it is chosen at
     * random in nextQuestion.
     */
    public int dogruCevap=0;

    /**
     * Opens Anasayfa for the digit mode or Icindekiler for any other mode, then clears the
     * inherited cache. super.onBackPressed is not called, so this method does not finish the
     * activity itself.
     */
    @Override
    public void onBackPressed() {
        if (AppState.categoryKey.equals("Rakam\u0131_Bul")) {
            openActivity(Anasayfa.class);
        } else {
            openActivity(Icindekiler.class);
        }
        cache.allCacheClear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bul_bakalim);
        //textViewlere atama
        txt_sayfa_no = findViewById(R.id.txt_sayfa_no);
        txt_sag = findViewById(R.id.txt_sag);
        TextView txt_geri=findViewById(R.id.txt_geri);
        txt_geri.setOnClickListener(this);
        txt_ileri=findViewById(R.id.txt_ileri);
        txt_ileri.setOnClickListener(this);
        TextView txt_sol=findViewById(R.id.txt_sol);
        txt_sol.setOnClickListener(this);
        txt_sol.setText(getString(R.string.txt_hoparlor));
        tvSecenekler[0] = findViewById(R.id.txt1_bulmaca);
        tvSecenekler[1] = findViewById(R.id.txt2_bulmaca);
        tvSecenekler[2] = findViewById(R.id.txt3_bulmaca);
        tvSecenekler[3] = findViewById(R.id.txt4_bulmaca);
        // The buttons stay disabled until the first question has filled them; otherwise a tap
        // would compare against an empty cevaplar.
        setAnswersEnabled(false);
        for (int i = 0; i < 4; i++) {
            tvSecenekler[i].setOnClickListener(this);
        }
        // Bound to the main looper so that the posted tick runs on the UI thread, where it can
        // touch the views.
        handler = new Handler(Looper.getMainLooper());
        tumSayilar = new ArrayList<>();
        secenekSayilar = new ArrayList<>();
        kopya = new ArrayList<>();
        cevaplar = new ArrayList<>();
        mp3 = new ArrayList<>();
        // Each case fills the three number lists with the same values and adds clips in the same
        // ascending order, so a number and its clip line up by index. A key matching no case
        // leaves all the lists empty.
        switch (AppState.categoryKey) {
            // Digits 0 to 9 with bosluk 0 and kacerKacer 1, so the clip index equals the number.
            // There are exactly ten numbers for ten questions, and the forward button is dimmed to
            // 0.3 alpha and disabled.
            case "Rakam\u0131_Bul":
                for (int i = 0; i < 10; i++) {
                    tumSayilar.add(i);
                    secenekSayilar.add(i);
                    kopya.add(i);
                }
                mp3.add(R.raw.sifir);
                mp3.add(R.raw.bir);
                mp3.add(R.raw.iki);
                mp3.add(R.raw.uc);
                mp3.add(R.raw.dort);
                mp3.add(R.raw.bes);
                mp3.add(R.raw.alti);
                mp3.add(R.raw.yedi);
                mp3.add(R.raw.sekiz);
                mp3.add(R.raw.dokuz);
                txt_sayfa_no.setText(" ");
                txt_ileri.setAlpha(0.3f);
                txt_ileri.setEnabled(false);
                break;
            // Numbers 1 to 20, with bosluk 1 so that 7 maps to index 6, R.raw.yedi.
            case "20ye_kadar_olan_say\u0131lar":
                for (int i = 1; i <= 20; i++) {
                    tumSayilar.add(i);
                    secenekSayilar.add(i);
                    kopya.add(i);
                }
                mp3.add(R.raw.bir);
                mp3.add(R.raw.iki);
                mp3.add(R.raw.uc);
                mp3.add(R.raw.dort);
                mp3.add(R.raw.bes);
                mp3.add(R.raw.alti);
                mp3.add(R.raw.yedi);
                mp3.add(R.raw.sekiz);
                mp3.add(R.raw.dokuz);
                mp3.add(R.raw.on);
                mp3.add(R.raw.on1);
                mp3.add(R.raw.on2);
                mp3.add(R.raw.on3);
                mp3.add(R.raw.on4);
                mp3.add(R.raw.on5);
                mp3.add(R.raw.on6);
                mp3.add(R.raw.on7);
                mp3.add(R.raw.on8);
                mp3.add(R.raw.on9);
                mp3.add(R.raw.yirmi);
                txt_sayfa_no.setText("2/3");
                bosluk=1;
                break;

            // Tens from 10 to 100; with kacerKacer 10 and bosluk 1, 70 gives 70/10-1 = 6,
            // R.raw.yetmis.
            case "Onar_Ritmik_Sayma":
                for (int i = 10; i <= 100; i = i + 10) {
                    tumSayilar.add(i);
                    secenekSayilar.add(i);
                    kopya.add(i);
                }
                mp3.add(R.raw.on);
                mp3.add(R.raw.yirmi);
                mp3.add(R.raw.otuz);
                mp3.add(R.raw.kirk);
                mp3.add(R.raw.elli);
                mp3.add(R.raw.altmis);
                mp3.add(R.raw.yetmis);
                mp3.add(R.raw.seksen);
                mp3.add(R.raw.doksan);
                mp3.add(R.raw.yuz);
                txt_sayfa_no.setText("2/3");
                kacerKacer=10;
                bosluk=1;
                break;
            // Numbers 1 to 100 with 100 clips (nine units, nine full decades and yuz), so 100
            // gives index 99, R.raw.yuz.
            case "Birer_Ritmik_Sayma":
                for (int i=1;i<=100;i++){
                    tumSayilar.add(i);
                    secenekSayilar.add(i);
                    kopya.add(i);
                }
                mp3.add(R.raw.bir);
                mp3.add(R.raw.iki);
                mp3.add(R.raw.uc);
                mp3.add(R.raw.dort);
                mp3.add(R.raw.bes);
                mp3.add(R.raw.alti);
                mp3.add(R.raw.yedi);
                mp3.add(R.raw.sekiz);
                mp3.add(R.raw.dokuz);
                mp3.add(R.raw.on);
                mp3.add(R.raw.on1);
                mp3.add(R.raw.on2);
                mp3.add(R.raw.on3);
                mp3.add(R.raw.on4);
                mp3.add(R.raw.on5);
                mp3.add(R.raw.on6);
                mp3.add(R.raw.on7);
                mp3.add(R.raw.on8);
                mp3.add(R.raw.on9);
                mp3.add(R.raw.yirmi);
                mp3.add(R.raw.yirmi1);
                mp3.add(R.raw.yirmi2);
                mp3.add(R.raw.yirmi3);
                mp3.add(R.raw.yirmi4);
                mp3.add(R.raw.yirmi5);
                mp3.add(R.raw.yirmi6);
                mp3.add(R.raw.yirmi7);
                mp3.add(R.raw.yirmi8);
                mp3.add(R.raw.yirmi9);
                mp3.add(R.raw.otuz);
                mp3.add(R.raw.otuz1);
                mp3.add(R.raw.otuz2);
                mp3.add(R.raw.otuz3);
                mp3.add(R.raw.otuz4);
                mp3.add(R.raw.otuz5);
                mp3.add(R.raw.otuz6);
                mp3.add(R.raw.otuz7);
                mp3.add(R.raw.otuz8);
                mp3.add(R.raw.otuz9);
                mp3.add(R.raw.kirk);
                mp3.add(R.raw.kirk1);
                mp3.add(R.raw.kirk2);
                mp3.add(R.raw.kirk3);
                mp3.add(R.raw.kirk4);
                mp3.add(R.raw.kirk5);
                mp3.add(R.raw.kirk6);
                mp3.add(R.raw.kirk7);
                mp3.add(R.raw.kirk8);
                mp3.add(R.raw.kirk9);
                mp3.add(R.raw.elli);
                mp3.add(R.raw.elli1);
                mp3.add(R.raw.elli2);
                mp3.add(R.raw.elli3);
                mp3.add(R.raw.elli4);
                mp3.add(R.raw.elli5);
                mp3.add(R.raw.elli6);
                mp3.add(R.raw.elli7);
                mp3.add(R.raw.elli8);
                mp3.add(R.raw.elli9);
                mp3.add(R.raw.altmis);
                mp3.add(R.raw.altmis1);
                mp3.add(R.raw.altmis2);
                mp3.add(R.raw.altmis3);
                mp3.add(R.raw.altmis4);
                mp3.add(R.raw.altmis5);
                mp3.add(R.raw.altmis6);
                mp3.add(R.raw.altmis7);
                mp3.add(R.raw.altmis8);
                mp3.add(R.raw.altmis9);
                mp3.add(R.raw.yetmis);
                mp3.add(R.raw.yetmis1);
                mp3.add(R.raw.yetmis2);
                mp3.add(R.raw.yetmis3);
                mp3.add(R.raw.yetmis4);
                mp3.add(R.raw.yetmis5);
                mp3.add(R.raw.yetmis6);
                mp3.add(R.raw.yetmis7);
                mp3.add(R.raw.yetmis8);
                mp3.add(R.raw.yetmis9);
                mp3.add(R.raw.seksen);
                mp3.add(R.raw.seksen1);
                mp3.add(R.raw.seksen2);
                mp3.add(R.raw.seksen3);
                mp3.add(R.raw.seksen4);
                mp3.add(R.raw.seksen5);
                mp3.add(R.raw.seksen6);
                mp3.add(R.raw.seksen7);
                mp3.add(R.raw.seksen8);
                mp3.add(R.raw.seksen9);
                mp3.add(R.raw.doksan);
                mp3.add(R.raw.doksan1);
                mp3.add(R.raw.doksan2);
                mp3.add(R.raw.doksan3);
                mp3.add(R.raw.doksan4);
                mp3.add(R.raw.doksan5);
                mp3.add(R.raw.doksan6);
                mp3.add(R.raw.doksan7);
                mp3.add(R.raw.doksan8);
                mp3.add(R.raw.doksan9);
                mp3.add(R.raw.yuz);
                txt_sayfa_no.setText("2/4");
                // Only the one-by-one counting mode sets levelKey, for the SaymaOyunu
                // screen that the forward button opens.
                AppState.levelKey="SaymaOyunu1_50";
                bosluk=1;
                break;
        }
        // The first tick is posted while gecikme is still 500. The delay is read at posting time,
        // so changing it on the next line only affects later ticks.
        scheduleNextTick();
        gecikme=2500;
    }

    public Handler handler;
    public Runnable runnable;
    /**
     * Only the latest runnable is kept in the field, and that is the one onPause removes.
     */
    public final void scheduleNextTick(){
        runnable=new NextQuestionRunnable(this);
        handler.postDelayed(runnable, gecikme);
    }

    public final void setAnswersEnabled(Boolean enabled){
        for (TextView secenek : tvSecenekler) {
            secenek.setEnabled(enabled);
        }
    }

    /**
     * Answers are compared by the button text, not by the slot. The distractors never equal the
     * correct number, so only the button at dogruCevap matches. On a wrong tap, both the tapped
     * button and the correct one are coloured.
     */
    public final void onAnswerChosen(int index) {
        if (tvSecenekler[index].getText().equals(String.valueOf(cevaplar.get(0)))) {
            correctCount++;
            playSound(R.raw.dogru_);
            tvSecenekler[index].setBackgroundColor(Color.GREEN);
        } else {
            wrongCount++;
            playSound(R.raw.yanlis);
            tvSecenekler[index].setBackgroundColor(Color.RED);
            tvSecenekler[dogruCevap].setBackgroundColor(Color.GREEN);
        }
        cevap=true;
        // Disabling the buttons keeps a second tap from being counted for the same question before
        // the next tick.
        setAnswersEnabled(false);

        // Example: 7 correct and 3 wrong make 10, so AppState.correctCount becomes 7 and TestSonu
        // opens instead of another tick being posted.
        if (correctCount + wrongCount == 10) {
            AppState.correctCount =correctCount;
            openActivity(TestSonu.class);
        }else{
            scheduleNextTick();
        }
    }

    public final void openActivity(Class activityClass){
        startActivity(new Intent(this,activityClass));
    }

    /**
     * Worked example in tens mode: the shuffled pool starts with 40, so cevaplar = [40]. kopya
     * loses 40 and is shuffled to [90, 10, 60, ...], giving cevaplar = [40, 90, 10, 60]. With
     * dogruCevap 1 the buttons read 90, 40, 10, 60, and the clip is mp3 index 40/10-1 = 3,
     * R.raw.kirk.
     */
    public final void nextQuestion() {
        // kopya is refilled from the full option set each time, so distractors may include numbers
        // already asked.
        kopya.clear();
        kopya.addAll(secenekSayilar);
        cevaplar.clear();
        final Random random = new Random();
        dogruCevap = random.nextInt(4);

        Collections.shuffle(tumSayilar);
        cevaplar.add(tumSayilar.get(0));
        // The argument is an Integer, so this calls remove(Object) and deletes that value, not the
        // element at that position.
        kopya.remove(tumSayilar.get(0));
        // An int literal, so this removes by index; the asked number leaves the pool, and no
        // number is asked twice in a round.
        tumSayilar.remove(0);
        Collections.shuffle(kopya);
        cevaplar.add(kopya.get(0));
        cevaplar.add(kopya.get(1));
        cevaplar.add(kopya.get(2));

        // Each branch swaps cevaplar[0] with the entry at slot dogruCevap and leaves the other two
        // slots in place, so all four numbers appear exactly once.
        if (dogruCevap == 0) {
            tvSecenekler[0].setText(String.valueOf(cevaplar.get(0)));
            tvSecenekler[1].setText(String.valueOf(cevaplar.get(1)));
            tvSecenekler[2].setText(String.valueOf(cevaplar.get(2)));
            tvSecenekler[3].setText(String.valueOf(cevaplar.get(3)));
        } else if(dogruCevap==1){
            tvSecenekler[0].setText(String.valueOf(cevaplar.get(1)));
            tvSecenekler[1].setText(String.valueOf(cevaplar.get(0)));
            tvSecenekler[2].setText(String.valueOf(cevaplar.get(2)));
            tvSecenekler[3].setText(String.valueOf(cevaplar.get(3)));
        }else if(dogruCevap==2){
            tvSecenekler[0].setText(String.valueOf(cevaplar.get(2)));
            tvSecenekler[1].setText(String.valueOf(cevaplar.get(1)));
            tvSecenekler[2].setText(String.valueOf(cevaplar.get(0)));
            tvSecenekler[3].setText(String.valueOf(cevaplar.get(3)));
        }else{
            tvSecenekler[0].setText(String.valueOf(cevaplar.get(3)));
            tvSecenekler[1].setText(String.valueOf(cevaplar.get(1)));
            tvSecenekler[2].setText(String.valueOf(cevaplar.get(2)));
            tvSecenekler[3].setText(String.valueOf(cevaplar.get(0)));
        }
        calanMP3=mp3.get((cevaplar.get(0)/kacerKacer)-bosluk);
        playSound(calanMP3);
        // cevap is reset only after the buttons are refilled, so onRestart treats the new question
        // as unanswered.
        setAnswersEnabled(true);
        cevap=false;
    }

    public final void playSound(int soundId) {
        // The previous player is released before a new one is created. Each call builds a new
        // MediaPlayer for the given raw resource.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The field always points at the newest player, which is the one that onPause releases and
        // onAudioFocusChange adjusts.
        mediaPlayer = MediaPlayer.create(this, soundId);
        mediaPlayer.start();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    /**
     * A transient loss mutes the current player, a duckable loss lowers it to 15%, and a regained
     * focus restores full volume. Any other change, including a permanent loss, leaves the volume
     * as it is. The null checks cover the time after onPause has released the player.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (mediaPlayer == null) return;
            mediaPlayer.setVolume(0f, 0f);
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (mediaPlayer == null) return;
            mediaPlayer.setVolume(0.15f, 0.15f);
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (mediaPlayer == null) return;
            mediaPlayer.setVolume(1f, 1f);
        }
    }

    /**
     * Dispatches the speaker, back, forward and the four answer buttons by view id. The back
     * button leads to Anasayfa in the digit mode and to RitmikSaymalar otherwise, and the forward
     * button always opens SaymaOyunu.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.txt_sol){
            // Before the first question there is no clip (calanMP3 is 0), so nothing plays.
            if (calanMP3 != 0) {
                playSound(calanMP3);
            }
        }else if(v.getId()==R.id.txt_geri){
            if ("Rakam\u0131_Bul".equals(AppState.categoryKey)) {
                openActivity(Anasayfa.class);
            } else {
                openActivity(RitmikSaymalar.class);
            }
        }else if(v.getId()==R.id.txt_ileri){
            openActivity(SaymaOyunu.class);
        }else if(v.getId()==R.id.txt1_bulmaca){
            onAnswerChosen(0);
        }else if(v.getId()==R.id.txt2_bulmaca){
            onAnswerChosen(1);
        }else if(v.getId()==R.id.txt3_bulmaca){
            onAnswerChosen(2);
        }else if(v.getId()==R.id.txt4_bulmaca){
            onAnswerChosen(3);
        }
    }

    /**
     * Cancelling the stored tick keeps a question from being drawn while the screen is hidden. The
     * player is set to null after release, so a later playSound does not release it twice and the
     * focus callbacks return early.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Setting the delay to 0 makes a tick posted here fire at once, which also resumes an
        // answered round whose next tick onPause cancelled. The value is restored to 2500 after
        // posting, since the delay is read when the tick is posted.
        gecikme=0;
        // If the question was still unanswered, only its clip is replayed. The same numbers stay
        // on screen because onPause cancelled the pending tick.
        // Left before the first question was drawn (its tick was cancelled): it is drawn now.
        // After the tenth answer the round is over, so no question follows.
        if(!cevap && questionNumber > 0){
            if(AppCache.cachedValue!=null){
                playSound(calanMP3);
            }
        }else if(correctCount + wrongCount < 10){
            scheduleNextTick();
        }
        gecikme=2500;
    }


}
