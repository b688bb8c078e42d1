package com.telnono.matematikogreniyorum1;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Helpers of the quiz screen tests: a finger tap, shown texts and colours. */
public abstract class QuizTest extends AppTest {
    /** A finger tap: unlike performClick() it is ignored by a view that is not clickable. */
    public static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static int color(Activity a, int colorRes) {
        return ContextCompat.getColor(a, colorRes);
    }
}
