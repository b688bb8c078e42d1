/*
 * Calls the static helpers in ImageUtils, and randomOrThrow with IntRange and Random2, with small
 * inputs and edge values. The tests run under Robolectric with native graphics, so bitmaps really
 * decode and recycle. The cases are: an image smaller or larger than the requested size, an
 * ImageView with and without a drawable, and ranges at the int limits and empty ones. They also
 * cover negative operands to floorMod, capacity growth near the int limit, case-insensitive char
 * matching with Turkish letters, and reflection on a public and a private field of Holder.
 */
package com.telnono.matematikogreniyorum1.lib;

import static java.lang.Integer.MAX_VALUE;
import static java.lang.Integer.MIN_VALUE;
import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;

import kotlin.jvm.internal.Reflection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.telnono.matematikogreniyorum1.R;

import app.main.ImageUtils;
import app.random.Random2;
import app.ranges.IntRange;

/** The small helpers the screens and the library code call. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {
    /**
     * Target for setFieldValue: one public field it can set and one private field it leaves at 0.
     */
    public static class Holder {
        public int open;
        private int hidden;
    }

    @Test
    public void decodeSampledBitmapSamplesOnlyWhenTheImageIsLargerThanAsked() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Bitmap full = ImageUtils.decodeSampledBitmap(res, R.drawable.elma, 160, 160); // 64x64 png
        // The requested 160 is above 64, so the image comes back unscaled.
        assertEquals(64, full.getWidth());
        assertEquals(64, full.getHeight());
        // Asking for 16x16 must give a smaller square whose width divides 64 evenly.
        Bitmap small = ImageUtils.decodeSampledBitmap(res, R.drawable.elma, 16, 16);
        assertTrue(small.getWidth() < 64 && 64 % small.getWidth() == 0);
        assertEquals(small.getWidth(), small.getHeight());
    }

    @Test
    public void recycleImageFreesTheShownBitmapOnce() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageUtils.recycleImage(view); // no drawable: nothing to do
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        view.setImageBitmap(bitmap);
        ImageUtils.recycleImage(view);
        assertTrue(bitmap.isRecycled());
        ImageUtils.recycleImage(view); // already recycled: no error
    }

    @Test
    public void randomOrThrowStaysInTheRangeAndRejectsEmptyOnes() {
        Set<Integer> seen = new TreeSet<>();
        for (int i = 0; i < 500; i++) {
            seen.add(ImageUtils.randomOrThrow(new IntRange(3, 5), Random2.DEFAULT));
            // A range ending at MAX_VALUE must still yield values inside it.
            assertTrue(ImageUtils.randomOrThrow(new IntRange(MAX_VALUE - 1, MAX_VALUE), Random2.DEFAULT) >= MAX_VALUE - 1);
            // The full int range only has to return without throwing.
            ImageUtils.randomOrThrow(new IntRange(MIN_VALUE, MAX_VALUE), Random2.DEFAULT);
        }
        // 500 draws from 3..5 must hit all three values, both ends included.
        assertEquals(Set.of(3, 4, 5), seen);
        // IntRange(2, 1) is empty, so there is nothing to pick.
        assertThrows(NoSuchElementException.class, () -> ImageUtils.randomOrThrow(new IntRange(2, 1), Random2.DEFAULT));
    }

    @Test
    public void arithmeticHelpers() {
        // The result takes the sign of the divisor: -7 mod 3 gives 2, not the -1 of Java's %
        // operator.
        assertEquals(2, ImageUtils.floorMod(-7, 3));
        assertEquals(0, ImageUtils.floorMod(-6, 3));
        assertEquals(1, ImageUtils.floorMod(7, 3));
        assertEquals(1, ImageUtils.growCapacity(0));
        assertEquals(3, ImageUtils.growCapacity(2));
        assertEquals(17, ImageUtils.growCapacity(12));
        // At 2^30 the result is the int maximum rather than a value past the int range.
        assertEquals(MAX_VALUE, ImageUtils.growCapacity(1 << 30));
    }

    @Test
    public void charHelpers() {
        // Letters differ only in case, so they match only when ignoreCase is true.
        assertTrue(ImageUtils.charsEqual('a', 'A', true));
        assertFalse(ImageUtils.charsEqual('a', 'A', false));
        assertFalse(ImageUtils.charsEqual('a', 'b', true));
        assertTrue(ImageUtils.charsEqual('\u0130', 'i', true)); // Turkish dotted I: lower case matches
        assertTrue(ImageUtils.charsEqual('\u0131', 'I', true)); // dotless i: upper case matches
        assertEquals('x', ImageUtils.singleChar(new char[] {'x'}));
        // Exactly one char is needed: none throws NoSuchElementException, two throw
        // IllegalArgumentException.
        assertThrows(NoSuchElementException.class, () -> ImageUtils.singleChar(new char[0]));
        assertThrows(IllegalArgumentException.class, () -> ImageUtils.singleChar(new char[] {'x', 'y'}));
    }

    @Test
    public void toJavaClassBoxesPrimitivesAndSetFieldValueIgnoresInaccessibleFields() throws Exception {
        // The Kotlin class of the primitive int maps to the boxed Integer, while String maps to
        // itself.
        assertEquals(Integer.class, ImageUtils.toJavaClass(Reflection.getOrCreateKotlinClass(int.class)));
        assertEquals(String.class, ImageUtils.toJavaClass(Reflection.getOrCreateKotlinClass(String.class)));
        Holder h = new Holder();
        ImageUtils.setFieldValue(Holder.class.getField("open"), h, 5);
        assertEquals(5, h.open);
        // On a private field setFieldValue neither sets the value nor throws, so hidden stays 0.
        ImageUtils.setFieldValue(Holder.class.getDeclaredField("hidden"), h, 5);
        assertEquals(0, h.hidden);
    }
}
