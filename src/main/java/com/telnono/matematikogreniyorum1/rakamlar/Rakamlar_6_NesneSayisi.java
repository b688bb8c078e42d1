/*
 * Runs a ten-question count quiz on one screen. onCreate wires the views and calls baslat, which
 * shuffles the counts 0..9 into sorular and shows the first one through soruGetir. Each tap goes
 * through cevapla, which scores the choice, locks the three buttons and posts bekleyenIs on the
 * main-thread handler two seconds later. That step either shows the next question or, after the
 * tenth answer, stores the score in AppState and opens TestSonu. onPause drops the post but keeps
 * bekleyenIs, and onResume posts it again.
 */
package com.telnono.matematikogreniyorum1.rakamlar;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;
import com.telnono.matematikogreniyorum1.ortakSiniflar.TestSonu;

import app.main.AppState;
import app.main.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Rakamlar sayfa 6, "Nesne Sayısını Bul": her soruda 0-9 arası elma gösterilir, çocuk üç
 * seçenekten elma sayısını seçer. On soru sonunda puan TestSonu'na gider.
 */
public class Rakamlar_6_NesneSayisi extends BaseActivity implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Nine views cover counts 0..9: a count of 0 hides all nine and a count of 9 shows them all.
     */
    public final ImageView[] elmalar = new ImageView[9];
    public Button secenekA, secenekB, secenekC;
    public TextView soru;
    public MediaPlayer mySound;
    public Handler handler;
    /**
     * The pending next-question or result step; kept so that onPause can hold it and onResume
     * post it again.
     */
    public Runnable bekleyenIs;

    /**
     * The ten counts in play order; question n uses sorular.get(n - 1).
     */
    public final ArrayList<Integer> sorular = new ArrayList<>();
    /**
     * The shown options in button order: index 0 is A, 1 is B and 2 is C. The list is replaced on
     * every question.
     */
    public ArrayList<Integer> secenekler = new ArrayList<>();
    /**
     * 1-based, from 1 to 10.
     */
    public int questionNumber = 1;
    public int cevap;
    public int dogruSayac;
    public int yanlisSayac;
    /**
     * Set once a choice has been scored, so further taps before the next question are ignored.
     */
    public boolean cevaplandi = false;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nesne_sayisi);
        setTitle(getString(R.string.r1_6));

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        TextView txtSol = findViewById(R.id.txt_sol);
        txtSol.setText(getString(R.string.txt_tekrarla));
        txtSol.setOnClickListener(this);
        TextView txtGeri = findViewById(R.id.txt_geri);
        txtGeri.setOnClickListener(this);
        TextView txtSayfaNo = findViewById(R.id.txt_sayfa_no);
        txtSayfaNo.setText("6/" + getString(R.string.rakamlar_toplam_sayfa));
        // Rakamların son sayfası: ileri kapalı
        TextView txtIleri = findViewById(R.id.txt_ileri);
        txtIleri.setAlpha(0.3f);
        txtIleri.setEnabled(false);
        soru = findViewById(R.id.txt_sag);
        soru.setVisibility(View.VISIBLE);

        elmalar[0] = findViewById(R.id.imageView1);
        elmalar[1] = findViewById(R.id.imageView2);
        elmalar[2] = findViewById(R.id.imageView3);
        elmalar[3] = findViewById(R.id.imageView4);
        elmalar[4] = findViewById(R.id.imageView5);
        elmalar[5] = findViewById(R.id.imageView6);
        elmalar[6] = findViewById(R.id.imageView7);
        elmalar[7] = findViewById(R.id.imageView8);
        elmalar[8] = findViewById(R.id.imageView9);

        secenekA = findViewById(R.id.btn_a);
        secenekB = findViewById(R.id.btn_b);
        secenekC = findViewById(R.id.btn_c);
        secenekA.setOnClickListener(this);
        secenekB.setOnClickListener(this);
        secenekC.setOnClickListener(this);

        // The handler runs on the main looper, so the posted steps run on the UI thread and may
        // change views.
        handler = new Handler(Looper.getMainLooper());
        baslat();
    }

    /**
     * Starts ten new questions: the counts 0..9, each once, in random order.
     */
    public final void baslat() {
        // Drops any pending step so a restart is not followed by a stale advance; bekleyenIs is
        // nulled as well so onResume has nothing to post again.
        handler.removeCallbacksAndMessages(null);
        bekleyenIs = null;
        sorular.clear();
        for (int i = 0; i <= 9; i++) {
            sorular.add(i);
        }
        Collections.shuffle(sorular);
        questionNumber = 1;
        dogruSayac = 0;
        yanlisSayac = 0;
        soruGetir();
    }

    public final void soruGetir() {
        // questionNumber is 1-based: for example, question 3 reads sorular index 2.
        cevap = sorular.get(questionNumber - 1);
        soru.setText("Soru : " + questionNumber);
        // The first cevap apples show; the others keep their place so the rows do not move.
        for (int i = 0; i < elmalar.length; i++) {
            elmalar[i].setVisibility(i < cevap ? View.VISIBLE : View.INVISIBLE);
        }

        // İki yanlış seçenek: cevaptan ve birbirinden farklı rakamlar
        ArrayList<Integer> rakamlar = new ArrayList<>();
        // Removing cevap leaves nine digits, so indexes 0 and 1 always exist and are distinct from
        // each other and from cevap.
        for (int i = 0; i <= 9; i++) {
            if (i != cevap) {
                rakamlar.add(i);
            }
        }
        Collections.shuffle(rakamlar, new Random());
        secenekler = new ArrayList<>();
        secenekler.add(cevap);
        secenekler.add(rakamlar.get(0));
        secenekler.add(rakamlar.get(1));
        // Shuffling again puts the right answer on a random button.
        Collections.shuffle(secenekler);
        secenekA.setText(String.valueOf(secenekler.get(0)));
        secenekB.setText(String.valueOf(secenekler.get(1)));
        secenekC.setText(String.valueOf(secenekler.get(2)));
        // Unlocks the buttons and clears the colours left over from the previous question's
        // answer.
        resetButtons();
    }

    public final void resetButtons() {
        cevaplandi = false;
        secenekA.setClickable(true);
        secenekB.setClickable(true);
        secenekC.setClickable(true);
        secenekA.setTextColor(ContextCompat.getColor(this, R.color.siyah));
        secenekB.setTextColor(ContextCompat.getColor(this, R.color.siyah));
        secenekC.setTextColor(ContextCompat.getColor(this, R.color.siyah));
    }

    /**
     * Releases the previous player before creating a new one, so only one clip plays at a time.
     * MediaPlayer.create can return null, in which case nothing plays.
     */
    public final void playSound(int resId) {
        if (mySound != null) {
            mySound.release();
        }
        mySound = MediaPlayer.create(this, resId);
        if (mySound != null) {
            mySound.start();
        }
    }

    public final void markCorrect(Button buton) {
        playSound(R.raw.dogru_);
        buton.setTextColor(ContextCompat.getColor(this, R.color.yesil));
        ++dogruSayac;
    }

    public final void markWrong(Button buton) {
        playSound(R.raw.yanlis);
        buton.setTextColor(ContextCompat.getColor(this, R.color.kirmizi));
        // Doğru seçeneği yeşil göster
        Button[] butonlar = {secenekA, secenekB, secenekC};
        for (int i = 0; i < 3; i++) {
            // The Integer is unboxed to compare with the int, so == compares values rather than
            // references.
            if (secenekler.get(i) == cevap) {
                butonlar[i].setTextColor(ContextCompat.getColor(this, R.color.yesil));
            }
        }
        ++yanlisSayac;
    }

    public final void cevapla(int index, Button buton) {
        if (cevaplandi) {
            return;
        }
        if (secenekler.get(index) == cevap) {
            markCorrect(buton);
        } else {
            markWrong(buton);
        }
        cevaplandi = true;
        secenekA.setClickable(false);
        secenekB.setClickable(false);
        secenekC.setClickable(false);

        // Each question adds exactly one to one counter, so the sum reaches 10 on the tenth
        // answer; for example, 7 right plus 3 wrong.
        if (dogruSayac + yanlisSayac == 10) {
            // On cevaptan sonra puan TestSonu'na; rakam categoryKey'de kalır, tekrar düğmesi
            // ResultNavigationListener'ın default'u ile buraya döner.
            bekleyenIs = new Runnable() {
                @Override
                public void run() {
                    // Nulled first so that a step which has already run is never posted again by
                    // onResume.
                    bekleyenIs = null;
                    AppState.correctCount = dogruSayac;
                    startActivity(new Intent(Rakamlar_6_NesneSayisi.this, TestSonu.class));
                }
            };
        } else {
            bekleyenIs = new Runnable() {
                @Override
                public void run() {
                    bekleyenIs = null;
                    questionNumber++;
                    soruGetir();
                }
            };
        }
        // The two-second pause leaves the feedback clip and colours visible before the next step.
        handler.postDelayed(bekleyenIs, 2000L);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_a) {
            cevapla(0, secenekA);
        } else if (id == R.id.btn_b) {
            cevapla(1, secenekB);
        } else if (id == R.id.btn_c) {
            cevapla(2, secenekC);
        } else if (id == R.id.txt_sol) {
            // Tekrarla: on soruya baştan başla
            if (mySound != null) {
                // reset rather than release: the next playSound call releases this player.
                mySound.reset();
            }
            baslat();
        } else if (id == R.id.txt_geri) {
            startActivity(new Intent(this, Rakamlar5Oyun.class));
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Focus changes can arrive while no player exists, before the first answer or
                // after onPause, hence the null checks.
                if (mySound == null) return;
                mySound.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mySound == null) return;
                mySound.setVolume(0.0f, 0.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mySound == null) return;
                mySound.setVolume(0.15f, 0.15f);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens the contents screen and returns true, so the default back handling does
            // not run.
            startActivity(new Intent(this, Icindekiler.class));
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A step held by onPause runs a moment after the screen returns.
        if (bekleyenIs != null) {
            // The step is posted again with a fresh one-second delay; time already waited before
            // the pause is not counted.
            handler.postDelayed(bekleyenIs, 1000L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // bekleyenIs is kept, only its post is taken back; onResume posts it again.
        handler.removeCallbacksAndMessages(null);
        if (mySound != null) {
            if (mySound.isPlaying()) {
                mySound.stop();
            }
            // The player is released and nulled here; playSound creates a new one for the next
            // clip.
            mySound.release();
            mySound = null;
        }
    }
}
