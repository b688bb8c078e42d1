package app.main;

import com.telnono.matematikogreniyorum1.R;

/**
 * Clips of the digit's first page: 0 the introduction, 1 to 9 the numbers, 10 after the apples,
 * 11 when the digit slides in, 12 zero.
 */
public class SoundClips {
    /**
     * The class comment fixes each index, so keep this order when adding clips.
     */
    public static final int[] clipIds = {
            R.raw.giris_anlatim, R.raw.bir, R.raw.iki, R.raw.uc, R.raw.dort, R.raw.bes, R.raw.alti,
            R.raw.yedi, R.raw.sekiz, R.raw.dokuz, R.raw.elmalari_saydik, R.raw.rakamla_gosterelim,
            R.raw.sifir
    };
}
