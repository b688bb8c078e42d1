package com.telnono.matematikogreniyorum1.saymalar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.BulBakalim;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.handlers.IntroCompletionListener;
import app.main.AppState;
import app.main.SoundSequence;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

// Ritmik Sayma Aktivitesi
public class RitmikSaymalar extends AppCompatActivity implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener {

    // UI bileşenleri
    public TextView pageNumberView, numberView;    // Geçerli sayıyı ve sayfa numarasını gösteren metin görünümü
    public TextView objectView;    // Sayılara karşılık gelen nesneleri gösteren metin görünümü
    public TextView playButton;    // Oynat/duraklat düğmesi için metin görünümü

    // Medya ve zamanlama bileşenleri
    public MediaPlayer mediaPlayer;  // Seslendirme için MediaPlayer örneği
    public Handler handler;    // Sayma adımlarını planlamak için işleyici

    public Class previousActivity; // Önceki etkinlik için sınıf referansı
    public Class nextActivity; // Sonraki etkinlik için sınıf referansı

    public String markPattern; // Sayıyı işaretlemek için kullanılan desen (ör. Onar_Ritmik_Sayma için "oooooooooo")
    /**
     * Index into the sound array of the next number to play; 0 means counting has not started or
     * has been reset.
     */
    public int position = 0; // Ses dizisindeki geçerli konumu izler
    public int step; // Adım boyutu (ör. Onar_Ritmik_Sayma için 10, Birer_Ritmik_Sayma için 1)
    public int currentNumber; // Geçerli sayı

    /**
     * Length of the shown prefix of markPattern in the backward mode; 21 is the full pattern of 20
     * marks and one newline.
     */
    public byte visibleChars = 21; // Birer_Geriye_Ritmik_Sayma için görünür karakter sayısı

    public final SoundSequence NUMBER_SEQUENCE = new SoundSequence(); // Ses dizisi tutucusu

    public int audioResId = R.raw.birden_yirmiye_sayalim; // Varsayılan ses dosyası

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(base));
    }

    // Aktiviteyi oluşturmak için çağrılan işlev
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ritmik_saymalar);

        // Ontanımlı değerler ayarlanıyor
        handler = new Handler(Looper.getMainLooper());

        // Sesin tam olarak çalınması için odağı alıyoruz
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Focus changes reach onAudioFocusChange, which only changes the volume of the current
            // player.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        mediaPlayer = new MediaPlayer();    // MediaPlayer örneği

        // Tekrarla metni butonları için TextView'ların hazırlanması
        playButton = findViewById(R.id.txt_sol);
        TextView backView = findViewById(R.id.txt_geri);
        pageNumberView = findViewById(R.id.txt_sayfa_no);
        TextView forwardView = findViewById(R.id.txt_ileri);
        TextView replayButton = findViewById(R.id.txt_sag);
        replayButton.setText(getString(R.string.txt_tekrarla));
        numberView = findViewById(R.id.txt_sayi);   // Sayı görünümü
        objectView = findViewById(R.id.txt_nesne);  // Nesne görünümü

        // Gezinme için onClick butonlarını ayarla
        backView.setOnClickListener(this);
        forwardView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        // Modun içindekilerden seçilmesi neticesinde gelecek değere göre içeriğe uygun öğeler atanması
        switch (AppState.categoryKey) {

            // İçindekiler kısmından alınan öğeye uygun parametrelerin atanması
            case "Onar_Ritmik_Sayma":
                setTitle("Onar ritmik sayma");

                audioResId = R.raw.onar_sayalim;
                pageNumberView.setText("1/3");

                // Dizi başlatma
                NUMBER_SEQUENCE.sounds = new int[]{R.raw.on, R.raw.yirmi, R.raw.otuz, R.raw.kirk, R.raw.elli,
                        R.raw.altmis, R.raw.yetmis, R.raw.seksen, R.raw.doksan, R.raw.yuz};
                objectView.setGravity(Gravity.CENTER_HORIZONTAL);

                markPattern = "oooooooooo";
                step = 10;
                currentNumber = step;
                previousActivity = Icindekiler.class;
                nextActivity = BulBakalim.class;
                break;

            case "20ye_kadar_olan_sayılar":
                setTitle("20'ye kadar sayılar");

                audioResId = R.raw.birden_yirmiye_sayalim;
                pageNumberView.setText("1/3");

                // Dizi başlatma
                NUMBER_SEQUENCE.sounds = new int[]{R.raw.bir, R.raw.iki, R.raw.uc, R.raw.dort, R.raw.bes,
                        R.raw.alti, R.raw.yedi, R.raw.sekiz, R.raw.dokuz, R.raw.on,
                        R.raw.on1, R.raw.on2, R.raw.on3, R.raw.on4, R.raw.on5,
                        R.raw.on6, R.raw.on7, R.raw.on8, R.raw.on9, R.raw.yirmi};

                markPattern = "o";
                step = 1;
                currentNumber = step;
                previousActivity = Icindekiler.class;
                nextActivity = BulBakalim.class;
                break;

            case "Birer_Ritmik_Sayma":
                setTitle("1'den 100'e kadar sayılar");

                audioResId = R.raw.birden_100e_sayalim;
                pageNumberView.setText("1/4");

                // Sıra başlatma
                NUMBER_SEQUENCE.sounds = new int[]{R.raw.bir, R.raw.iki, R.raw.uc, R.raw.dort, R.raw.bes,
                        R.raw.alti, R.raw.yedi, R.raw.sekiz, R.raw.dokuz, R.raw.on,
                        R.raw.on1, R.raw.on2, R.raw.on3, R.raw.on4, R.raw.on5,
                        R.raw.on6, R.raw.on7, R.raw.on8, R.raw.on9, R.raw.yirmi,
                        R.raw.yirmi1, R.raw.yirmi2, R.raw.yirmi3, R.raw.yirmi4, R.raw.yirmi5,
                        R.raw.yirmi6, R.raw.yirmi7, R.raw.yirmi8, R.raw.yirmi9, R.raw.otuz,
                        R.raw.otuz1, R.raw.otuz2, R.raw.otuz3, R.raw.otuz4, R.raw.otuz5,
                        R.raw.otuz6, R.raw.otuz7, R.raw.otuz8, R.raw.otuz9, R.raw.kirk,
                        R.raw.kirk1, R.raw.kirk2, R.raw.kirk3, R.raw.kirk4, R.raw.kirk5,
                        R.raw.kirk6, R.raw.kirk7, R.raw.kirk8, R.raw.kirk9, R.raw.elli,
                        R.raw.elli1, R.raw.elli2, R.raw.elli3, R.raw.elli4, R.raw.elli5,
                        R.raw.elli6, R.raw.elli7, R.raw.elli8, R.raw.elli9, R.raw.altmis,
                        R.raw.altmis1, R.raw.altmis2, R.raw.altmis3, R.raw.altmis4, R.raw.altmis5,
                        R.raw.altmis6, R.raw.altmis7, R.raw.altmis8, R.raw.altmis9, R.raw.yetmis,
                        R.raw.yetmis1, R.raw.yetmis2, R.raw.yetmis3, R.raw.yetmis4, R.raw.yetmis5,
                        R.raw.yetmis6, R.raw.yetmis7, R.raw.yetmis8, R.raw.yetmis9, R.raw.seksen,
                        R.raw.seksen1, R.raw.seksen2, R.raw.seksen3, R.raw.seksen4, R.raw.seksen5,
                        R.raw.seksen6, R.raw.seksen7, R.raw.seksen8, R.raw.seksen9, R.raw.doksan,
                        R.raw.doksan1, R.raw.doksan2, R.raw.doksan3, R.raw.doksan4, R.raw.doksan5,
                        R.raw.doksan6, R.raw.doksan7, R.raw.doksan8, R.raw.doksan9, R.raw.yuz};

                markPattern = "o";
                step = 1;
                currentNumber = step;
                previousActivity = Icindekiler.class;
                nextActivity = BulBakalim.class;
                break;

            case "İkiser_Ritmik_Sayma":
                setTitle("İkişer ritmik sayma");

                audioResId = R.raw.ikiser_sayalim;
                pageNumberView.setText("1/2");

                // Dizi başlatma
                NUMBER_SEQUENCE.sounds = new int[]{R.raw.iki, R.raw.dort, R.raw.alti, R.raw.sekiz, R.raw.on,
                        R.raw.on2, R.raw.on4, R.raw.on6, R.raw.on8, R.raw.yirmi};
                objectView.setGravity(Gravity.CENTER_HORIZONTAL);

                markPattern = "oo";
                step = 2;
                currentNumber = step;
                previousActivity = Icindekiler.class;
                nextActivity = SaymaOyunu.class;
                break;

            case "Beser_Ritmik_Sayma":
                setTitle("Beşer ritmik sayma");

                pageNumberView.setText("1/2");
                audioResId = R.raw.beser_sayalim;

                // Dizi başlatma
                NUMBER_SEQUENCE.sounds = new int[]{R.raw.bes, R.raw.on, R.raw.on5, R.raw.yirmi, R.raw.yirmi5,
                        R.raw.otuz, R.raw.otuz5, R.raw.kirk, R.raw.kirk5, R.raw.elli};
                objectView.setGravity(Gravity.CENTER_HORIZONTAL);

                markPattern = "ooooo";
                step = 5;
                currentNumber = step;
                previousActivity = Icindekiler.class;
                nextActivity = SaymaOyunu.class;
                break;

            case "Birer_Geriye_Ritmik_Sayma":
                setTitle("Birer geriye ritmik sayma");

                audioResId = R.raw.yirmiden_geriye_1er_sayalim;
                pageNumberView.setText("1/2");

                // NUMBER_SEQUENCE'da öğelerin tersine çevrilmiş sırası
                NUMBER_SEQUENCE.sounds = new int[]{R.raw.yirmi, R.raw.on9, R.raw.on8, R.raw.on7, R.raw.on6, R.raw.on5,
                        R.raw.on4, R.raw.on3, R.raw.on2, R.raw.on1, R.raw.on, R.raw.dokuz,
                        R.raw.sekiz, R.raw.yedi, R.raw.alti, R.raw.bes, R.raw.dort, R.raw.uc,
                        R.raw.iki, R.raw.bir, R.raw.sifir};

                markPattern = "oooooooooo\noooooooooo";
                // The backward mode starts with all 20 marks visible; the other modes start empty
                // and add marks per tick.
                objectView.append(markPattern);

                // The step is negative, so currentNumber counts down from 20 to 0, matching the 21
                // sounds including zero.
                step = -1; // Sayacı azalt
                currentNumber = 20; // 20'den başlayın
                previousActivity = Icindekiler.class;
                nextActivity = SaymaOyunu.class;
                break;

        }
        // Only the modes that append marks row by row get a screen-size dependent text size; the
        // other two keep the layout size.
        switch (AppState.categoryKey) {
            case "Onar_Ritmik_Sayma":
            case "İkiser_Ritmik_Sayma":
            case "Beser_Ritmik_Sayma":
            case "Birer_Ritmik_Sayma":
                // Farklı ekran boyutlarına göre objectView'ın metin boyutunun ayarlanması
                // Cihaz cep telefonu mu yoksa tablet mi olduğunu belirlemek için ekran boyutunu al
                int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                // Büyük ekranlarda metin boyutunu artır
                switch (screenSize) {
                    // Small screen sizes match no case and keep the size from the layout.
                    case Configuration.SCREENLAYOUT_SIZE_NORMAL -> objectView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                    case Configuration.SCREENLAYOUT_SIZE_LARGE -> objectView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                    case Configuration.SCREENLAYOUT_SIZE_XLARGE -> objectView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 55);
                }
                break;
        }


        // Oynatma durumunu başlat
        AppState.paused = false;

        // Giriş sesini çal
        mediaPlayer.release();    // ilk oynatıcıyı serbest bırak
        mediaPlayer = MediaPlayer.create(this, audioResId);
        // Counting does not start here; the completion listener receives this activity and runs
        // after the intro sound ends.
        mediaPlayer.start();

        // Giriş sesi bittiğinde dinleyici devreye girer.
        mediaPlayer.setOnCompletionListener(new IntroCompletionListener(this));
    }

    // Sayma döngüsünü başlatır: sayıları sırayla gösterir, işaretler ve seslendirir
    public final void playOMusic() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The loop runs while position is inside SoundSequence.sounds, read statically,
                // while onCreate assigns through the NUMBER_SEQUENCE instance; both reach the same
                // array only if sounds is a static field. One sound is played per tick, so the
                // array length sets how many numbers are shown.
                if (SoundSequence.sounds != null && position < SoundSequence.sounds.length) {
                    // Sayıyı güncelle
                    String oldNumber = String.valueOf(currentNumber);

                    // Sayıyı güncelle
                    numberView.setText(oldNumber);

                    switch (AppState.categoryKey) {
                        case "20ye_kadar_olan_sayılar":
                        case "Birer_Ritmik_Sayma":
                            // For the step-1 modes a line break goes in before 11, 21, 31 and so
                            // on, so each row holds ten marks, for example 1..10 on the first row
                            // and 11..20 on the second.
                            if (currentNumber >= 10 && currentNumber % 10 == 1) {
                                objectView.append("\n"); // Her 10 öğenin sonunda yeni bir satır ekleyin
                            }
                            objectView.append(markPattern);
                            break;

                        case "Onar_Ritmik_Sayma":
                            // For the step-10 mode each value 20, 30, ... starts a new row, so
                            // every row holds one group of ten marks.
                            if (currentNumber >= 20 && currentNumber % 10 == 0) {
                                objectView.append("\n"); // Her 10 öğenin sonunda yeni bir satır ekleyin
                            }
                            objectView.append(markPattern);
                            break;

                        case "İkiser_Ritmik_Sayma":
                            // Every even value after 2 starts a new row, so each row shows one
                            // pair of marks.
                            if (currentNumber > 2 && currentNumber %2 == 0) {
                                // Her yeni sayı için yeni bir satıra atla
                                objectView.append("\n");
                            }
                            objectView.append(markPattern);
                            break;

                        case "Beser_Ritmik_Sayma":
                            // Every multiple of 5 after 5 starts a new row, so each row shows one
                            // group of five marks.
                            if (currentNumber > 5 && currentNumber % 5 == 0) {
                                objectView.append("\n"); // Her 5 öğenin sonunda yeni bir satır ekleyin
                            }
                            objectView.append(markPattern);
                            break;

                        case "Birer_Geriye_Ritmik_Sayma":

                            // Desendeki satır sonu karakterini atla
                            if (visibleChars == 10) {
                                visibleChars--;
                            }
                            // Shows the first visibleChars characters of "oooooooooo\noooooooooo"
                            // (21 chars: ten marks, a newline at index 10, ten marks), then
                            // decrements. Starting at 21 the full pattern shows; each tick removes
                            // one mark. When the count reaches 10 it is stepped to 9 first, so the
                            // newline is dropped together with the last mark of the first row
                            // instead of taking a tick of its own.
                            objectView.setText(markPattern.substring(0, visibleChars--));
                            // markPattern'ın başından geriye doğru işaretli gösterir

                            break;
                    }

                    // Güncellenmiş parametrelerle MediaPlayer'ı Yeniden Başlat
                    if (mediaPlayer != null) {
                        // Releases the previous player before a new one is created for the next
                        // sound.
                        mediaPlayer.release();    // mevcut medyayı serbest bırak
                    }
                    // tekrar seslendir
                    if (SoundSequence.sounds != null) {    // Ses dizisi varsa
                        // The sound index is position, which runs in step with currentNumber: the
                        // sound for the number shown at this tick is played. MediaPlayer.create
                        // returns a new player for each sound.
                        mediaPlayer = MediaPlayer.create(RitmikSaymalar.this, SoundSequence.sounds[position]);  // Sıradaki ses numarasını ses oynat
                        mediaPlayer.start();
                    }

                    // İlk sayı çalındığında ekran açık tutulur.
                    if (position == 0) {
                        // Keeps the screen on only while counting runs; the end branch below
                        // clears the flag again.
                        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    // Pozisyonu ve geçerli sayıyı güncelle
                    position++;
                    // Advances after playing, so the shown number and the played sound refer to
                    // the same step; for the backward mode step is -1, giving 20, 19, ... 0.
                    currentNumber +=step;

                    // Sonraki seslendirme için zamanlayıcı planlamak için çalışabilir olanı yeniden gönder
                    handler.postDelayed(this, 2500);
                } else {
                    // Dizi bittiğinde seslendirmeyi durdur
                    AppState.paused = true;
                    // Buton bilgisini tekrar ayarla
                    playButton.setText(getString(R.string.txt_oynat));
                    // Ekranın açık kalma bayrağını kaldır.
                    getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // Reset position and current number as needed
                    position = 0;
                    // Restores the start state so the next press of play begins from the first
                    // number; the backward mode also resets to 20 and the full 21-character
                    // pattern.
                    currentNumber = step; // Başlangıç sayısına dön
                    if ("Birer_Geriye_Ritmik_Sayma".equals(AppState.categoryKey)) {
                        currentNumber = 20;
                        visibleChars = 21;
                    }
                }
            }
        };
        // The first number comes 1.5 seconds after play is pressed.
        handler.postDelayed(runnable, 1500);    // İlk yürütmeden önce 1500 milisaniye bekle
    }

    // Ses odağı değişikliklerini işler
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Ses odağı geri alındı, sesi normal seviyesine getir.
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Odak geçici olarak kısılarak paylaşılıyor, sesi kıstık.
                if (mediaPlayer != null) {
                    // Ducking lowers the volume to 15 percent instead of stopping the count.
                    mediaPlayer.setVolume(0.15f, 0.15f);
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Odak geçici olarak kaybedildi, sesi kapat.
                if (mediaPlayer != null) {
                    // On transient loss the sound is muted but the counting ticks keep running.
                    mediaPlayer.setVolume(0.0f, 0.0f);
                }
                break;
        }
    }


    // Oynat/duraklat, tekrarla ve gezinme düğmeleri için tıklamaları işler.
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_sol) { // Oynat/duraklat düğmesi için
            if (!AppState.paused) {
                AppState.paused = true; // Duraklatılmış olarak ayarlayın.
                playButton.setText(getString(R.string.txt_oynat)); // Düğme metnini güncelle.
                // Removing all pending callbacks stops the counting chain; position and
                // currentNumber are kept so play resumes where it stopped.
                handler.removeCallbacksAndMessages(null); // Tüm tutamak geri aramalarını kaldır ve onları çalıştırmayın.
                // Medya oynatıcı mevcutsa ve oynatılıyorsa, durdurun ve sıfırlayın.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset(); // Medya oynatıcıyı sıfırlama.
                }
                return;
            } else {
                AppState.paused = false; // Oynamaya hazır olarak ayarlayın.
                playButton.setText(getString(R.string.txt_duraklat)); // Düğme metnini güncelleyin.
                // Views are cleared only when starting from the beginning; after a pause
                // mid-sequence the marks already shown stay and counting resumes from position.
                if (position == 0) {
                    numberView.setText(""); // Sayı görünümünü temizle.
                    objectView.setText(""); // Nesne görünümünü temizle.
                }
            }
        } else if (v.getId() == R.id.txt_sag) { // Replay butonu için
            // Pending ticks are removed before the state is reset, so an old tick cannot run with
            // the reset position.
            handler.removeCallbacksAndMessages(null); // Tüm tutamak geri aramalarını kaldır ve onları çalıştırmayın.
            // Medya oynatıcı oynatılıyorsa, durdurun.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            position = 0; // Konumu sıfırla.
            currentNumber = step; // Geçerli sayıyı adım değerine sıfırlayın.
            numberView.setText(""); // Sayı görünümünü temizle.
            objectView.setText(""); // Nesne görünümünü temizle.
            // The backward mode does not start at step, so its start values are set here, matching
            // the end branch in playOMusic.
            if ("Birer_Geriye_Ritmik_Sayma".equals(AppState.categoryKey)) { // Geri sayma modunu kontrol edin.
                currentNumber = 20; // Geçerli sayıyı 20 olarak ayarlayın.
                visibleChars = 21; // Görünür karakterleri 21 olarak ayarlayın.
            }
            AppState.paused = false; // Oynamaya hazır olarak ayarlayın.
            playButton.setText(getString(R.string.txt_duraklat)); // Düğme metnini güncelleyin.
        } else if (v.getId() == R.id.txt_geri) {
            // Önceki aktiviteyi başlat.
            Intent previousIntent = new Intent(this, previousActivity);
            startActivity(previousIntent);
            return;

        } else if (v.getId() == R.id.txt_ileri) {
            // Bir sonraki etkinliği başlat.
            Intent nextIntent = new Intent(this, nextActivity);
            startActivity(nextIntent);
            return;
        } else {
            return;
        }
        // Sayma döngüsünü başlat.
        playOMusic();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always opens the contents screen, whatever previousActivity holds.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // Geri tuşunun işlenmesi
            Intent previousIntent = new Intent(this, Icindekiler.class); // İçindekiler etkinliğini başlat.
            startActivity(previousIntent);
            return true;
        }
        return false;
    }

    // Ses odağını bırakır
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
    }

    // Duraklatıldığında oynatmayı durdurur ve medya oynatıcı kaynaklarını serbest bırakır.
    @Override
    public void onPause() {
        super.onPause();
        // The counting chain is stopped first so that no tick runs after the player below is
        // released and set to null.
        handler.removeCallbacksAndMessages(null); // Tüm tutamak geri aramalarını kaldır
        AppState.paused = true; // Duraklatılmış olarak ayarlayın
        playButton.setText(getString(R.string.txt_oynat)); // Düğme metnini güncelleyin
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop(); // Medya oynatıcıyı durdurun
            }
            mediaPlayer.release(); // Medya oynatıcı kaynaklarını serbest bırakın
            // With mediaPlayer null, the null checks in the focus handler and in the tick skip the
            // player, and the tick creates a new one.
            mediaPlayer = null; // Medya oynatıcı referansını temizle
        }
    }

}
