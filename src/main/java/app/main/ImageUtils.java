/*
 * Static helpers for decoding bitmaps at a reduced sample size and recycling an image view's
 * bitmap. Other small utilities pick random ints in a range, read a single-char array, compare
 * chars ignoring case, map a Kotlin class to a Java class, size hash tables, take a non-negative
 * modulo and set a field while ignoring access errors. No method keeps state; each works only on
 * its arguments.
 */
package app.main;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.random.Random2;
import app.ranges.IntRange;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KClass;

import java.lang.reflect.Field;
import java.util.NoSuchElementException;

public class ImageUtils {
    // load bitmap
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha, so the result takes half the memory
        // of ARGB_8888 but loses transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        int inSampleSize = 1;
        options.inJustDecodeBounds = true;
        // Returns null here; the call only fills in outWidth and outHeight.
        BitmapFactory.decodeResource(res, resId, options);
        // Calculate inSampleSize
        final int width = options.outWidth;
        // An image that already fits the request on both sides keeps inSampleSize 1 and is decoded
        // at full size.
        if (width > reqWidth || options.outHeight > reqHeight) {
            inSampleSize = 2;
            int halfWidth = width / 2;
            int halfHeight = options.outHeight / 2;
            // Double while the previous sample size still leaves both sides above 1.5x the request
            while (halfWidth > reqWidth / 2 + reqWidth && halfHeight > reqHeight / 2 + reqHeight) {
                inSampleSize *= 2;
                halfWidth = options.outWidth / (inSampleSize / 2);
                halfHeight = options.outHeight / (inSampleSize / 2);
            }
            int sampledWidth = options.outWidth / inSampleSize;
            int sampledHeight = options.outHeight / inSampleSize;
            // Example: decoding 1000x1000 into 400x400 starts at 2, with halves of 500. That is
            // not above 600, so the loop never runs. The sampled side is 500, and 400 < 750, so
            // the size doubles to 4 and the image decodes at 250x250.
            if (reqWidth < sampledWidth / 2 + sampledWidth && reqHeight < sampledHeight / 2 + sampledHeight) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // inSampleSize is always a power of two here, which is the only kind BitmapFactory applies
        // exactly.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static void recycleImage(ImageView iv) {
        Drawable d= iv.getDrawable();
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable)d).getBitmap();
            if(b != null){
                // After recycle() the pixels are freed, so the ImageView must get a new drawable
                // before it draws again. Drawables that are not bitmaps are left alone.
                if(!b.isRecycled()) b.recycle();
            }
        }
    }

    /**
     * The + 1 and - 1 shifts are used only where they cannot overflow. When the range spans all
     * ints, neither fits and random.nextInt() is used.
     */
    public static final int randomIntInRange(Random2 random, IntRange range) {
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + range);
        } else if (range.last < Integer.MAX_VALUE) {
            // Example: range 1..6 calls nextInt(1, 7).
            return random.nextInt(range.first, range.last + 1);
        } else if (range.first > Integer.MIN_VALUE) {
            return random.nextInt(range.first - 1, range.last) + 1;
        } else {
            return random.nextInt();
        }
    }

    public static final char singleChar(char[] chars) {
        switch (chars.length) {
            case 0:
                throw new NoSuchElementException("Array is empty.");
            case 1:
                return chars[0];
            default:
                throw new IllegalArgumentException("Array has more than one element.");
        }
    }

    public static final boolean charsEqual(char ch1, char ch2, boolean ignoreCase) {
        if (ch1 == ch2) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            // The lower-case check catches pairs whose upper cases differ, such as 'İ' and 'i',
            // which both lower-case to 'i'.
            if (!(Character.toUpperCase(ch1) == Character.toUpperCase(ch2))) {
                if (!(Character.toLowerCase(ch1) == Character.toLowerCase(ch2))) {
                    return false;
                }
            }
            return true;
        }
    }

    public static final <T> Class<T> toJavaClass(KClass<T> kClass) {
        // The cast throws ClassCastException for a KClass that does not implement
        // ClassBasedDeclarationContainer.
        Class cls = ((ClassBasedDeclarationContainer) kClass).getJClass();
        if (!cls.isPrimitive()) {
            return cls;
        }
        String name = cls.getName();
        // Map primitive types to their boxed classes
        switch (name) {
            case "double":
                cls = Double.class;
                break;
            case "int":
                cls = Integer.class;
                break;
            case "byte":
                cls = Byte.class;
                break;
            case "char":
                cls = Character.class;
                break;
            case "long":
                cls = Long.class;
                break;
            case "void":
                cls = Void.class;
                break;
            case "boolean":
                cls = Boolean.class;
                break;
            case "float":
                cls = Float.class;
                break;
            case "short":
                cls = Short.class;
                break;
            default:
                break;
        }
        return cls;
    }

    /**
     * Sizes a hash table with load factor 0.75 so that expectedSize entries fit without a resize.
     * Example: 12 gives 12/0.75+1 = 17. Sizes below 3 just add one, sizes from 2^30 up give
     * Integer.MAX_VALUE, and negative sizes come back unchanged.
     */
    public static final int growCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) (((float) expectedSize) / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Example: -7 and 3 give -1, which is shifted to 2. A zero divisor throws ArithmeticException.
     */
    public static final int floorMod(int value, int other) {
        int result = value % other;
        return result < 0 ? result + other : result;
    }

    public static final int randomOrThrow(IntRange range, Random2 random) {
        try {
            return randomIntInRange(random, range);
        } catch (IllegalArgumentException e) {
            // Turns the empty-range IllegalArgumentException into a NoSuchElementException with
            // the same message.
            throw new NoSuchElementException(e.getMessage());
        }
    }

    public static final void setFieldValue(Field field, Object obj, Object value) {
        try {
            // Only IllegalAccessException is swallowed, which leaves the field unchanged.
            // IllegalArgumentException for a wrong value type or target object still propagates.
            field.set(obj, value);
        } catch (IllegalAccessException illegalAccessException) {
            // ignored
        }
    }
}
