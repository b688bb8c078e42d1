/*
 * Holds process-wide static state shared by the app's screens: animation value holders, the sound
 * switch, round and score counters, the current level and selection keys, and per-screen playback
 * flags and indexes. All are plain mutable statics with no locking.
 */
package app.main;

import android.animation.PropertyValuesHolder;

public class AppState {
    /**
     * The pulse pair scales a view up to 1.2 and back to 1, the squish pair down to 0.7 and back,
     * and alphaHolder fades a view from transparent to opaque.
     */
    public static final PropertyValuesHolder scaleXPulse = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f);
    public static final PropertyValuesHolder scaleYPulse = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f);
    public static final PropertyValuesHolder scaleXSquish = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.7f, 1f);
    public static final PropertyValuesHolder scaleYSquish = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.7f, 1f);
    public static final PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);

    public static boolean soundEnabled = true;
    public static int roundCount = 3;
    public static int correctCount = 0;
    public static boolean paused = false;
    public static int level = 0;
    public static String categoryKey = "Rakamlar_6_NesneSayisi";
    public static String levelKey = "SaymaOyunu1_50";
    public static int noSelection = -1;
    public static boolean showNotice = true;
    public static int expandedGroup = -1;

    // Values that stay inside one screen.
    public static boolean isPaused, stopped, isStopped;
    public static int soundIndex, audioStep, step, index, currentAudioIndex;
}
