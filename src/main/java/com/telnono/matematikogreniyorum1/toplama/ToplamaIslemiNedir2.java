/*
 * Runs a timed lesson in which three apples join two to make five, then writes 3 + 2 = 5 one part
 * at a time. onCreate builds the views and seven ObjectAnimators, all with this activity as
 * listener, and tags the intent so that only the first onResume autoplays. onAnimationStart plays
 * a step's clip or reveals its written part, and onAnimationEnd swaps the picture or starts the
 * next animator. Both handlers return at once while AppState.isStopped is true; stopAndReset, the
 * play button and the last step all use this flag to halt the chain. One MediaPlayer field is
 * released and recreated for each clip, and onPause releases it.
 */
package com.telnono.matematikogreniyorum1.toplama;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;

import app.main.AppState;
import app.main.BaseActivity;
import app.main.ImageUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Toplama sayfa 2, "Toplamanın Gösterimi": üç elmaya iki elma eklenir, sonra 3 + 2 = 5 alt alta
 * yazılır. Oynat düğmesi yedi adımlık animasyon zincirini başlatır; her adımın başı bir ses
 * çalar, sonu bir sonraki adımı başlatır.
 */
public class ToplamaIslemiNedir2 extends BaseActivity implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener, Animator.AnimatorListener {

    public TextView btnPlayPause;
    public MediaPlayer mediaPlayer;
    public TextView Txt3, TxtToplanan2, Txt5; // alt alta toplama: 3, 2 ve 5
    /**
     * Run in this order, one after another. From anime1.start() to the closing clip takes 1500 ms
     * delay + 6 × 2000 ms + 1000 ms = 14500 ms.
     */
    public ObjectAnimator anime1, anime2, anime3, anime4, anime5, anime6, anime7;
    public ImageView ivElma, Imgcizgi;
    /**
     * Indexed by playSound: anime1 to anime3 say "üç", "iki", "beş" over the pictures, anime4,
     * anime5 and anime7 say them again for the written digits, and the last clip sums up.
     */
    public final int[] sounds = new int[]{R.raw.uc, R.raw.iki, R.raw.bes, R.raw.uc_2_daha_5_eder};

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(context));
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String action = intent.getAction();
        // onCreate set this action, so only the resume right after creation autoplays. Clearing it
        // makes any later resume, such as returning from another page, show the finished idle page
        // instead.
        if ("Zaten_Olusturulmus".equals(action)) {
            hazirla();
            anime1.start();
            intent.setAction(null);
        } else {
            stopAndReset();
        }
    }

    /**
     * The start picture is the three apples; the written digits and the line appear at their
     * own steps.
     */
    public final void hazirla() {
        // Must be false before anime1 starts, or both listener methods return early and the chain
        // never moves past the first pulse.
        AppState.isStopped = false;
        btnPlayPause.setText(getString(R.string.txt_durdur));
        // Each written part stays hidden until its step's start handler makes it visible.
        Txt3.setVisibility(View.INVISIBLE);
        TxtToplanan2.setVisibility(View.INVISIBLE);
        Imgcizgi.setVisibility(View.INVISIBLE);
        Txt5.setVisibility(View.INVISIBLE);
        ivElma.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma3, 160, 160));
    }

    public final void stopAndReset() {
        AppState.isStopped = true;
        btnPlayPause.setText(getString(R.string.txt_oynat));

        // The end handler checks isStopped, so these cancels start no further step.
        if (anime1 != null) {
            anime1.cancel();
            anime2.cancel();
            anime3.cancel();
            anime4.cancel();
            anime5.cancel();
            anime6.cancel();
            anime7.cancel();
        }

        // The idle page shows the finished addition: five apples and 3 + 2 = 5.
        ivElma.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma_kume5, 160, 160));
        ivElma.setVisibility(View.VISIBLE);
        Txt3.setVisibility(View.VISIBLE);
        TxtToplanan2.setVisibility(View.VISIBLE);
        Imgcizgi.setVisibility(View.VISIBLE);
        Txt5.setVisibility(View.VISIBLE);

        // A cancelled fade stops at whatever alpha it had reached, so every view is put back to
        // fully opaque.
        ivElma.setAlpha(1f);
        Txt3.setAlpha(1f);
        TxtToplanan2.setAlpha(1f);
        Imgcizgi.setAlpha(1f);
        Txt5.setAlpha(1f);

        // Only stopped here; the player is released by the next playSound or by onPause.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (AppState.isStopped) {
            return;
        }
        // Identity comparison with the fields tells which step is starting.
        if (animation == anime1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // ses çalınırken ekran kapanmasın
            AppState.soundIndex = 0;
            playSound(0);
        } else if (animation == anime2) {
            AppState.soundIndex = 1;
            playSound(1);
        } else if (animation == anime3) {
            AppState.soundIndex = 2;
            playSound(2);
        } else if (animation == anime4) {
            Txt3.setVisibility(View.VISIBLE);
            AppState.soundIndex = 0;
            playSound(0);
        } else if (animation == anime5) {
            TxtToplanan2.setVisibility(View.VISIBLE);
            AppState.soundIndex = 1;
            playSound(1);
        } else if (animation == anime6) {
            // The line step has no clip of its own.
            Imgcizgi.setVisibility(View.VISIBLE);
        } else if (animation == anime7) {
            Txt5.setVisibility(View.VISIBLE);
            AppState.soundIndex = 2;
            playSound(2);
        }
    }

    public final void playSound(final int sIndex) {
        // Releasing first keeps at most one player alive. If create returns null, that step stays
        // silent, but the animators still advance the chain.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, sounds[sIndex]);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (AppState.isStopped) {
            return;
        }
        // Each step's end starts the next one. The first two steps also change the picture: first
        // to the 3 + 2 picture, then to five apples.
        if (animation == anime1) {
            // Üç elmanın yanına iki elma: 3 + 2 resmi
            ivElma.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.toplama_gosterimi2, 160, 160));
            anime2.start();
        } else if (animation == anime2) {
            // Hepsi bir arada: beş elma
            ivElma.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma_kume5, 160, 160));
            anime3.start();
        } else if (animation == anime3) {
            anime4.start();
        } else if (animation == anime4) {
            anime5.start();
        } else if (animation == anime5) {
            anime6.start();
        } else if (animation == anime6) {
            anime7.start();
        } else if (animation == anime7) {
            // "Üç, iki daha beş eder" ile bitir; ses bitmeden düğme yeniden Oynat olur
            AppState.soundIndex = 3;
            playSound(3);
            // The closing clip keeps playing after this. Because isStopped is now true, the next
            // press of the button starts the lesson again instead of stopping it.
            AppState.isStopped = true;
            btnPlayPause.setText(getString(R.string.txt_oynat));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Focus can change before any clip has been created, or after onPause has cleared
                // the player.
                if (mediaPlayer == null) return;
                mediaPlayer.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mediaPlayer == null) return;
                mediaPlayer.setVolume(0.0f, 0.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer == null) return;
                // Ducking lowers the clip to 15% volume instead of silencing it.
                mediaPlayer.setVolume(0.15f, 0.15f);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_sol) {
            // Read before stopAndReset, which always sets isStopped to true; this decides whether
            // the press starts or only stops.
            boolean isPlay = AppState.isStopped;
            stopAndReset();
            // If the lesson was playing, the press only stops it and leaves the idle page showing.
            if (isPlay) {
                hazirla();
                anime1.start();
            }
        } else if (id == R.id.txt_geri) {
            startActivity(new Intent(this, ToplamaIslemiNedir1.class));
        } else if (id == R.id.txt_ileri) {
            startActivity(new Intent(this, ToplamaIslemiNedir3.class));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page always ends the lesson. The player is then released and nulled, so
        // playSound and onAudioFocusChange find no stale player.
        stopAndReset();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Set before the contents screen opens. Returning true consumes the back key, so the
            // default finish does not run.
            AppState.categoryKey = "Toplama_Islemi_Nedir";
            startActivity(new Intent(this, Icindekiler.class));
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ivElma = null;
        Imgcizgi = null;
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toplama_islemi_nedir2);

        // sayfa no yazdır
        TextView txt_sayfa_no = findViewById(R.id.txt_sayfa_no);
        // Shows the page as "2/" followed by the section's total page count.
        txt_sayfa_no.setText("2/" + getString(R.string.toplama_toplam_sayfa));
        AppState.isStopped = false;

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // Registers this activity for focus changes. onDestroy gives the focus up again.
            am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        btnPlayPause = findViewById(R.id.txt_sol);
        TextView btnGeri = findViewById(R.id.txt_geri);
        TextView btnIleri = findViewById(R.id.txt_ileri);
        btnPlayPause.setOnClickListener(this);
        btnGeri.setOnClickListener(this);
        btnIleri.setOnClickListener(this);

        // The lines (img_cizgi, imgcizgi_sag) keep the layout's own addition picture.
        ivElma = findViewById(R.id.img5elma);
        ivElma.setVisibility(View.VISIBLE);
        Imgcizgi = findViewById(R.id.imgcizgi_sag);
        ivElma.setImageBitmap(ImageUtils.decodeSampledBitmap(getResources(), R.drawable.elma3, 160, 160));

        // Pulses the apples to 60% opacity and back after a 1.5 s pause. anime2 and anime3 pulse
        // more faintly, to 90%.
        anime1 = ObjectAnimator.ofFloat(ivElma, "alpha", 1f, 0.6f, 1f).setDuration(2000);
        anime1.setStartDelay(1500);
        anime2 = ObjectAnimator.ofFloat(ivElma, "alpha", 1f, 0.9f, 1f).setDuration(2000);
        anime3 = ObjectAnimator.ofFloat(ivElma, "alpha", 1f, 0.9f, 1f).setDuration(2000);

        Txt3 = findViewById(R.id.txt3);
        anime4 = ObjectAnimator.ofFloat(Txt3, "alpha", 0f, 1f).setDuration(2000);
        Txt3.setText("3");

        TxtToplanan2 = findViewById(R.id.txt_dikey2);
        anime5 = ObjectAnimator.ofFloat(TxtToplanan2, "alpha", 0f, 1f).setDuration(2000);
        TxtToplanan2.setText("2");

        // The line fades in over 1000 ms, half the time of the other steps.
        anime6 = ObjectAnimator.ofFloat(Imgcizgi, "alpha", 0f, 1f).setDuration(1000);

        Txt5 = findViewById(R.id.txt5);
        anime7 = ObjectAnimator.ofFloat(Txt5, "alpha", 0f, 1f).setDuration(2000);
        Txt5.setText("5");

        // Without its listener, a step would neither play its clip nor start the next step.
        anime1.addListener(this);
        anime2.addListener(this);
        anime3.addListener(this);
        anime4.addListener(this);
        anime5.addListener(this);
        anime6.addListener(this);
        anime7.addListener(this);

        // Picked up by onResume, which runs next in the lifecycle and starts the lesson.
        getIntent().setAction("Zaten_Olusturulmus");
    }
}
