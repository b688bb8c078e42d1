package app.main;

/**
 * Holds the number clips of the running counting mode.
 */
public class SoundSequence {
    /**
     * Being static, it stays set until the next mode assigns it.
     */
    public static int[] sounds;
}
