/*
 * Runs a digit-writing page: an ExoPlayer view loops a raw video of the chosen digit on tap, Glide
 * shows an image, a MediaPlayer speaks narration, and the child draws on a canvas that every
 * navigation button clears. onCreate reads AppState.categoryKey once to fix the digit's audio,
 * video and image, while AppState.roundCount (3 or 4) selects which of two pages updatePage shows.
 * The back and next buttons switch between those pages in place or leave for other activities at
 * the ends. The ExoPlayer is built and released at different lifecycle points depending on the API
 * level, and audio focus is held from onCreate until onDestroy.
 */
package com.telnono.matematikogreniyorum1.rakamlar

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import app.main.AppState
import app.main.BaseActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import com.telnono.matematikogreniyorum1.R
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler
import com.bumptech.glide.Glide
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.yazidefteri.*

class Rakamlar34YaziDefteri : BaseActivity(), AudioManager.OnAudioFocusChangeListener {

    private var mediaPlayer: MediaPlayer? = null
    private var exoPlayer: SimpleExoPlayer? = null

    private var videoResId: Int = R.raw.vd_sifir
    private var audioResId: Int = R.raw.bir
    private var imageResId: Int = R.drawable.yazidefteri
    // Start offset in milliseconds that both initPlayer and restartVideo seek to before playing.
    private var seekPositionMs = 10L

    // Does nothing while exoPlayer is null, which on API 24 and above covers the time from onStop
    // until the next onStart.
    private fun restartVideo() {
        exoPlayer?.let {
            it.seekTo(seekPositionMs)
            it.prepare()
            it.playWhenReady = true
        }
    }

    // Builds a new player on every call, so callers only call it when no live player is held:
    // onStart on API 24+, or onResume before API 24 or when exoPlayer is still null.
    private fun initPlayer() {
        exoPlayer = SimpleExoPlayer.Builder(this).build()

        mvideoview.setShutterBackgroundColor(Color.TRANSPARENT)
        // With a transparent shutter, this keeps the last rendered frame on screen across player
        // resets instead of blanking the view.
        mvideoview.setKeepContentOnPlayerReset(true)
        mvideoview.setPlayer(exoPlayer)
        val userAgent = Util.getUserAgent(this, "testapp")
        val dataSourceFactory = DefaultDataSourceFactory(this, userAgent)
        val mediaItem = MediaItem.Builder().setUri(RawResourceDataSource.buildRawResourceUri(videoResId)).build()

        // Progressive media source for the raw video
        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        // exoPlayer was assigned at the top of this method on the same thread, so these non-null
        // assertions hold here.
        exoPlayer!!.setMediaSource(videoSource)

        exoPlayer?.seekTo(seekPositionMs)
        exoPlayer!!.prepare()
        exoPlayer!!.playWhenReady = true
        exoPlayer?.addListener(PlayerEventListener())
    }

    // On page 3 it shows the digit's image with one fixed narration. On any other round it shows
    // the plain notebook image, then plays the digit's own sound followed by a second clip. Each
    // branch releases the previous MediaPlayer first, so repeated calls (onCreate and then
    // onStart) leave only the newest narration playing.
    private fun updatePage() {
        if (AppState.roundCount == 3) {
            setTitle(R.string.r1_3)
            Glide.with(this)
                .load(imageResId).into(iv_yazidefteri)
            // The old player is released before it is replaced.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(
                this,
                R.raw.parmakla_gosterilen_yerden
            )
            mediaPlayer?.start()
        } else {
            setTitle(R.string.r1_4)
            Glide.with(this)
                .load(R.drawable.yazidefteri).into(iv_yazidefteri)
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(this, audioResId)
            mediaPlayer?.start()
            // The replacement player gets no completion listener, so the chain stops after the
            // second clip.
            mediaPlayer?.setOnCompletionListener {
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer.create(
                    this,
                    R.raw.rakamini_ekrana_yaz
                )
                mediaPlayer?.start()
            }
        }
        // Builds text such as "4/" followed by the total-pages string.
        txt_sayfa_no.text = AppState.roundCount.toString()
        txt_sayfa_no.append("/")
        txt_sayfa_no.append(getString(R.string.rakamlar_toplam_sayfa))
    }

    // Opens Icindekiler and then lets the default handling finish this activity.
    override fun onBackPressed() {
        startActivity(Intent(this, Icindekiler::class.java))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yazidefteri)

        val myAudioManager =
            getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The returned focus result is ignored, so playback starts even if focus is denied.
        myAudioManager.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )

        // An unmatched value of categoryKey keeps the defaults, which are the sound for one with
        // the video for zero.
        when (AppState.categoryKey) {
            "0" -> setMediaResources(
                R.raw.sifir,
                R.raw.vd_sifir,
                R.drawable.noktali0
            )
            "1" -> setMediaResources(
                R.raw.bir,
                R.raw.vd_bir,
                R.drawable.noktali1
            )
            "2" -> setMediaResources(
                R.raw.iki,
                R.raw.vd_iki,
                R.drawable.noktali2
            )
            "3" -> setMediaResources(
                R.raw.uc,
                R.raw.vd_uc,
                R.drawable.noktali3
            )
            "4" -> setMediaResources(
                R.raw.dort,
                R.raw.vd_dort,
                R.drawable.noktali4
            )
            "5" -> setMediaResources(
                R.raw.bes,
                R.raw.vd_bes,
                R.drawable.noktali5
            )
            "6" -> setMediaResources(
                R.raw.alti,
                R.raw.vd_alti,
                R.drawable.noktali6
            )
            "7" -> setMediaResources(
                R.raw.yedi,
                R.raw.vd_yedi,
                R.drawable.noktali7
            )
            "8" -> setMediaResources(
                R.raw.sekiz,
                R.raw.vd_sekiz,
                R.drawable.noktali8
            )
            "9" -> setMediaResources(
                R.raw.dokuz,
                R.raw.vd_dokuz,
                R.drawable.noktali9
            )
        }
        updatePage()

        llvideo.setOnClickListener {
            restartVideo()
        }

        // From page 4 it returns to page 3 in place; from page 3 it opens Rakamlar2YazilisAnim
        // without finishing this activity. Any other roundCount only clears the canvas.
        txt_geri.setOnClickListener {
            signature_canvas.clearDrawing()
            when (AppState.roundCount) {
                4 -> {
                    AppState.roundCount = 3
                    updatePage()
                    restartVideo()
                }
                3 -> {
                    // This assigns the activity's own intent property, so getIntent also returns
                    // the new Intent afterwards.
                    intent = Intent(this, Rakamlar2YazilisAnim::class.java)
                    startActivity(intent)
                }
            }
        }

        // Mirrors the back button: page 3 advances to page 4 in place, and page 4 opens
        // Rakamlar5Oyun.
        txt_ileri.setOnClickListener {
            signature_canvas.clearDrawing()
            when (AppState.roundCount) {
                3 -> {
                    AppState.roundCount = 4
                    updatePage()
                    restartVideo()
                }
                4 -> {
                    intent = Intent(this, Rakamlar5Oyun::class.java)
                    startActivity(intent)
                }
            }
        }

        img_sag.setOnClickListener {
            signature_canvas.clearDrawing()
        }
    }

    // Only the narration MediaPlayer is adjusted, not the ExoPlayer video. For example, a
    // transient loss that allows ducking sets both channels to 0.15. A permanent AUDIOFOCUS_LOSS
    // falls into else and leaves the volume unchanged.
    override fun onAudioFocusChange(focusChange: Int) {
        val volume: Float
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                volume = 1.0f
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                volume = 0.0f
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                volume = 0.15f
            }
            else -> return
        }
        mediaPlayer?.setVolume(volume, volume)
    }

    override fun onPause() {
        super.onPause()
        // reset returns the player to the idle state and stops narration, but the object is kept
        // until onStop releases it.
        mediaPlayer?.reset()
        // Before API 24 the player is released here and rebuilt in onResume; from API 24 on,
        // onStop and onStart handle this instead.
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            exoPlayer?.let {
                it.release()
                exoPlayer = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On API 24+ onStart has usually built the player already, so the null check avoids
        // building a second one.
        if (Util.SDK_INT < Build.VERSION_CODES.N || exoPlayer == null) {
            initPlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            initPlayer()
        }
        // Replays the current page's narration each time the activity becomes visible again.
        updatePage()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer?.release()
        mediaPlayer = null
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            exoPlayer?.let {
                it.release()
                exoPlayer = null
            }
        }
    }

    // Gives up the focus requested in onCreate, using the same listener instance.
    override fun onDestroy() {
        super.onDestroy()
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(this)
    }

    // Only stores the IDs; they take effect on the next initPlayer and updatePage calls.
    private fun setMediaResources(audio: Int, video: Int, image: Int) {
        audioResId = audio
        imageResId = image
        videoResId = video
    }

    // A nested class with no reference to the activity; initPlayer attaches a new instance to each
    // player it builds.
    class PlayerEventListener : Player.EventListener {
        // Player state changes need no handling here
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) { }
    }

    // Wraps the base context so ViewPump interceptors apply when this activity's views are
    // inflated.
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
