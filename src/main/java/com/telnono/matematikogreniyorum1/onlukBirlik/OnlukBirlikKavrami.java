/*
 * Runs a narrated, self-advancing lesson screen that fills a carton image through ten stages and
 * then three single egg views, then reveals labels, arrows and a final number. Audio clips from
 * soundIds play one after another, and tekrar holds the step reached. When a clip completes
 * (onCompletion) or a chained animation ends (onAnimationEnd), the views for that step are
 * updated, tekrar is incremented and the next clip is queued on the handler. resetScene must run
 * after the animators exist, because it attaches this activity as their listener and queues clip
 * 0. stopPlayback drops pending clips, detaches every listener and jumps the views to the finished
 * picture, and the lifecycle methods pause, resume or end the same sequence.
 */
package com.telnono.matematikogreniyorum1.onlukBirlik;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.ortakSiniflar.Anasayfa;

import com.bumptech.glide.Glide;
import app.main.BaseActivity;
import app.main.AppState;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.KavramiClickListener;

/**
 * Listens to its own animators and media player, so every animation and clip callback reaches the
 * one step logic driven by tekrar.
 */
@SuppressLint("Registered")
public final class OnlukBirlikKavrami extends BaseActivity implements Animator.AnimatorListener,
        MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {
    public static final int INITIAL_STEP = 0;
    /**
     * The nine single-egg views in layout order; steps 13 to 15 and stopPlayback use only the
     * first three.
     */
    public ArrayList<ImageView> eggViews;
    /**
     * Every clip is posted through this one handler, so stopPlayback can drop all pending clips
     * with a single call.
     */
    public Handler handler;
    public ObjectAnimator kartonGoster;
    public ObjectAnimator kartonTablo;
    /**
     * Only one player exists at a time: playSoundDelayed releases it and creates a new one for
     * each clip, while stopPlayback only stops it.
     */
    public MediaPlayer mediaPlayer;
    public ObjectAnimator labelOnluk;
    public ObjectAnimator onTextAnim;
    public ObjectAnimator labelBirlik;
    public ObjectAnimator ucTextAnim;
    public ObjectAnimator sayiAnimOnlukveBirlik;
    /**
     * Plays kartonGoster then kartonTablo; the end of the set, not of its children, moves the
     * lesson on.
     */
    public AnimatorSet animatorSet;
    /**
     * Step counter and index into soundIds of the clip most recently queued; onCompletion reads it
     * to decide what the finished clip leads to. resetScene sets it to 0 and each branch that
     * queues a clip pre-increments it.
     */
    public int tekrar;
    /**
     * Short gap in milliseconds (500) used before most clips; the clips queued at steps 1 and 2
     * wait 2000 ms instead.
     */
    public int kisaAra;
    /**
     * True only while onPause holds a clip paused mid-play; onResume and stopPlayback clear it.
     */
    public boolean klipDuraklatildi;
    public final Integer[] soundIds;
    /**
     * Ten carton images; showEgg(n) shows entry n - 1, so n runs from 1 to 10.
     */
    public final Integer[] eggDrawables;
    /**
     * Created lazily on the first lookup and keyed by view id.
     */
    public HashMap _$_findViewCache;

    /**
     * Ducking lowers narration to 15%. A transient loss mutes it, but it keeps running and the
     * sequence does not stall. A gain restores full volume. Other codes change nothing.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                MediaPlayer m = this.mediaPlayer;
                if (m != null) {
                    m.setVolume(0.0F, 0.0F);
                    return;
                }

                return;
            }

            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                MediaPlayer m = this.mediaPlayer;
                if (m != null) {
                    m.setVolume(1.0F, 1.0F);
                    return;
                }

                return;
            }

        } else {
            MediaPlayer m = this.mediaPlayer;
            if (m != null) {
                m.setVolume(0.15F, 0.15F);
            }

        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // tekrar still holds the step of the clip that just finished, so this chain chooses what
        // that clip's end triggers.
        int index = this.tekrar;
        // Only steps 1 and 2 keep this 2000 ms pause; the other branches that queue a clip pass
        // through the assignment of kisaAra below.
        int delay = 2000;
        Integer soundRes = null;
        boolean shouldPlaySound = true;

        // The first clip leads into the carton fade-in; onAnimationEnd for animatorSet queues clip
        // 1 once both fades finish.
        if (index == 0) {
            // Start intro animation
            AnimatorSet set = this.animatorSet;
            set.start();
            shouldPlaySound = false; // No sound to play immediately here
        } else if (index != 1) {
            if (index != 2) {
                if (index == 3) {
                    // Step 3 shows eggDrawables[0] and queues clip 4 via showEgg.
                    this.showEgg(1);
                    return;
                } else if (4 <= index && 12 >= index) {
                    this.showEgg(index - 2);
                    return;
                } else if (13 <= index && 15 >= index) {
                    // Steps 13 to 15 fill egg views 0 to 2, one per clip; step 13 sets view 0 and
                    // queues clip 14.
                    int eggIndex = index - 13;
                    this.eggViews.get(eggIndex).setImageResource(R.drawable.birlik_yumurta);
                    soundRes = this.soundIds[++this.tekrar]; // Get next sound
                } else if (index == 16) {
                    soundRes = this.soundIds[++this.tekrar]; // Get next sound
                } else if (index == 17) {
                    // Step 17 rewrites the tens label and turns it red; resetScene restores the
                    // text and white colour for a replay.
                    TextView onlukLabel = (TextView) findViewByIdCached(R.id.tv_onluk);
                    onlukLabel.setText("1 onluk");
                    ((TextView) findViewByIdCached(R.id.tv_onluk)).setTextColor(ContextCompat.getColor(this, R.color.kirmizi));
                    soundRes = this.soundIds[++this.tekrar]; // Get next sound
                } else if (index == 18) {
                    soundRes = this.soundIds[++this.tekrar]; // Get next sound
                } else if (index == 19) {
                    // Step 19 does the same for the ones label.
                    TextView birlikLabel = (TextView) findViewByIdCached(R.id.tv_birlik);
                    birlikLabel.setText("3 birlik");
                    ((TextView) findViewByIdCached(R.id.tv_birlik)).setTextColor(ContextCompat.getColor(this, R.color.kirmizi));
                    soundRes = this.soundIds[++this.tekrar]; // Get next sound
                } else if (index == 20) {
                    soundRes = this.soundIds[++this.tekrar]; // Get next sound
                } else if (index == 21) {
                    ((ImageView) findViewByIdCached(R.id.asagi_ok_sol)).setVisibility(View.VISIBLE);
                    ((TextView) findViewByIdCached(R.id.tv_on)).setVisibility(View.VISIBLE);
                    soundRes = this.soundIds[++this.tekrar]; // Get next sound
                } else if (index == 22) {
                    ((ImageView) findViewByIdCached(R.id.asagi_ok_sag)).setVisibility(View.VISIBLE);
                    ((TextView) findViewByIdCached(R.id.tv_uc)).setVisibility(View.VISIBLE);
                    soundRes = this.soundIds[++this.tekrar]; // Get next sound
                } else if (index == 23) {
                    // Steps 23 and 24 hand over to animations: onAnimationEnd chains labelOnluk to
                    // onTextAnim, or labelBirlik to ucTextAnim, and queues the next clip only when
                    // the second animation ends.
                    this.labelOnluk.start();
                    return; // Animation starts, no sound yet
                } else if (index == 24) {
                    this.labelBirlik.start();
                    return; // Animation starts, no sound yet
                } else if (index == 25) {
                    // Step 25 is the last: the end of this animation calls stopPlayback.
                    ObjectAnimator sayiAnim = this.sayiAnimOnlukveBirlik;
                    sayiAnim.start();
                    return; // Animation starts, no sound yet
                } else {
                    return; // Index out of expected range, return without playing sound
                }
                // Reached only by steps 13 to 22, all of which queued a clip, so they use the
                // short gap.
                delay = this.kisaAra;
            } else {
                ((TextView) findViewByIdCached(R.id.tv_birlik)).setVisibility(View.VISIBLE);
                soundRes = this.soundIds[++this.tekrar]; // Get next sound
            }
        } else {
            ((TextView) findViewByIdCached(R.id.tv_onluk)).setVisibility(View.VISIBLE);
            soundRes = this.soundIds[++this.tekrar]; // Get next sound
        }

        // soundRes is non-null whenever this flag is true, because every path that leaves it true
        // assigns it; a null would fail when unboxed into playSoundDelayed's int parameter.
        if (shouldPlaySound) {
            this.playSoundDelayed(soundRes, delay);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    /**
     * Also called for kartonGoster and kartonTablo on their own; they match no branch here, so
     * only the set's end counts.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        int delay = this.kisaAra;
        Integer soundRes = null;
        boolean shouldPlaySound = false;

        if (animator == this.animatorSet) {
            // The carton fade-in is over, so clip 1 follows.
            soundRes = this.soundIds[++this.tekrar]; // Get next sound
            shouldPlaySound = true;
        }

        if (animator == this.labelOnluk) {
            // First half of step 23: the tens label pulse leads straight into the pulse of its
            // value text.
            this.onTextAnim.start();
            return;
        }

        if (animator == this.onTextAnim) {
            soundRes = this.soundIds[++this.tekrar]; // Get next sound
            shouldPlaySound = true;

        }

        if (animator == this.labelBirlik) {
            // First half of step 24, chained the same way as labelOnluk.
            this.ucTextAnim.start();
            return;
        }

        if (animator == this.ucTextAnim) {
            ((TextView) findViewByIdCached(R.id.tv_sayi)).setVisibility(View.VISIBLE);
            ((ImageView) findViewByIdCached(R.id.sol_capraz_ok)).setVisibility(View.VISIBLE);
            ((ImageView) findViewByIdCached(R.id.sag_capraz_ok)).setVisibility(View.VISIBLE);
            // The crossed arrows and the number appear before clip 25 plays.
            soundRes = this.soundIds[++this.tekrar]; // Get next sound
            shouldPlaySound = true;
        }

        if (animator == this.sayiAnimOnlukveBirlik) {
            // The final number animation ends the lesson and leaves the finished scene shown.
            this.stopPlayback();
            return;
        }

        if (shouldPlaySound) {
            // Every clip queued from here waits kisaAra.
            this.playSoundDelayed(soundRes, delay);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * FLAG_KEEP_SCREEN_ON is set on every animation start
     * and cleared in stopPlayback. The other branches reveal each target view just as its fade or
     * scale begins.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (animator == this.kartonGoster) {
            ((ImageView) findViewByIdCached(R.id.onlukKarton)).setVisibility(View.VISIBLE);
        }

        if (animator == this.labelOnluk) {
            ((TextView) findViewByIdCached(R.id.tv_onluk)).setVisibility(View.VISIBLE);
        }

        if (animator == this.onTextAnim) {
            ((TextView) findViewByIdCached(R.id.tv_on)).setVisibility(View.VISIBLE);
        }

        if (animator == this.labelBirlik) {
            ((TextView) findViewByIdCached(R.id.tv_birlik)).setVisibility(View.VISIBLE);
        }

        if (animator == this.ucTextAnim) {
            ((TextView) findViewByIdCached(R.id.tv_uc)).setVisibility(View.VISIBLE);

        }

        if (animator == this.sayiAnimOnlukveBirlik) {
            ((TextView) findViewByIdCached(R.id.tv_sayi)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Opens Anasayfa before super finishes this activity, so back leads to that screen; onStop
        // then halts the narration.
        Intent intent = new Intent(this, Anasayfa.class);
        this.startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewByIdCached call, since the lookups need the inflated
        // layout.
        this.setContentView(R.layout.onluk_birlik_kavrami);

        // Order matters: steps 13 to 15 and stopPlayback address these views by index 0 to 2.
        this.eggViews.add((ImageView) findViewByIdCached(R.id.yumrta_sag1));
        this.eggViews.add((ImageView) findViewByIdCached(R.id.yumrta_sag2));
        this.eggViews.add((ImageView) findViewByIdCached(R.id.yumrta_sag3));
        this.eggViews.add((ImageView) findViewByIdCached(R.id.yumrta_sag4));
        this.eggViews.add((ImageView) findViewByIdCached(R.id.yumrta_sag5));
        this.eggViews.add((ImageView) findViewByIdCached(R.id.yumrta_sag6));
        this.eggViews.add((ImageView) findViewByIdCached(R.id.yumrta_sag7));
        this.eggViews.add((ImageView) findViewByIdCached(R.id.yumrta_sag8));
        this.eggViews.add((ImageView) findViewByIdCached(R.id.yumrta_sag9));

        TableLayout tl = (TableLayout) findViewByIdCached(R.id.tableLayout);
        // Both start transparent so the fade animators can take them from 0 to 1.
        tl.setAlpha(0.0F);
        ImageView me = (ImageView) findViewByIdCached(R.id.onlukKarton);
        me.setAlpha(0.0F);

        // In animatorSet this gives 100 ms delay plus 100 ms fade, then kartonTablo's 1500 ms
        // delay plus 1500 ms fade, about 3200 ms before clip 1 is queued.
        this.kartonGoster = ObjectAnimator.ofFloat((ImageView) findViewByIdCached(R.id.onlukKarton), "alpha", 0.0F, 1.0F).setDuration((long)100);
        ObjectAnimator kartonGosterRef = this.kartonGoster;
        kartonGosterRef.setStartDelay((long)100);

        this.kartonTablo = ObjectAnimator
                .ofFloat((TableLayout) findViewByIdCached(R.id.tableLayout), "alpha", 0.0F, 1.0F)
                .setDuration(1500L);
        this.kartonTablo.setStartDelay((long)1500);

        // The four label animators share this 500 ms duration, a 100 ms start delay and no repeat;
        // sayiAnimOnlukveBirlik runs 2000 ms.
        long sure = 500L;
        this.labelOnluk = ObjectAnimator.ofPropertyValuesHolder(findViewByIdCached(R.id.tv_onluk), new PropertyValuesHolder[]{AppState.alphaHolder, AppState.scaleXPulse, AppState.scaleYPulse}).setDuration(sure);
        ObjectAnimator animator = this.labelOnluk;
        animator.setStartDelay((long)100);
        animator = this.labelOnluk;
        animator.setRepeatCount(0);

        this.onTextAnim = ObjectAnimator.ofPropertyValuesHolder(findViewByIdCached(R.id.tv_on), new PropertyValuesHolder[]{AppState.alphaHolder, AppState.scaleXPulse, AppState.scaleYPulse}).setDuration(sure);
        animator = this.onTextAnim;
        animator.setStartDelay((long)100);
        animator = this.onTextAnim;
        animator.setRepeatCount(0);

        this.labelBirlik = ObjectAnimator.ofPropertyValuesHolder(findViewByIdCached(R.id.tv_birlik), new PropertyValuesHolder[]{AppState.alphaHolder, AppState.scaleXPulse, AppState.scaleYPulse}).setDuration(sure);
        animator = this.labelBirlik;
        animator.setStartDelay((long)100);
        animator = this.labelBirlik;
        animator.setRepeatCount(0);

        this.ucTextAnim = ObjectAnimator.ofPropertyValuesHolder(findViewByIdCached(R.id.tv_uc), new PropertyValuesHolder[]{AppState.alphaHolder, AppState.scaleXPulse, AppState.scaleYPulse}).setDuration(sure);
        animator = this.ucTextAnim;
        animator.setStartDelay((long)100);
        animator = this.ucTextAnim;
        animator.setRepeatCount(0);

        this.sayiAnimOnlukveBirlik = ObjectAnimator.ofPropertyValuesHolder(findViewByIdCached(R.id.tv_sayi), new PropertyValuesHolder[]{AppState.alphaHolder, AppState.scaleXPulse, AppState.scaleYPulse}).setDuration((long)2000);
        animator = this.sayiAnimOnlukveBirlik;
        animator.setStartDelay((long)100);
        animator = this.sayiAnimOnlukveBirlik;
        animator.setRepeatCount(0);

        this.animatorSet = new AnimatorSet();
        animator = this.kartonGoster;
        ObjectAnimator kartonTabloref = this.kartonTablo;
        // playSequentially starts kartonTablo only after kartonGoster ends.
        animatorSet.playSequentially(animator, kartonTabloref);
        ((TextView) findViewByIdCached(R.id.tv_birlik)).setVisibility(View.INVISIBLE);
        ((TextView) findViewByIdCached(R.id.tv_onluk)).setVisibility(View.INVISIBLE);
        ImageView imas = (ImageView) findViewByIdCached(R.id.asagi_ok_sag);
        imas.setVisibility(View.INVISIBLE);
        imas = (ImageView) findViewByIdCached(R.id.asagi_ok_sol);
        imas.setVisibility(View.INVISIBLE);
        ((TextView) findViewByIdCached(R.id.tv_on)).setVisibility(View.INVISIBLE);
        ((TextView) findViewByIdCached(R.id.tv_uc)).setVisibility(View.INVISIBLE);
        imas = (ImageView) findViewByIdCached(R.id.sol_capraz_ok);
        imas.setVisibility(View.INVISIBLE);
        imas = (ImageView) findViewByIdCached(R.id.sag_capraz_ok);
        imas.setVisibility(View.INVISIBLE);
        ((TextView)this.findViewByIdCached(R.id.txt_sol)).setOnClickListener(new KavramiClickListener(0, this));
        ((TextView)this.findViewByIdCached(R.id.txt_geri)).setOnClickListener(new KavramiClickListener(1, this));
        ((TextView)this.findViewByIdCached(R.id.txt_ileri)).setOnClickListener(new KavramiClickListener(2, this));
        Glide.with(this).load(R.drawable.onluk_yumurta_00).into((ImageView) this.findViewByIdCached(R.id.onlukKarton));
        ((TextView) findViewByIdCached(R.id.txt_sayfa_no)).setText((CharSequence)"1/2");
        // Must run after the animators are built, because it null-checks them before attaching
        // listeners; called earlier it would attach nothing.
        this.resetScene();
    }

    /**
     * Fields are filled at construction because onCreate and resetScene use eggViews, handler and
     * kisaAra at once.
     */
    public OnlukBirlikKavrami() {
        // Instantiate Handler and ArrayList here
        this.eggViews = new ArrayList<>();
        // Handler() binds to the looper of the constructing thread, the main thread for an
        // activity, so queued clips and the view changes they cause run on the UI thread.
        this.handler = new Handler(); // Initialize handler for playSoundDelayed
        this.kisaAra = 500;

        // Initialize sound and drawable ID arrays
        this.soundIds = new Integer[]{
                R.raw.iki_cesit_yumurta_kartonumuz,     /* 0 */
                R.raw.buyuk_kartonun_adi_onluk,         /* 1 */
                R.raw.kucuk_kartonlarin_adi_ise,      /* 2 */
                R.raw.elimizdeki_on_uc_yumurtayi,     /* 3 */
                R.raw.bir,                            /* 4 */
                R.raw.iki,                            /* 5 */
                R.raw.uc,                             /* 6 */
                R.raw.dort,                           /* 7 */
                R.raw.bes,                            /* 8 */
                R.raw.alti,                           /* 9 */
                R.raw.yedi,                           /* 10 */
                R.raw.sekiz,                          /* 11 */
                R.raw.dokuz,                          /* 12 */
                R.raw.on,                             /* 13 */
                R.raw.on1,                            /* 14 */
                R.raw.on2,                            /* 15 */
                R.raw.on3,                            /* 16 */
                R.raw.kac_tane_onluk_kullandik,       /* 17 */
                R.raw.bir_onluk,                      /* 18 */
                R.raw.kactane_birlik_kullandik,       /* 19 */
                R.raw.uc_birlik,                      /* 20 */
                R.raw.bir_onluk_on_eder,              /* 21 */
                R.raw.uc_birlik_uc_eder,              /* 22 */
                R.raw.o_halde_bir_onluk,              /* 23 */
                R.raw.uc_birlik,                      /* 24 */
                R.raw.on_uc_eder                      /* 25 */
        };

        this.eggDrawables = new Integer[]{
                R.drawable.onluk_yumurta_01,
                R.drawable.onluk_yumurta_02,
                R.drawable.onluk_yumurta_03,
                R.drawable.onluk_yumurta_04,
                R.drawable.onluk_yumurta_05,
                R.drawable.onluk_yumurta_06,
                R.drawable.onluk_yumurta_07,
                R.drawable.onluk_yumurta_08,
                R.drawable.onluk_yumurta_09,
                R.drawable.onluk_yumurta_10 
        };

    }

    /**
     * Restarts from step 0: the carton and table go transparent, the egg views get birlik_karton
     * again, labels and arrows are hidden with default texts and white colour, and clip 0 is
     * queued after kisaAra.
     */
    public final void resetScene() {
        this.tekrar = 0;
        TextView btn = (TextView)this.findViewByIdCached(R.id.txt_sol);
        btn.setText((CharSequence)this.getString(R.string.txt_durdur));
        TableLayout tl = (TableLayout)this.findViewByIdCached(R.id.tableLayout);
        tl.setAlpha(0.0F);
        ImageView oka = (ImageView) this.findViewByIdCached(R.id.onlukKarton);
        oka.setAlpha(0.0F);

        int eggCount = this.eggViews.size();

        for(int eggIndex = 0; eggIndex < eggCount; ++eggIndex) {
            Glide.with(this).load(R.drawable.birlik_karton).into(this.eggViews.get(eggIndex));
        }

        Glide.with(this).load(R.drawable.onluk_yumurta_00).into((ImageView) this.findViewByIdCached(R.id.onlukKarton));

        // Shared flag: cleared here and set again by stopPlayback and onStop.
        AppState.paused = false;
        ((TextView)this.findViewByIdCached(R.id.txt_sol)).setText(R.string.txt_durdur);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TextView tvOnluk = (TextView) this.findViewByIdCached(R.id.tv_onluk);
        tvOnluk.setVisibility(View.INVISIBLE);
        TextView tvBirlik = (TextView) this.findViewByIdCached(R.id.tv_birlik);
        tvBirlik.setVisibility(View.INVISIBLE);
        ((TextView)this.findViewByIdCached(R.id.tv_onluk)).setTextColor(ContextCompat.getColor(this, R.color.beyaz));
        ((TextView)this.findViewByIdCached(R.id.tv_birlik)).setTextColor(ContextCompat.getColor(this, R.color.beyaz));
        TextView tvSayi = (TextView) this.findViewByIdCached(R.id.tv_sayi);
        tvSayi.setVisibility(View.INVISIBLE);
        ((ImageView) this.findViewByIdCached(R.id.asagi_ok_sag)).setVisibility(View.INVISIBLE);
        ((ImageView) this.findViewByIdCached(R.id.asagi_ok_sol)).setVisibility(View.INVISIBLE);
        TextView txon = (TextView) this.findViewByIdCached(R.id.tv_on);
        txon.setVisibility(View.INVISIBLE);
        TextView txuc = (TextView) this.findViewByIdCached(R.id.tv_uc);
        txuc.setVisibility(View.INVISIBLE);
        ((ImageView) this.findViewByIdCached(R.id.sol_capraz_ok)).setVisibility(View.INVISIBLE);
        ((ImageView) this.findViewByIdCached(R.id.sag_capraz_ok)).setVisibility(View.INVISIBLE);


        TextView tvBirlikText = (TextView) this.findViewByIdCached(R.id.tv_birlik);
        // Steps 17 and 19 replace these texts, so a replay needs them restored.
        tvBirlikText.setText((CharSequence)"Birlik");

        TextView tvOnlukText = (TextView) this.findViewByIdCached(R.id.tv_onluk);
        tvOnlukText.setText((CharSequence)"Onluk");

        // Queued before the listeners below are attached; the clip is posted 500 ms later on the
        // same thread, so they are all in place before it can complete.
        this.playSoundDelayed(this.soundIds[this.tekrar], this.kisaAra);
        ObjectAnimator anim = this.kartonGoster;
        // addListener adds again on every call; stopPlayback's removeAllListeners keeps this at
        // one listener per animator when a replay follows a stop.
        if (anim != null) {
            anim.addListener(this);
        }

        anim = this.kartonTablo;
        if (anim != null) {
            anim.addListener(this);
        }

        anim = this.labelOnluk;
        if (anim != null) {
            anim.addListener(this);
        }

        anim = this.onTextAnim;
        if (anim != null) {
            anim.addListener(this);
        }

        anim = this.labelBirlik;
        if (anim != null) {
            anim.addListener(this);
        }

        anim = this.ucTextAnim;
        if (anim != null) {
            anim.addListener(this);
        }

        anim = this.sayiAnimOnlukveBirlik;
        if (anim != null) {
            anim.addListener(this);
        }

        AnimatorSet set = this.animatorSet;
        if (set != null) {
            set.addListener(this);
        }

    }

    public View findViewByIdCached(int id) {
        // A view that is not found is stored as null, which get treats as a miss, so it is looked
        // up again next time.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Queues a clip instead of playing it at once, so gaps between steps come from delay. The
     * previous player is released before being replaced. If MediaPlayer.create returns null, no
     * completion listener is set and the sequence stops at that step.
     */
    public final void playSoundDelayed(int resid, int delay) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    MediaPlayer m = OnlukBirlikKavrami.this.mediaPlayer;
                    if (m != null) {
                        // The old player is released before its replacement is created.
                        m.release();
                    }

                    OnlukBirlikKavrami.this.mediaPlayer = MediaPlayer.create(OnlukBirlikKavrami.this, resid);
                    m = OnlukBirlikKavrami.this.mediaPlayer;
                    if (m != null) {
                        // This listener drives onCompletion and so the whole step chain.
                        m.setOnCompletionListener(OnlukBirlikKavrami.this);
                    }

                    m = OnlukBirlikKavrami.this.mediaPlayer;
                    if (m != null) {
                        m.start();
                    }

                } catch (Exception ex) {
                    // A failure is only logged; no further clip is queued, so the lesson halts at
                    // this step.
                    ex.printStackTrace();
                }

            }
        };
        this.handler.postDelayed(r, (long)delay);
    }

    public final void showEgg(int index) {
        // Image index - 1 is shown, then tekrar advances and its clip follows after kisaAra;
        // showEgg(10) shows eggDrawables[9] and queues clip 13.
        ImageView ivOnluk = (ImageView) findViewByIdCached(R.id.onlukKarton);
        ivOnluk.setImageResource(eggDrawables[index - 1]);
        this.tekrar++;
        playSoundDelayed(soundIds[this.tekrar], kisaAra);
    }

    public final void stopPlayback() {
        // A null token removes every pending callback and message, so no queued clip starts after
        // the stop.
        this.handler.removeCallbacksAndMessages(null);
        this.klipDuraklatildi = false;
        MediaPlayer m = this.mediaPlayer;
        if (m != null) {
            m.stop(); 
        }
        
        m = this.mediaPlayer;
        if (m != null) {
            // The stopped player can then no longer call onCompletion and advance tekrar.
            m.setOnCompletionListener(null); 
        }

        ObjectAnimator anim = this.kartonGoster;
        if (anim != null) {
            // Listeners are removed before cancel because cancel reports onAnimationEnd; otherwise
            // labelOnluk ending would start onTextAnim, and sayiAnimOnlukveBirlik ending would
            // call stopPlayback again.
            anim.removeAllListeners();
            anim.cancel(); 
        }
        anim = this.kartonTablo;
        if (anim != null) {
            anim.removeAllListeners();
            anim.cancel(); 
        }

        anim = this.labelOnluk;
        if (anim != null) {
            anim.removeAllListeners();
            anim.cancel(); 
        }

        anim = this.onTextAnim;
        if (anim != null) {
            anim.removeAllListeners();
            anim.cancel(); 
        }

        anim = this.labelBirlik;
        if (anim != null) {
            anim.removeAllListeners();
            anim.cancel(); 
        }

        anim = this.ucTextAnim;
        if (anim != null) {
            anim.removeAllListeners();
            anim.cancel(); 
        }

        anim = this.sayiAnimOnlukveBirlik;
        if (anim != null) {
            anim.removeAllListeners();
            anim.cancel(); 
        }

        AnimatorSet set = this.animatorSet;
        if (set != null) {
            set.removeAllListeners();
            set.cancel(); 
        }

        AppState.paused = true;

        ((TextView)this.findViewByIdCached(R.id.txt_sol)).setText(R.string.txt_oynat);
        // Undoes the flag set by resetScene and each animation start, so the screen may turn off
        // again.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The same three egg views that steps 13 to 15 fill, so the result matches a lesson played
        // through.
        for(int eggNo = 1; eggNo <= 3; ++eggNo) {
            ImageView egg = this.eggViews.get(eggNo - 1);
            egg.setImageResource(R.drawable.birlik_yumurta);
        }

        View me = this.findViewByIdCached(R.id.onlukKarton);
        me.setVisibility(View.VISIBLE);
        TableLayout tl = (TableLayout)this.findViewByIdCached(R.id.tableLayout);
        tl.setVisibility(View.VISIBLE);
        ImageView yumurta = (ImageView) findViewByIdCached(R.id.onlukKarton);
        // The final carton image, the one step 12 shows.
        yumurta.setImageResource(R.drawable.onluk_yumurta_10);

        TextView labelonluk = (TextView) findViewByIdCached(R.id.tv_onluk);
        labelonluk.setVisibility(View.VISIBLE);

        TextView labelBirlik = (TextView) findViewByIdCached(R.id.tv_birlik);
        labelBirlik.setVisibility(View.VISIBLE);

        TextView tx = (TextView) findViewByIdCached(R.id.tv_sayi);
        tx.setVisibility(View.VISIBLE);

        ImageView imas = (ImageView) findViewByIdCached(R.id.asagi_ok_sag);
        imas.setVisibility(View.VISIBLE);
        imas = (ImageView) findViewByIdCached(R.id.asagi_ok_sol);
        imas.setVisibility(View.VISIBLE);

        View txon = findViewByIdCached(R.id.tv_on);
        txon.setVisibility(View.VISIBLE);
        View txuc = findViewByIdCached(R.id.tv_uc);
        txuc.setVisibility(View.VISIBLE);

        imas = (ImageView) findViewByIdCached(R.id.sol_capraz_ok);
        imas.setVisibility(View.VISIBLE);
        imas = (ImageView) findViewByIdCached(R.id.sag_capraz_ok);
        imas.setVisibility(View.VISIBLE);

        
        TextView sol_tv = (TextView)this.findViewByIdCached(R.id.txt_sol);
        sol_tv.setText(getString(R.string.txt_oynat)); 

        ImageView ivOnluk = (ImageView) findViewByIdCached(R.id.onlukKarton);
        // Animations cancelled midway leave partial alpha or scale, so every revealed view is
        // forced to full alpha and scale here.
        ivOnluk.setAlpha(1.0f);

        TableLayout tl_layout = (TableLayout) findViewByIdCached(R.id.tableLayout);
        tl_layout.setAlpha(1.0f);
        
        TextView tvOnluk = (TextView) findViewByIdCached(R.id.tv_onluk);
        tvOnluk.setScaleX(1.0f);
        tvOnluk.setScaleY(1.0f);
        tvOnluk.setAlpha(1.0f);

        TextView tvBirlik = (TextView) findViewByIdCached(R.id.tv_birlik);
        tvBirlik.setScaleX(1.0f);
        tvBirlik.setScaleY(1.0f);
        tvBirlik.setAlpha(1.0f);

        TextView tvOn = (TextView) findViewByIdCached(R.id.tv_on);
        tvOn.setScaleX(1.0f); 
        tvOn.setScaleY(1.0f);
        tvOn.setAlpha(1.0f);

        TextView tvUc = (TextView) findViewByIdCached(R.id.tv_uc);
        tvUc.setScaleX(1.0f);
        tvUc.setScaleY(1.0f); 
        tvUc.setAlpha(1.0f);

        TextView tvSayi = (TextView) findViewByIdCached(R.id.tv_sayi);
        tvSayi.setScaleX(1.0f); 
        tvSayi.setScaleY(1.0f);
        tvSayi.setAlpha(1.0f);
    }

    /**
     * Pauses the clip only if one is playing; onResume plays it on, so its completion still moves
     * the lesson on. Full teardown happens in onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        MediaPlayer mediaPlayerRef = this.mediaPlayer;
        if (mediaPlayerRef != null) {
            if (mediaPlayerRef.isPlaying()) {
                MediaPlayer currentPlayerRef = this.mediaPlayer;
                if (currentPlayerRef != null) {
                    currentPlayerRef.pause();
                    this.klipDuraklatildi = true;
                }
            }
        }
    }

    /**
     * Plays on the clip that onPause paused, unless the lesson was stopped meanwhile (stopPlayback
     * clears the mark).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.klipDuraklatildi) {
            this.mediaPlayer.start();
        }
        this.klipDuraklatildi = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen ends the lesson rather than holding it; a clip that onPause paused is
        // not played on later.
        stopPlayback();
        AppState.paused = true;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so its interceptors apply to views inflated by this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

}
