/*
 * Walks the pages for the digit 4, picked through AppState.categoryKey: the apple intro, the
 * writing video, the two notebook pages, the digit hunt and the apple-count quiz that ends on
 * TestSonu. Animation frames wait for the clock and sound comes from the MediaPlayers recorded in
 * players. So each test moves time with play, checks clips by their raw resource and checks views
 * by visibility and alpha. The writing videos run on ExoPlayer's own thread, so those tests spin
 * the clock against real time with playUntil. AppState.roundCount carries which notebook page to
 * show between activities, and the quiz leaves its score in AppState.correctCount.
 */
package com.telnono.matematikogreniyorum1.rakamlar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.telnono.matematikogreniyorum1.AppTest;
import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.TestSonu;
import com.telnono.matematikogreniyorum1.yardimciSiniflar.CanvasView;

import app.main.AppState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/** The digit pages 1–6 for the digit 4. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy Path keeps its points after reset()
public class RakamlarTest extends AppTest {
    @Before
    public void digitFour() {
        AppState.categoryKey = "4";
        // Animation frames wait for the clock, so the fades take their real time.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * The clip of the player made last, which is the one heard most recently.
     */
    private int lastClip() {
        return clip(players.get(players.size() - 1));
    }

    /** Lets the clock run until done holds, for at most 30 s of real time: ExoPlayer plays on its own thread. */
    private static void playUntil(BooleanSupplier done) throws InterruptedException {
        // The 30 s cap is wall time, not clock time. If done never holds, the loop just ends and
        // the assertion after it reports the failure. The 1 ms sleep gives the player thread room
        // to move on.
        for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            play(10);
            Thread.sleep(1);
        }
    }

    private static boolean shown(View v) {
        // A view still fading in fails this check: the view alpha and, for images, the image alpha
        // must both be at full.
        return v.getVisibility() == View.VISIBLE && v.getAlpha() == 1f
                && (!(v instanceof ImageView) || ((ImageView) v).getImageAlpha() == 255);
    }

    private static void assertApples(Rakamlar_1_Giris a, int count) {
        ImageView[] apples = {a.imageView1, a.imageView2, a.imageView3, a.imageView4, a.imageView5,
                a.imageView6, a.imageView7, a.imageView8, a.imageView9};
        // Apple i is expected shown exactly when i < count, so a count of 4 means apples 1–4 are
        // shown and 5–9 hidden.
        for (int i = 0; i < 9; i++) assertEquals("apple " + (i + 1), i < count, shown(apples[i]));
    }

    @Test
    public void page1RevealsTheDigitsApplesThroughItsClipChain() {
        Rakamlar_1_Giris a = open(Rakamlar_1_Giris.class);
        assertEquals("4", ((TextView) a.findViewById(R.id.tv_rakam)).getText().toString());
        assertEquals(R.raw.giris_anlatim, clip(a.mediaPlayer));
        assertApples(a, 0); // rakam_giris.xml must start the apples hidden
        play(100 + 1600); // the intro ends, the first apple starts with its number clip
        assertEquals(R.raw.bir, clip(a.mediaPlayer));
        // Only visibility is checked, since the first apple has just started to appear.
        assertEquals(View.VISIBLE, a.imageView1.getVisibility());
        play(30_000);
        assertApples(a, 4);
        assertTrue(shown(a.numberText));
        assertTrue(AppState.stopped);
        assertEquals("each clip's player is released when the next comes", 1, unreleased());
        a.findViewById(R.id.txt_ileri).performClick();
        assertEquals(Rakamlar2YazilisAnim.class, next(a));
    }

    @Test
    public void page1StopShowsTheEndAndPlayStartsOver() {
        Rakamlar_1_Giris a = open(Rakamlar_1_Giris.class);
        play(100 + 4600); // the second apple is fading in
        // Stopping in the middle of a fade jumps to the finished picture rather than leaving half
        // an apple.
        a.playButton.performClick();
        assertEquals(a.getString(R.string.txt_oynat), a.playButton.getText().toString());
        assertApples(a, 4);
        assertTrue(shown(a.numberText));
        MediaPlayer stopped = a.mediaPlayer;
        assertFalse(stopped.isPlaying());
        play(30_000);
        assertSame("nothing goes on after stop", stopped, a.mediaPlayer);

        // Play rewinds to the intro clip and hides the first apple and the numeral, then the chain
        // runs again to the same end.
        a.playButton.performClick();
        assertEquals(a.getString(R.string.txt_durdur), a.playButton.getText().toString());
        assertEquals(R.raw.giris_anlatim, clip(a.mediaPlayer));
        assertEquals(View.INVISIBLE, a.imageView1.getVisibility());
        assertEquals(View.INVISIBLE, a.numberText.getVisibility());
        play(30_000);
        assertApples(a, 4);
        assertTrue(AppState.stopped);
    }

    @Test
    public void page2SpeaksTheDigitBesideTheVideoAndPauses() throws InterruptedException {
        Rakamlar2YazilisAnim a = open(Rakamlar2YazilisAnim.class);
        TextView sol = a.findViewById(R.id.txt_sol);
        // The writing video is already attached to its player view when the page opens.
        assertNotNull(((PlayerView) a.findViewById(R.id.videoview)).getPlayer());
        // By 1050 ms the digit's name is being spoken.
        play(1050);
        assertEquals(R.raw.dort, lastClip());
        sol.performClick();
        assertTrue(AppState.paused);
        assertEquals(a.getString(R.string.txt_oynat), sol.getText().toString());
        // The number of players made so far; any new clip would add one.
        int made = players.size();
        play(5000);
        assertEquals("paused: no clip moves on", made, players.size());
        sol.performClick();
        assertEquals(a.getString(R.string.txt_duraklat), sol.getText().toString());
        // 200 ms after resuming, the next clip in the chain has started.
        play(200);
        assertEquals(R.raw.rakaminin_nasil_yazildigini_ogrenelim, lastClip());
        // The writing video plays to its end between the clips, three times, and the bar returns to "Oynat".
        playUntil(() -> a.getString(R.string.txt_oynat).contentEquals(sol.getText()));
        List<Integer> heard = new ArrayList<>();
        for (MediaPlayer p : players) heard.add(clip(p));
        assertEquals(Arrays.asList(R.raw.dort, R.raw.rakaminin_nasil_yazildigini_ogrenelim, R.raw.dort,
                R.raw.rakaminin_nasil_yazildigini_gordunmu, R.raw.simdide_gozlerini_kapa_ve_aynisisini_yazmaya_calis,
                R.raw.parmaginla_havada_yeterince), heard);
        assertEquals(1, unreleased());
        assertEquals(Player.STATE_ENDED, ((PlayerView) a.findViewById(R.id.videoview)).getPlayer().getPlaybackState());

        // Set to 4 to show that moving on sets round 3, the first notebook page, whatever the
        // value was before.
        AppState.roundCount = 4;
        a.findViewById(R.id.txt_ileri).performClick();
        assertEquals(3, AppState.roundCount);
        assertEquals(Rakamlar34YaziDefteri.class, next(a));
    }

    private static void draw(CanvasView c) {
        // All three events share one time stamp. The move from (10,10) to (40,40) gives the path a
        // real segment, so each later clear is checked against an actual stroke.
        long t = SystemClock.uptimeMillis();
        c.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        c.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 40, 0));
        c.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 40, 0));
        assertFalse(c.path.isEmpty());
    }

    @Test
    public void notebookPages3And4DrawClearAndMove() throws InterruptedException {
        // Round 3 opens the notebook on its first page, shown as 3 of 6.
        AppState.roundCount = 3;
        ActivityController<Rakamlar34YaziDefteri> c = Robolectric.buildActivity(Rakamlar34YaziDefteri.class).setup();
        Rakamlar34YaziDefteri a = c.get();
        Player video = ((PlayerView) a.findViewById(R.id.mvideoview)).getPlayer();
        // The notebook page first plays a video, which is waited out in real time.
        playUntil(() -> video.getPlaybackState() == Player.STATE_ENDED);
        assertEquals(Player.STATE_ENDED, video.getPlaybackState());
        TextView page = a.findViewById(R.id.txt_sayfa_no);
        CanvasView canvas = a.findViewById(R.id.signature_canvas);
        assertEquals("3/6", page.getText().toString());
        draw(canvas);
        // The right-hand image clears the canvas without turning the page.
        a.findViewById(R.id.img_sag).performClick();
        assertTrue(canvas.path.isEmpty());

        draw(canvas);
        // Forward from page 3 turns to page 4 in the same activity. It clears the drawing and
        // speaks the digit's name.
        a.findViewById(R.id.txt_ileri).performClick();
        assertEquals("4/6", page.getText().toString());
        assertTrue(canvas.path.isEmpty());
        assertEquals(R.raw.dort, lastClip());
        play(200); // the digit's name ends, the prompt follows
        assertEquals(R.raw.rakamini_ekrana_yaz, lastClip());
        assertEquals("only the prompt's player lives", 1, unreleased());
        // The page turn started no activity; only a second forward from page 4 leaves for the
        // game.
        assertNull(next(a));
        a.findViewById(R.id.txt_ileri).performClick();
        assertEquals(Rakamlar5Oyun.class, next(a));

        draw(canvas);
        // Back mirrors forward: page 4 goes to page 3 in place, then page 3 leaves for the
        // writing-video page.
        a.findViewById(R.id.txt_geri).performClick();
        assertEquals("3/6", page.getText().toString());
        assertTrue(canvas.path.isEmpty());
        assertNull(next(a));
        a.findViewById(R.id.txt_geri).performClick();
        assertEquals(Rakamlar2YazilisAnim.class, next(a));
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // Tearing the activity down gives up audio focus, with the activity itself as the
        // listener.
        c.pause().stop().destroy();
        assertSame(a, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    private static List<Button> withText(List<Button> buttons, String text, boolean same) {
        List<Button> found = new ArrayList<>();
        // With same true this keeps the buttons whose text equals text; with false it keeps those
        // whose text differs.
        for (Button b : buttons) if (text.contentEquals(b.getText()) == same) found.add(b);
        return found;
    }

    @Test
    public void gameCountsEachOfTheSixDigitsOnce() {
        Rakamlar5Oyun a = open(Rakamlar5Oyun.class);
        play(500); // the spoken intro ends
        List<Button> all = grid(a);
        // Fifteen buttons in all, six of them labelled 4.
        assertEquals(15, all.size());
        List<Button> right = withText(all, "4", true);
        assertEquals(6, right.size());

        // A wrong button plays the wrong sound and adds nothing to the count.
        withText(all, "4", false).get(0).performClick();
        assertEquals(R.raw.yanlis, clip(a.getMediaPlayer()));
        for (int i = 0; i < 5; i++) {
            right.get(i).performClick();
            assertEquals(R.raw.dogru_, clip(a.getMediaPlayer()));
            assertFalse("a finger cannot count it twice", right.get(i).isEnabled());
        }
        assertEquals(5, a.getCorrectCount());
        // The sixth right button ends the round with applause instead of the right sound.
        right.get(5).performClick();
        assertEquals(R.raw.alkis_sesi, clip(a.getMediaPlayer()));
        assertEquals("each sound's player is released when the next comes", 1, unreleased());

        // The left button starts the round over. The grid is read again and must again hold six
        // 4s, all enabled, with the count back at 0.
        a.findViewById(R.id.txt_sol).performClick();
        all = grid(a);
        assertEquals(6, withText(all, "4", true).size());
        for (Button b : all) assertTrue(b.isEnabled());
        assertEquals(0, a.getCorrectCount());

        // Back from the game sets round 4, so the notebook opens on its second page.
        a.findViewById(R.id.txt_geri).performClick();
        assertEquals(4, AppState.roundCount);
        assertEquals(Rakamlar34YaziDefteri.class, next(a));
    }

    private static int applesShown(Rakamlar_6_NesneSayisi a) {
        int n = 0;
        // Counts the visible apples, which is the number the question asks for.
        for (ImageView apple : a.elmalar) if (apple.getVisibility() == View.VISIBLE) n++;
        return n;
    }

    @Test
    public void objectCountScoresTenAnswersAndOpensTestSonu() {
        Rakamlar_6_NesneSayisi a = open(Rakamlar_6_NesneSayisi.class);
        int green = ContextCompat.getColor(a, R.color.yesil), red = ContextCompat.getColor(a, R.color.kirmizi);
        Button[] options = {a.secenekA, a.secenekB, a.secenekC};
        for (int q = 1; q <= 10; q++) {
            assertEquals("Soru : " + q, a.soru.getText().toString());
            String count = String.valueOf(applesShown(a));
            Button right = null, wrong = null;
            for (Button b : options) {
                // Any option that does not match becomes wrong; if two options differ from the
                // count, the later one is kept.
                if (count.contentEquals(b.getText())) right = b; else wrong = b;
            }
            assertNotNull("the shown count is an option", right);
            // Odd questions are answered wrong; the second tap of each question must not count.
            Button first = q % 2 == 1 ? wrong : right, second = first == right ? wrong : right;
            first.performClick();
            // The right answer turns green whichever button was tapped, and a wrong tap also turns
            // red.
            assertEquals(green, right.getCurrentTextColor());
            if (first == wrong) assertEquals(red, wrong.getCurrentTextColor());
            second.performClick();
            // The next question waits. 2 s later it has come or, after the tenth, the result
            // screen has opened.
            assertNull(next(a));
            play(2000);
        }
        assertEquals(TestSonu.class, next(a));
        assertEquals(1, unreleased());
        // Five of the ten first taps were right, at q = 2, 4, 6, 8 and 10.
        assertEquals(5, AppState.correctCount);
        // The key stays "4", which TestSonu's retry maps back to this quiz.
        assertEquals("4", AppState.categoryKey);
    }

    @Test
    public void objectCountHoldsTheNextQuestionWhilePausedAndRestarts() {
        ActivityController<Rakamlar_6_NesneSayisi> c = Robolectric.buildActivity(Rakamlar_6_NesneSayisi.class).setup();
        Rakamlar_6_NesneSayisi a = c.get();
        a.secenekA.performClick();
        // Pausing right after the first answer holds back the move to question 2.
        c.pause();
        play(5000);
        assertEquals("Soru : 1", a.soru.getText().toString());
        c.resume();
        // After resuming, 1100 ms brings question 2.
        play(1100);
        assertEquals("Soru : 2", a.soru.getText().toString());
        // The left button restarts at question 1 and clears both counters.
        a.findViewById(R.id.txt_sol).performClick();
        assertEquals("Soru : 1", a.soru.getText().toString());
        assertEquals(0, a.dogruSayac + a.yanlisSayac);
    }
}
