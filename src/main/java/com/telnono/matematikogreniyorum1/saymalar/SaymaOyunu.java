package com.telnono.matematikogreniyorum1.saymalar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.BulBakalim;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;

import app.main.AppState;
import app.main.BaseActivity;
import app.main.ButtonAdapter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Ritmik sayma oyunu: konunun sayıları karışık düğmelerde durur, çocuk onlara sayma sırasıyla
 * dokunur. AppState.categoryKey sayıları, AppState.levelKey de Birer_Ritmik_Sayma'da aralığı seçer.
 */
public class SaymaOyunu extends BaseActivity implements AudioManager.OnAudioFocusChangeListener, View.OnClickListener {

    public MediaPlayer mediaPlayer;
    public GridView gridView;
    public TextView txt_sol, txt_geri, txt_sayfa_no, txt_ileri;
    /**
     * Holds the buttons in grid order after the shuffle; ids, not positions, tie them to sayilar.
     */
    public ArrayList<Button> buttonList;

    /**
     * The numbers in counting order; a button's id is its index here plus one.
     */
    public int[] sayilar;
    /**
     * Index into sayilar of the number the next right tap must show.
     */
    public int beklenenIndex = 0;
    /**
     * Target of Geri; it stays Icindekiler unless the topic sets another page.
     */
    public Class<?> previousActivity = Icindekiler.class;

    /**
     * Tints the given drawable; it uses no state of the activity, so Rakamlar5Oyun can call it on
     * an instance that was never created as a screen.
     */
    public void applyTint(Drawable drawable, int color) {
        // A button with no background drawable is left untinted.
        if (drawable == null) {
            return;
        }
        // mutate keeps the tint on this button's background instead of every shared one
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rakam_oyunu);
        setTitle("Ritmik Sayma Oyunu");

        gridView = findViewById(R.id.gridView1);
        txt_sol = findViewById(R.id.txt_sol);
        txt_geri = findViewById(R.id.txt_geri);
        txt_sayfa_no = findViewById(R.id.txt_sayfa_no);
        txt_ileri = findViewById(R.id.txt_ileri);
        txt_sol.setText(getString(R.string.txt_tekrarla));
        txt_sol.setOnClickListener(this);
        txt_geri.setOnClickListener(this);
        txt_ileri.setOnClickListener(this);
        // Oyun konunun son sayfası: ileri kapalı (Birer 1-50 hariç, onun arkasında 51-100 var)
        txt_ileri.setAlpha(0.3f);
        txt_ileri.setEnabled(false);

        // These defaults give 1 to 20 by ones, both for 20ye_kadar_olan_sayılar and for any
        // unknown key.
        int ilk = 1, son = 20, adim = 1;
        switch (AppState.categoryKey) {
            case "20ye_kadar_olan_sayılar":
                txt_sayfa_no.setText("3/3");
                previousActivity = BulBakalim.class;
                break;
            case "Birer_Ritmik_Sayma":
                previousActivity = BulBakalim.class;
                if ("SaymaOyunu1_50".equals(AppState.levelKey)) {
                    son = 50;
                    txt_sayfa_no.setText("3/4");
                    // 51-100 oyunu bu sayfanın arkasından gelir
                    txt_ileri.setAlpha(1f);
                    txt_ileri.setEnabled(true);
                } else {
                    ilk = 51;
                    son = 100;
                    txt_sayfa_no.setText("4/4");
                    // The page before 4/4 is the 1-50 game; onClick opens it with the first levelKey.
                    previousActivity = SaymaOyunu.class;
                }
                break;
            case "Onar_Ritmik_Sayma":
                ilk = 10;
                son = 100;
                adim = 10;
                txt_sayfa_no.setText("3/3");
                previousActivity = BulBakalim.class;
                break;
            case "İkiser_Ritmik_Sayma":
                ilk = 2;
                // son stays 20, giving 2, 4, ... 20: ten buttons.
                adim = 2;
                txt_sayfa_no.setText("2/2");
                previousActivity = RitmikSaymalar.class;
                break;
            case "Beser_Ritmik_Sayma":
                ilk = 5;
                son = 50;
                adim = 5;
                txt_sayfa_no.setText("2/2");
                previousActivity = RitmikSaymalar.class;
                break;
            case "Birer_Geriye_Ritmik_Sayma":
                // 20'den 0'a geriye sayma
                ilk = 20;
                son = 0;
                adim = -1;
                txt_sayfa_no.setText("2/2");
                previousActivity = RitmikSaymalar.class;
                break;
            default:
                txt_sayfa_no.setText(" ");
                break;
        }
        // Count is (son - ilk) / adim + 1. Onar gives 90 / 10 + 1 = 10, 51 to 100 gives 50, and 20
        // down to 0 gives -20 / -1 + 1 = 21. The step must divide son - ilk evenly, or the last
        // number falls short of son.
        sayilar = new int[(son - ilk) / adim + 1];
        for (int i = 0; i < sayilar.length; i++) {
            sayilar[i] = ilk + i * adim;
        }

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        setupGame();
        playSound(R.raw.simdi_oyun_zamani);
    }

    /**
     * Builds one button per number, shuffles them into the grid and waits for the first number.
     */
    public final void setupGame() {
        beklenenIndex = 0;
        // A new list each time; the old buttons go with the old adapter.
        buttonList = new ArrayList<>();
        gridView.setNumColumns(5);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/ttkbBold.ttf");
        // Two- and three-digit numbers in five columns need a little less than the 32 of the
        // three-column digit game, and "100", about 2.1 em wide, must fit in a fifth of the screen
        // less the button's 24 dp of padding.
        float textSize = 28f;
        // The mask keeps only the size class; small and normal screens keep 28.
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                textSize = 44f;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                textSize = 56f;
                break;
        }
        // On a 360 dp wide screen, (360 / 5 - 24) / 2.2 is about 21.8, so 28 drops to 21.8; on an
        // 800 dp screen the limit is 61.8 and a large screen's 44 stays.
        textSize = Math.min(textSize, (getResources().getConfiguration().screenWidthDp / 5f - 24f) / 2.2f);
        for (int i = 0; i < sayilar.length; i++) {
            Button numberButton = new Button(this);
            // Ids start at 1 so that onClick can tell number buttons by the range 1 to
            // sayilar.length.
            numberButton.setId(i + 1);
            numberButton.setText(String.valueOf(sayilar[i]));
            numberButton.setTextSize(textSize);
            numberButton.setTypeface(font);
            // A single line keeps "100" from wrapping in a narrow cell.
            numberButton.setSingleLine(true);
            numberButton.setOnClickListener(this);
            // Yellow marks a number not found yet; found numbers turn green.
            applyTint(numberButton.getBackground(), Color.YELLOW);
            buttonList.add(numberButton);
        }
        // Shuffling changes the grid order but not the ids, so the expected tap order is still
        // that of sayilar.
        Collections.shuffle(buttonList, new Random());
        gridView.setAdapter(new ButtonAdapter(buttonList));
    }

    public final void playSound(int resId) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, resId);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_sol) {
            // Tekrarla: yeniden karıştır ve baştan başla
            if (mediaPlayer != null) {
                // reset stops the clip before the new round; playSound releases this player later.
                mediaPlayer.reset();
            }
            setupGame();
        } else if (id == R.id.txt_geri) {
            // Geri from 51-100 sets the 1-50 level first, because that page picks its range from
            // levelKey in onCreate.
            if (previousActivity == SaymaOyunu.class) {
                AppState.levelKey = "SaymaOyunu1_50";
            }
            startActivity(new Intent(this, previousActivity));
        } else if (id == R.id.txt_ileri) {
            // levelKey must be set before the start, since the new page reads it in onCreate.
            AppState.levelKey = "SaymaOyunu51_100";
            startActivity(new Intent(this, SaymaOyunu.class));
        } else if (id >= 1 && id <= sayilar.length) {
            // Only the button showing sayilar[beklenenIndex] advances the game; any other tap
            // plays the wrong sound and changes nothing.
            if (id - 1 == beklenenIndex) {
                // Doğru sayı: düğme yeşile döner ve kapanır
                v.setEnabled(false);
                applyTint(v.getBackground(), Color.GREEN);
                beklenenIndex++;
                // After the last number, applause replaces the usual right-answer sound.
                if (beklenenIndex == sayilar.length) {
                    playSound(R.raw.alkis_sesi);
                } else {
                    playSound(R.raw.dogru_);
                }
            } else {
                playSound(R.raw.yanlis);
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mediaPlayer == null) return;
                mediaPlayer.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mediaPlayer == null) return;
                // Volume zero mutes the clip, which keeps playing silently.
                mediaPlayer.setVolume(0.0f, 0.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer == null) return;
                mediaPlayer.setVolume(0.15f, 0.15f);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming Back opens the contents screen instead of finishing this one.
            startActivity(new Intent(this, Icindekiler.class));
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // playSound makes a new player after the player is released here.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
