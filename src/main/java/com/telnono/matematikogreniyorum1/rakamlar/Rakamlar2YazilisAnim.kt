/*
 * Plays a short narrated lesson on how one digit is written, chosen by AppState.categoryKey.
 * MediaPlayer voice clips from anim alternate with replays of that digit's video in ExoPlayer.
 * beginLesson resets the step counter and queues the first clip. Each clip's onCompletion either
 * queues the next clip through soundPlay or restarts the video through videoPause, and the video's
 * ended state queues the clip after it. Both delayed steps go through gecisRunnable on one
 * main-thread handler, and the loading, pausing and ready flags tell the play button which step to
 * resume.
 */
package com.telnono.matematikogreniyorum1.rakamlar

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import com.telnono.matematikogreniyorum1.R
import com.telnono.matematikogreniyorum1.ortakSiniflar.Icindekiler

import app.main.AppState
import app.main.BaseActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.rakam_yazilis_animasyonu.*

class Rakamlar2YazilisAnim : BaseActivity(), MediaPlayer.OnCompletionListener,
    AudioManager.OnAudioFocusChangeListener {
    // True from a soundPlay call until its posted runnable has started the clip, so resuming in
    // that window posts the clip again.
    private var loading = false
    // True from a videoPause call until its runnable starts the video; resuming in that window
    // posts videoPause again.
    private var pausing = false
    private var mp: MediaPlayer? = null
    private lateinit var handler: Handler
    private lateinit var gecisRunnable: Runnable
    private var player: SimpleExoPlayer? = null
    // Clip position in milliseconds, saved when the user pauses a playing clip and sought back to
    // on resume.
    private var sonSes = 0
    // Clips finished since beginLesson; values 2, 4 and 5 mean the video is the current step, and
    // 6 means the lesson is over.
    private var counterVideo = 0
    private var ses1 = R.raw.vd_sifir
    private var kapaliRakam = R.raw.bir

    // False while the video has been started and has not yet ended, which makes resume continue
    // the video.
    private var ready = true

    private val anim = intArrayOf(
        R.raw.bir,
        R.raw.rakaminin_nasil_yazildigini_ogrenelim,
        R.raw.bir,
        R.raw.rakaminin_nasil_yazildigini_gordunmu,
        R.raw.simdide_gozlerini_kapa_ve_aynisisini_yazmaya_calis,
        R.raw.parmaginla_havada_yeterince
    ) // entries 0 and 2 are replaced by the digit of the current page

    // Video position in milliseconds that every replay seeks to before playing.
    private var videoStart = 10L

    // Digit videos indexed by digit 0 through 9; onCreate picks one as ses1.
    private val vdses = intArrayOf(
        R.raw.vd_sifir,
        R.raw.vd_bir,
        R.raw.vd_iki,
        R.raw.vd_uc,
        R.raw.vd_dort,
        R.raw.vd_bes,
        R.raw.vd_alti,
        R.raw.vd_yedi,
        R.raw.vd_sekiz,
        R.raw.vd_dokuz
    )

    // Spoken digit clips, indexed like vdses.
    private val rakam = intArrayOf(
        R.raw.sifir,
        R.raw.bir,
        R.raw.iki,
        R.raw.uc,
        R.raw.dort,
        R.raw.bes,
        R.raw.alti,
        R.raw.yedi,
        R.raw.sekiz,
        R.raw.dokuz
    )

    /**
     * Releases the current clip's player and plays the next audio clip after the given delay.
     */
    private fun soundPlay(millis: Long) {
        loading = true
        mp?.release()
        mp = null
        // Only the latest runnable is kept, so removeCallbacks cancels just this pending step.
        gecisRunnable = Runnable {
            try {
                mp = MediaPlayer.create(this, anim[AppState.index])
                mp?.setOnCompletionListener(this)
                mp?.start()
                // Incrementing after start plays anim[0] to anim[5] in order, leaving index at 6
                // after the last clip.
                AppState.index++
                loading = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        handler.postDelayed(gecisRunnable, millis)
    }

    // The video is prepared but held at videoStart with playWhenReady false, so nothing plays
    // until videoPause starts it.
    fun setupPlayer() {
        player = SimpleExoPlayer.Builder(this).build()
        videoview.setKeepContentOnPlayerReset(true) // keeps the last frame when the player is reset
        videoview.setShutterBackgroundColor(Color.TRANSPARENT)
        videoview.player = player

        val userAgent =
            Util.getUserAgent(this, "testapp") // name of our application
        val dataSourceFactory: DefaultDataSourceFactory = DefaultDataSourceFactory(this, userAgent)

        val videoUri: Uri = RawResourceDataSource.buildRawResourceUri(ses1)
        val mediaItem: MediaItem = MediaItem.Builder().setUri(videoUri).build()

        val mediaSource: MediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem)
        player!!.setMediaSource(mediaSource)
        player!!.playWhenReady = false
        player?.seekTo(videoStart)
        player!!.prepare()

        //what to do when video ends
        player?.addListener(
            object : Player.EventListener {
                // counterVideo still holds the step that started the video (2, 4 or 5), so the
                // clip at AppState.index is queued one second later; while paused, nothing is
                // queued.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        ready = true
                        if (!AppState.paused) {
                            if (counterVideo == 2 || counterVideo == 4 || counterVideo == 5) {
                                soundPlay(1000)
                            }
                        }
                    }
                }
            }
        )
    }

    // Opens the contents screen before the default handling finishes this activity.
    override fun onBackPressed() {
        startActivity(Intent(this@Rakamlar2YazilisAnim, Icindekiler::class.java))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rakam_yazilis_animasyonu)

        val am: AudioManager =
            getSystemService(Context.AUDIO_SERVICE) as AudioManager
        am.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )

        handler = Handler(Looper.getMainLooper())
        // An empty runnable makes gecisRunnable initialised before any removeCallbacks call.
        gecisRunnable = Runnable {}

        txt_sayfa_no.text = "2/" + getString(R.string.rakamlar_toplam_sayfa)

        // categoryKey selects both the digit video and the spoken digit, so it must be in 0..9 or the
        // array lookups throw.
        ses1 = vdses[AppState.categoryKey.toInt()]
        kapaliRakam = rakam[AppState.categoryKey.toInt()]
        anim[0] = kapaliRakam
        anim[2] = kapaliRakam

        txt_sol.setOnClickListener {
            when (AppState.paused) {
                true -> {
                    AppState.paused = false
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    // Resume continues whichever step was interrupted: a pending video start, a
                    // pending clip, a video mid-play, or otherwise the saved clip.
                    if (pausing) videoPause(100) else if (loading) soundPlay(100) else if (!ready) {
                        player?.playWhenReady = true
                    } else {
                        mp?.seekTo(sonSes)
                        // At 6 onCompletion has already ended the lesson, so play restarts it from
                        // the first clip and rewinds the video, held paused.
                        if (counterVideo == 6) {
                            beginLesson()
                            player?.seekTo(100)
                            player!!.prepare()
                            player!!.playWhenReady = false
                        } else {
                            mp?.setOnCompletionListener(this)
                            mp?.start()
                        }
                    }
                    txt_sol.text = getString(R.string.txt_duraklat)
                }
                false -> {
                    AppState.paused = true
                    // The loading or pausing flag stays set, so resume can post the cancelled step
                    // again.
                    handler.removeCallbacks(gecisRunnable)
                    if (mp != null && mp!!.isPlaying) {
                        sonSes = mp!!.currentPosition
                        mp!!.pause()
                    }
                    if (player != null && player!!.isPlaying) {
                        // ready stays false here, so resume continues the video from the same
                        // spot.
                        player!!.playWhenReady = false
                    }
                    txt_sol.text = getString(R.string.txt_oynat)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }
        txt_geri.setOnClickListener {
            startActivity(Intent(this@Rakamlar2YazilisAnim, Rakamlar_1_Giris::class.java))
        }
        txt_ileri.setOnClickListener {
            AppState.roundCount = 3
            startActivity(Intent(this@Rakamlar2YazilisAnim, Rakamlar34YaziDefteri::class.java))
        }
    }

    // After the delay the video is rewound to videoStart and played; its end is handled by the
    // listener in setupPlayer.
    private fun videoPause(millis: Long) {
        ready = false
        pausing = true
        gecisRunnable = Runnable {
            try {
                player?.seekTo(videoStart)
                player!!.playWhenReady = true
                pausing = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        handler.postDelayed(gecisRunnable, millis)
    }

    // Example: after one second anim[0], the digit name, plays; when it finishes, counterVideo
    // becomes 1 and anim[1] follows.
    private fun beginLesson() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        counterVideo = 0
        AppState.index = 0
        soundPlay(1000)
        AppState.paused = false
        txt_sol.text = getString(R.string.txt_duraklat)
    }

    /**
     * Stops pending playback and releases the player on older API levels.
     */
    public override fun onPause() {
        super.onPause()
        // Cancelling first keeps a queued step from starting playback while the activity is
        // hidden.
        handler.removeCallbacks(gecisRunnable)
        mp?.reset()
        AppState.paused = true
        txt_sol.text = getString(R.string.txt_oynat)
        // Below API N the player is released here and rebuilt in onResume; from N on, onStop and
        // onStart do this instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (player != null) {
                player!!.release()
                player = null
            }
        }
    }

    override fun onStop() {
        super.onStop()
        mp?.release()
        mp = null
        // The view is detached before the player may be released below.
        videoview.player = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (player != null) {
                player!!.release()
                player = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(this)
    }

    // Example: after anim[1] ends, counterVideo goes from 1 to 2 and the video replays one second
    // later.
    override fun onCompletion(mp: MediaPlayer) {
        // steps 1 and 3 play the next clip, 2, 4 and 5 replay the video, from 6 on the lesson ends
        when (++counterVideo) {
            in 6..Int.MAX_VALUE -> {
                AppState.paused = true
                txt_sol.text = getString(R.string.txt_oynat)
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            1, 3 -> {
                soundPlay(0)
            }
            2, 4, 5 -> {
                videoPause(1000)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The lesson starts again from the first clip each time the activity becomes visible.
        beginLesson()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setupPlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Below API N this rebuilds the player released in onPause; the null check builds one
        // whenever none exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || player == null) {
            setupPlayer()
        }
    }

    // Views inflated in this activity pass through ViewPump's interceptors.
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            ViewPumpContextWrapper
                .wrap(newBase)
        )
    }

    // Only the voice clip volume follows audio focus: 15% when ducking, muted on a transient loss,
    // full again on gain.
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> mp?.setVolume(0.15f, 0.15f)
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> mp?.setVolume(0f, 0f)
            AudioManager.AUDIOFOCUS_GAIN -> mp?.setVolume(1f, 1f)
        }
    }
}
