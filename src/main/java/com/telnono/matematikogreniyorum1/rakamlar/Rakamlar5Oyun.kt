/*
 * Runs a digit-finding game screen: fifteen yellow-tinted buttons go into a three-column grid, six
 * of them showing the digit picked by AppState.categoryKey, and a three-part spoken instruction
 * plays. onStart builds the board and starts the instruction chain, which onCompletion advances
 * through sounds until soundIndex wraps back to 0. onClick counts taps on the six matching buttons
 * and plays applause on the sixth, plays a wrong-answer sound for the rest, and handles replay and
 * page navigation. One shared mediaPlayer field is replaced by every sound, stopped or reset in
 * onPause and released in onStop.
 */
package com.telnono.matematikogreniyorum1.rakamlar

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.TextView
import app.main.AppState
import app.main.BaseActivity
import app.main.ButtonAdapter
import com.telnono.matematikogreniyorum1.R
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler
import com.telnono.matematikogreniyorum1.saymalar.SaymaOyunu
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.Collections
import java.util.Random

class Rakamlar5Oyun : BaseActivity(), AudioManager.OnAudioFocusChangeListener, View.OnClickListener, MediaPlayer.OnCompletionListener {
    var mediaPlayer: MediaPlayer? = null
    /**
     * Counts correct taps since the last setupGame; each matching button is disabled once tapped,
     * so it can count only once and the total can reach 6 only when all six are found.
     */
    var correctCount: Byte = 0
    /**
     * Position in sounds for the instruction chain, set to 0 in onStart and again when the chain
     * runs past its last entry.
     */
    var soundIndex: Byte = 0
    var viewCache: HashMap<Int, View?>? = null
    /**
     * Entry 1 is overwritten by setupGame with the spoken name of the chosen digit, so the chain
     * plays intro, digit name, then the find-and-tap prompt.
     */
    val sounds = intArrayOf(R.raw.simdi_oyun_zamani, R.raw.bir, R.raw.rakamlarini_bulup_dokunabilirmisin)

    /**
     * A null lookup is stored too, but it is retried on the next call because only a non-null
     * entry skips findViewById.
     */
    fun findCachedView(id: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }

        var view = this.viewCache!![id]
        if (view == null) {
            view = this.findViewById<View>(id)
            this.viewCache!![id] = view
        }

        return view
    }

    fun setupGame() {
        this.correctCount = 0
        // Six buttons carry the chosen digit, the other nine each carry one of the remaining digits
        var digits = arrayOfNulls<String>(15)
        // If categoryKey matches none of "0" to "9", digits stays fifteen nulls, the buttons get
        // null text and sounds[1] keeps whatever it held before.
        when (AppState.categoryKey) {
            "0" -> {
                // For "0", indices 0..5 hold "0" and become buttons with ids 1..6, and indices
                // 6..14 hold 1..9 and become ids 7..15.
                digits = arrayOf<String?>("0", "0", "0", "0", "0", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
                this.sounds[1] = R.raw.sifir
            }
            "1" -> {
                digits = arrayOf<String?>("1", "1", "1", "1", "1", "1", "0", "2", "3", "4", "5", "6", "7", "8", "9")
                this.sounds[1] = R.raw.bir
            }
            "2" -> {
                digits = arrayOf<String?>("2", "2", "2", "2", "2", "2", "0", "1", "3", "4", "5", "6", "7", "8", "9")
                this.sounds[1] = R.raw.iki
            }
            "3" -> {
                digits = arrayOf<String?>("3", "3", "3", "3", "3", "3", "0", "1", "2", "4", "5", "6", "7", "8", "9")
                this.sounds[1] = R.raw.uc
            }
            "4" -> {
                digits = arrayOf<String?>("4", "4", "4", "4", "4", "4", "0", "1", "2", "3", "5", "6", "7", "8", "9")
                this.sounds[1] = R.raw.dort
            }
            "5" -> {
                digits = arrayOf<String?>("5", "5", "5", "5", "5", "5", "0", "1", "2", "3", "4", "6", "7", "8", "9")
                this.sounds[1] = R.raw.bes
            }
            "6" -> {
                digits = arrayOf<String?>("6", "6", "6", "6", "6", "6", "0", "1", "2", "3", "4", "5", "7", "8", "9")
                this.sounds[1] = R.raw.alti
            }
            "7" -> {
                digits = arrayOf<String?>("7", "7", "7", "7", "7", "7", "0", "1", "2", "3", "4", "5", "6", "8", "9")
                this.sounds[1] = R.raw.yedi
            }
            "8" -> {
                digits = arrayOf<String?>("8", "8", "8", "8", "8", "8", "0", "1", "2", "3", "4", "5", "6", "7", "9")
                this.sounds[1] = R.raw.sekiz
            }
            "9" -> {
                digits = arrayOf<String?>("9", "9", "9", "9", "9", "9", "0", "1", "2", "3", "4", "5", "6", "7", "8")
                this.sounds[1] = R.raw.dokuz
            }
        }

        // The shuffle runs only after every id is set, so the ids still mark which buttons are
        // correct while their grid order is random.
        val buttonList = ArrayList<Button>()
        (this.findCachedView(R.id.gridView1) as GridView).numColumns = 3
        val adapter = ButtonAdapter(buttonList)
        (this.findCachedView(R.id.gridView1) as GridView).adapter = adapter
        val saymaOyunu = SaymaOyunu()
        val buttonFont = Typeface.createFromAsset(this.assets, "fonts/ttkbBold.ttf")
        var index = 0

        // The loop leaves only through the index check, which shuffles the finished list and
        // returns.
        do {
            if (index >= digits.size) {
                Collections.shuffle(buttonList, Random())
                return
            }

            // Button ids 1..6 are the buttons showing the chosen digit
            val numberButton = Button(this)
            numberButton.id = index + 1
            numberButton.text = digits[index]
            numberButton.setTextSize(32.0f)
            numberButton.typeface = buttonFont
            numberButton.setOnClickListener(this)
            saymaOyunu.applyTint(numberButton.background, Color.YELLOW)
            buttonList.add(numberButton)
            // Large and xlarge screens get bigger text, others keep 32.
            when (this.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
                Configuration.SCREENLAYOUT_SIZE_LARGE -> numberButton.setTextSize(48.0f)
                Configuration.SCREENLAYOUT_SIZE_XLARGE -> numberButton.setTextSize(60.0f)
            }

            ++index
        } while (true)
    }

    /**
     * No completion listener is attached here, so tap sounds never move the instruction chain
     * forward. If MediaPlayer.create returns null, the field becomes null and start is skipped.
     */
    fun playSound(resId: Int) {
        this.mediaPlayer?.release()
        this.mediaPlayer = MediaPlayer.create(this, resId)
        this.mediaPlayer?.start()
    }

    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onAudioFocusChange(focusState: Int) {
        val volume: Float
        when (focusState) {
            // Focus that may duck drops to 0.15, a transient loss mutes without stopping, and a
            // gain restores full volume; any other state, including a permanent loss, leaves the
            // volume as it is.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> volume = 0.15f
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> volume = 0.0f
            AudioManager.AUDIOFOCUS_GAIN -> volume = 1.0f
            else -> return
        }

        this.mediaPlayer?.setVolume(volume, volume)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.txt_sol) {
            // Replay rebuilds the board with new enabled buttons and resets correctCount, but it
            // does not restart the instruction chain.
            this.mediaPlayer?.reset()

            this.setupGame()
        } else {
            val soundId: Int
            when (v.id) {
                // Only the generated ids 1 to 6 are correct; ids 7 to 15 fall through to the
                // wrong-answer branch.
                1, 2, 3, 4, 5, 6 -> {
                    this.playSound(R.raw.dogru_)
                    v.isEnabled = false
                    ++this.correctCount
                    // On the sixth tap, the dogru_ sound just started is released at once by the
                    // second playSound, which plays applause instead.
                    if (this.correctCount.toInt() == 6) {
                        soundId = R.raw.alkis_sesi
                    } else {
                        return
                    }
                }
                R.id.txt_geri -> {
                    AppState.roundCount = 4
                    // Navigation starts the next activity without finishing this one; its onStop
                    // then releases the player.
                    this.startActivity(Intent(this, Rakamlar34YaziDefteri::class.java))
                    return
                }
                R.id.txt_ileri -> {
                    this.startActivity(Intent(this, Rakamlar_6_NesneSayisi::class.java))
                    return
                }
                else -> soundId = R.raw.yanlis
            }

            this.playSound(soundId)
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        // With three sounds, finishing index 0 starts 1, finishing 1 starts 2, and finishing 2
        // makes the index 3, which is not below 3, so it resets to 0 and the chain stops. A
        // failure while creating or starting a player is caught and printed.
        ++this.soundIndex
        if (this.soundIndex < this.sounds.size) {
            try {
                this.mediaPlayer?.release()

                this.mediaPlayer = MediaPlayer.create(this, this.sounds[this.soundIndex.toInt()])
                this.mediaPlayer?.setOnCompletionListener(this)

                this.mediaPlayer?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            this.soundIndex = 0
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.rakam_oyunu)
        (this.findCachedView(R.id.txt_sayfa_no) as TextView).text = "5/" + this.getString(R.string.rakamlar_toplam_sayfa)
        (this.findCachedView(R.id.txt_sol) as TextView).text = this.getString(R.string.txt_tekrarla)
        (this.getSystemService(Context.AUDIO_SERVICE) as AudioManager).requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        (this.findCachedView(R.id.txt_sol) as TextView).setOnClickListener(this)
        (this.findCachedView(R.id.txt_geri) as TextView).setOnClickListener(this)
        (this.findCachedView(R.id.txt_ileri) as TextView).setOnClickListener(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back opens the contents screen instead of closing this one, and other
        // keys return false so default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.startActivity(Intent(this, Icindekiler::class.java))
            return true
        } else {
            return false
        }
    }

    public override fun onPause() {
        super.onPause()
        // A playing sound is stopped, otherwise the player is reset; either way it stays in the
        // field until onStop releases it.
        val player = this.mediaPlayer
        if (player != null) {
            if (player.isPlaying) {
                player.stop()
            } else {
                player.reset()
            }
        }
    }

    public override fun onStart() {
        super.onStart()
        // Because the board is rebuilt in onStart, returning to this screen discards progress and
        // replays the instructions from the start.
        this.setupGame()
        this.soundIndex = 0
        this.mediaPlayer = MediaPlayer.create(this, this.sounds[this.soundIndex.toInt()])
        this.mediaPlayer?.setOnCompletionListener(this)

        this.mediaPlayer?.start()
    }

    public override fun onDestroy() {
        super.onDestroy()
        (this.getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(this)
    }

    public override fun onStop() {
        super.onStop()
        this.mediaPlayer?.release()

        // Nulling the field after release makes the later ?. calls skip it until onStart or
        // playSound creates a new player.
        this.mediaPlayer = null
    }
}
