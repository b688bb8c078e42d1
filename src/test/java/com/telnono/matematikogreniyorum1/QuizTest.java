package com.telnono.matematikogreniyorum1;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import java.util.HashSet;

/** Helpers of the quiz screen tests: colours and the shown choices. */
public abstract class QuizTest extends AppTest {
    /**
     * A shown choice that is right (or wrong) for the given answer; checks that the three shown
     * choices are distinct and exactly one is right.
     */
    public static Button choice(Activity a, int[] ids, String answer, boolean right) {
        HashSet<String> shown = new HashSet<>();
        Button found = null;
        int rights = 0;
        for (int id : ids) {
            Button b = a.findViewById(id);
            shown.add(b.getText().toString());
            if (b.getText().toString().equals(answer)) rights++;
            // found keeps the first matching button in ids order.
            if (b.getText().toString().equals(answer) == right && found == null) found = b;
        }
        // A repeated text would let two buttons stand for the same choice.
        assertEquals(3, shown.size());
        // Exactly one right choice is required even when a wrong one is wanted.
        assertEquals(1, rights);
        return found;
    }

    public static int color(Activity a, int colorRes) {
        return ContextCompat.getColor(a, colorRes);
    }
}
