/*
 * Runs a ten-question place-value quiz: a number from the range 10 to 99 is shown, and the user is
 * asked how many tens or how many ones it has, choosing among three digit buttons. newQuestion
 * draws the number and setupQuestion builds the choices and question text. A choice press goes
 * through markCorrect or markWrong, both of which call playSound to reveal the next-question
 * image, and then finishAnswer locks the buttons. Pressing the image unlocks them and draws the
 * next question until question ten. When the counters reach ten answers, a TestResultLauncher is
 * posted with a two-second delay. Views are looked up through findViewCached.
 */
package com.telnono.matematikogreniyorum1.onlukBirlik;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.main.BaseActivity;
import app.main.ImageUtils;
import app.random.Random2;
import app.ranges.IntRange;
import app.ui.launchers.TestResultLauncher;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Anasayfa;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import kotlin.NotImplementedError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class OnlukBirlikTesti extends BaseActivity implements MediaPlayer.OnCompletionListener,
        AudioManager.OnAudioFocusChangeListener {
    public int questionNumber = 1;
    /**
     * Spare digits from which setupQuestion takes the wrong choices; it is rebuilt for each
     * question.
     */
    public ArrayList<Integer> tensPool = new ArrayList<>();
    /**
     * The three digits in the order of btn1, btn2 and btn3, so a press is judged by index.
     */
    public ArrayList<Integer> choices = new ArrayList<>();
    public int tens;
    public int ones;
    public int number;
    /**
     * The tens or the ones digit, whichever the current question asks for.
     */
    public int answer;
    /**
     * Set by finishAnswer and cleared by resetButtons.
     */
    public Boolean answered = Boolean.FALSE;
    public MediaPlayer mediaPlayer;
    public int correctCount;
    public int wrongCount;
    public Handler handler;
    /**
     * Map from view id to view, filled on demand by findViewCached.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.onluk_birlik_alistirma);
        ((TextView) this.findViewCached(R.id.txt_sol)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                resetTest();
            }
        });
        ((TextView) this.findViewCached(R.id.txt_geri)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((Button) this.findViewCached(R.id.btn1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Index 0 matches btn1 because setupQuestion writes choices.get(0) on it; a null
                // entry counts as wrong.
                Integer secilen = choices.get(0);
                Button button = (Button) findViewCached(R.id.btn1);
                if (secilen != null && secilen == answer) {
                    markCorrect(OnlukBirlikTesti.this, button);
                } else {
                    markWrong(OnlukBirlikTesti.this, button);
                }

                // Runs after either outcome, so every press locks the buttons and counts toward
                // the ten.
                finishAnswer(OnlukBirlikTesti.this);
            }
        });
        ((Button) this.findViewCached(R.id.btn2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Integer secilen = choices.get(1);
                Button button = (Button) findViewCached(R.id.btn2);
                if (secilen != null && secilen == answer) {
                    markCorrect(OnlukBirlikTesti.this, button);
                } else {
                    markWrong(OnlukBirlikTesti.this, button);
                }

                finishAnswer(OnlukBirlikTesti.this);
            }
        });
        ((Button) this.findViewCached(R.id.btn3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Integer secilen = choices.get(2);
                Button button = (Button) findViewCached(R.id.btn3);
                if (secilen != null && secilen == answer) {
                    markCorrect(OnlukBirlikTesti.this, button);
                } else {
                    markWrong(OnlukBirlikTesti.this, button);
                }

                finishAnswer(OnlukBirlikTesti.this);
            }
        });
        ((ImageView) this.findViewCached(R.id.sonraki_soru_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The image hides on each press and is shown again only by playSound after an
                // answer, so an unanswered question cannot be skipped this way.
                ImageView image = (ImageView) findViewCached(R.id.sonraki_soru_image);
                image.setVisibility(View.INVISIBLE);
                // After question 10 the image only hides: the buttons stay locked, so the answered
                // last question cannot be answered again; finishAnswer starts the result screen.
                if (questionNumber < 10) {
                    resetButtons(OnlukBirlikTesti.this);
                    ++questionNumber;
                    TextView txtSag = (TextView) findViewCached(R.id.txt_sag);
                    txtSag.setText("Soru : " + questionNumber);
                    newQuestion();
                }
            }
        });
        Intent intent = this.getIntent();
        // The marker action set here is cleared in onResume, so it is on the intent only between
        // creation and the first resume.
        intent.setAction("Zaten_Olusturulmus");
        TextView txtIleri = (TextView) this.findViewCached(R.id.txt_ileri);
        // Forward paging is disabled and dimmed to half opacity, and the page label reads 2/2.
        txtIleri.setEnabled(false);
        txtIleri = (TextView) this.findViewCached(R.id.txt_ileri);
        txtIleri.setAlpha(0.5F);
        TextView txtSayfaNo = (TextView) this.findViewCached(R.id.txt_sayfa_no);
        txtSayfaNo.setText("2/2");
        TextView txtSol = (TextView) this.findViewCached(R.id.txt_sol);
        txtSol.setText(this.getString(R.string.txt_tekrarla));
        this.handler = new Handler();
        TextView txtSag = (TextView) this.findViewCached(R.id.txt_sag);
        txtSag.setVisibility(View.VISIBLE);
        txtSag = (TextView) this.findViewCached(R.id.txt_sag);
        txtSag.setText("Soru : " + this.questionNumber);
        this.newQuestion();
    }

    /**
     * Restart draws a new number and clears the score so the ten-answer count starts over; a
     * result launcher still pending from the last run is dropped.
     */
    public final void resetTest() {
        handler.removeCallbacksAndMessages(null);
        resetButtons(OnlukBirlikTesti.this);
        // The new first question is unanswered, so the next-question image is hidden again.
        findViewCached(R.id.sonraki_soru_image).setVisibility(View.INVISIBLE);
        newQuestion();
        TextView txtSag = (TextView) findViewCached(R.id.txt_sag);
        txtSag.setVisibility(View.VISIBLE);
        correctCount = 0;
        wrongCount = 0;
        questionNumber = 1;
        txtSag.setText("Soru : " + questionNumber);
    }

    public final void setupQuestion() {
        // Example: 47 gives tens 4 and ones 7. Removing 4 and 7 from 0..9 leaves eight spare
        // digits, so the choices are 4, 7 and one random spare.
        int number = this.number;
        this.tens = number / 10;
        // Same as number % 10 for these non-negative values.
        this.ones = number - this.tens * 10;
        this.tensPool.clear();
        this.choices.clear();

        for (int i = 0; i <= 9; ++i) {
            this.tensPool.add(i);
        }

        // When both digits are equal, as in 55, the first remove takes the single 5 and the second
        // finds nothing, leaving nine spares.
        this.tensPool.remove(Integer.valueOf(this.tens));
        this.tensPool.remove(Integer.valueOf(this.ones));
        Collections.shuffle(this.tensPool);
        this.choices.add(this.tens);
        // Two spares are used when the digits repeat, so there are three distinct choices either
        // way and both digits are always among them.
        if (this.tens != this.ones) {
            this.choices.add(this.ones);
            this.choices.add(this.tensPool.get(0));
        } else {
            this.choices.add(this.tensPool.get(0));
            this.choices.add(this.tensPool.get(1));
        }

        // Shuffling puts the digits on random buttons; the button texts follow the shuffled order.
        Collections.shuffle(this.choices);
        Button button = (Button) this.findViewCached(R.id.btn1);
        button.setText(String.valueOf(this.choices.get(0).intValue()));
        button = (Button) this.findViewCached(R.id.btn2);
        button.setText(String.valueOf(this.choices.get(1).intValue()));
        button = (Button) this.findViewCached(R.id.btn3);
        button.setText(String.valueOf(this.choices.get(2).intValue()));
        TextView metin;
        String soruMetni;
        // Randomly ask either for the tens digit or the ones digit
        if (ImageUtils.randomOrThrow(new IntRange(0, 1), Random2.DEFAULT) == 0) {
            // The choices were built before this pick and contain both digits, so whichever is
            // asked, the answer is on a button.
            this.answer = this.tens;
            metin = (TextView) this.findViewCached(R.id.tv_metin);
            soruMetni = "Yukarıdaki sayıda kaç onluk var?";
        } else {
            this.answer = this.ones;
            metin = (TextView) this.findViewCached(R.id.tv_metin);
            soruMetni = "Yukarıdaki sayıda kaç birlik var?";
        }
        metin.setText(soruMetni);
    }

    public final void newQuestion() {
        // The number is shown before setupQuestion splits it into digits and builds the choices.
        this.number = ImageUtils.randomOrThrow(new IntRange(10, 99), Random2.DEFAULT);
        TextView tvSayi = (TextView) this.findViewCached(R.id.tv_sayi);
        tvSayi.setText(String.valueOf(this.number));
        this.setupQuestion();
    }

    /**
     * Static helpers take the activity as testi. This one unlocks the three buttons, clears
     * answered and turns their text black for a fresh question.
     */
    public static final void resetButtons(OnlukBirlikTesti testi) {
        Button button = (Button) testi.findViewCached(R.id.btn1);
        button.setClickable(true);
        button = (Button) testi.findViewCached(R.id.btn2);
        button.setClickable(true);
        button = (Button) testi.findViewCached(R.id.btn3);
        button.setClickable(true);
        testi.answered = Boolean.FALSE;
        button = (Button) testi.findViewCached(R.id.btn1);
        button.setTextColor(ContextCompat.getColor(testi, R.color.siyah));
        button = (Button) testi.findViewCached(R.id.btn2);
        button.setTextColor(ContextCompat.getColor(testi, R.color.siyah));
        button = (Button) testi.findViewCached(R.id.btn3);
        button.setTextColor(ContextCompat.getColor(testi, R.color.siyah));
    }

    /**
     * Locks the three buttons after a press so each question counts once. When the sum reaches
     * ten, TestResultLauncher is posted after 2000 ms on the handler, where resetTest and
     * onDestroy can drop it.
     */
    public static final void finishAnswer(OnlukBirlikTesti testi) {
        Button button = (Button) testi.findViewCached(R.id.btn1);
        button.setClickable(false);
        button = (Button) testi.findViewCached(R.id.btn2);
        button.setClickable(false);
        button = (Button) testi.findViewCached(R.id.btn3);
        button.setClickable(false);
        testi.answered = Boolean.TRUE;
        if (testi.correctCount + testi.wrongCount == 10) {
            Runnable launcher = new TestResultLauncher(testi);
            testi.handler.postDelayed(launcher, 2000L);
        }

    }

    /**
     * Plays the correct sound, colors the pressed button green and adds to correctCount.
     */
    public static final void markCorrect(OnlukBirlikTesti testi, Button button) {
        testi.playSound(R.raw.dogru_);
        button.setTextColor(ContextCompat.getColor(testi, R.color.yesil));
        ++testi.correctCount;
    }

    /**
     * After coloring the pressed button red, the right one is found by comparing each button's
     * text with the answer as a string, in the order btn1, btn2, btn3. The first match turns
     * green, and wrongCount grows by one.
     */
    public static final void markWrong(OnlukBirlikTesti testi, Button button) {
        testi.playSound(R.raw.yanlis);
        button.setTextColor(ContextCompat.getColor(testi, R.color.kirmizi));
        int buttonId = R.id.btn1;
        Button candidate = (Button) testi.findViewCached(R.id.btn1);
        if (candidate.getText().equals(String.valueOf(testi.answer))) {
            candidate = (Button) testi.findViewCached(buttonId);
            candidate.setTextColor(ContextCompat.getColor(testi, R.color.yesil));
        } else {
            buttonId = R.id.btn2;
            candidate = (Button) testi.findViewCached(R.id.btn2);
            if (candidate.getText().equals(String.valueOf(testi.answer))) {
                candidate = (Button) testi.findViewCached(buttonId);
                candidate.setTextColor(ContextCompat.getColor(testi, R.color.yesil));
            } else {
                buttonId = R.id.btn3;
                candidate = (Button) testi.findViewCached(R.id.btn3);
                if (candidate.getText().equals(String.valueOf(testi.answer))) {
                    candidate = (Button) testi.findViewCached(buttonId);
                    candidate.setTextColor(ContextCompat.getColor(testi, R.color.yesil));
                }
            }
        }

        ++testi.wrongCount;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the context with ViewPump so views inflated for this screen pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
        // Ducking lowers the volume to 15%, a transient loss mutes, a gain restores full volume;
        // other codes leave the player as it is.
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0.15F, 0.15F);
            }
            break;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0.0F, 0.0F);
            }
            break;
        case AudioManager.AUDIOFOCUS_GAIN:
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1.0F, 1.0F);
            }
            break;
        default:
            return;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = this.getIntent();
        String action = intent.getAction();
        if (action != null && action.equals("Zaten_Olusturulmus")) {
            intent = this.getIntent();
            intent.setAction(null);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing on stop and nulling the field makes playSound create a fresh player next time
        // instead of releasing this one again.
        if (this.mediaPlayer != null) {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                player.release();
            }

            this.mediaPlayer = null;
        }

    }

    /**
     * A result launcher still pending when the screen is left is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back opens Anasayfa, then defers to the base class.
        Intent intent = new Intent(this, Anasayfa.class);
        this.startActivity(intent);
        super.onBackPressed();
    }

    /**
     * Releases any previous player so sounds do not overlap, then shows the next-question image,
     * since every answer passes through here.
     */
    public final void playSound(int resource) {
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.release();
        }

        // A new player is created for each sound, and the field keeps it where the next call,
        // onStop and onAudioFocusChange can reach it.
        player = MediaPlayer.create(this, resource);
        this.mediaPlayer = player;
        player.start();
        ImageView image = (ImageView) this.findViewCached(R.id.sonraki_soru_image);
        image.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    /**
     * Looks up a view by id once and reuses the result from viewCache, creating the map on first
     * use. A null result is stored too, but it is not treated as cached, so that id is looked up
     * again on each call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
