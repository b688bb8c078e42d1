package com.telnono.matematikogreniyorum1;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Helpers of the quiz screen tests: a finger tap, shown texts and colours. */
public abstract class QuizTest extends AppTest {
    public static int color(Activity a, int colorRes) {
        return ContextCompat.getColor(a, colorRes);
    }
}
