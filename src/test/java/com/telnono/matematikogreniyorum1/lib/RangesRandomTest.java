/*
 * Checks IntProgression, IntRange and Random2 from app.ranges and app.random. list() drains any
 * progression through its iterator. draws() collects 2000 results of nextInt(from, until), so a
 * test can check both which values appear and that none falls outside. Progressions are checked at
 * the int limits and with bad steps, ranges for their equality and hash rules, and nextInt for
 * empty bounds and for spans too wide for an int.
 */
package com.telnono.matematikogreniyorum1.lib;

import static java.lang.Integer.MAX_VALUE;
import static java.lang.Integer.MIN_VALUE;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.random.Random2;
import app.ranges.IntProgression;
import app.ranges.IntRange;

/** The project's own int ranges and random numbers (in place of kotlin.ranges / kotlin.random). */
@RunWith(RobolectricTestRunner.class)
public class RangesRandomTest {
    private static List<Integer> list(Iterable<Integer> p) {
        List<Integer> out = new ArrayList<>();
        p.forEach(out::add);
        return out;
    }

    private static Set<Integer> draws(int from, int until) {
        Set<Integer> seen = new TreeSet<>();
        // With at most eight possible values, 2000 draws make a missed value very unlikely, so set
        // equality checks both coverage and bounds.
        for (int i = 0; i < 2000; i++) seen.add(Random2.DEFAULT.nextInt(from, until));
        return seen;
    }

    @Test
    public void progressionsStopOnTheLastReachableValueWithoutOverflow() {
        assertEquals(List.of(1, 2, 3), list(new IntRange(1, 3)));
        IntProgression up = new IntProgression(0, 10, 3);
        // last is the final reachable value: from 0 by 3 toward 10 it stops at 9, not 10.
        assertEquals(9, up.last);
        assertEquals(List.of(0, 3, 6, 9), list(up));
        assertEquals(List.of(10, 7, 4, 1), list(new IntProgression(10, 0, -3)));
        assertEquals(List.of(MAX_VALUE - 1, MAX_VALUE), list(new IntRange(MAX_VALUE - 1, MAX_VALUE)));
        // From MAX_VALUE - 5 by 4 the next step would pass MAX_VALUE, so iteration stops at
        // MAX_VALUE - 1 instead of wrapping around.
        assertEquals(List.of(MAX_VALUE - 5, MAX_VALUE - 1), list(new IntProgression(MAX_VALUE - 5, MAX_VALUE, 4)));
        // Counting down to MIN_VALUE ends there without wrapping to positive values.
        assertEquals(List.of(MIN_VALUE + 1, MIN_VALUE), list(new IntProgression(MIN_VALUE + 1, MIN_VALUE, -1)));
    }

    @Test
    public void emptyProgressionsYieldNothingAndBadStepsAreRejected() {
        // 1..0 is empty; next() then throws instead of returning a value.
        Iterator<Integer> it = new IntRange(1, 0).iterator();
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        // A negative step from 0 toward 10 yields nothing.
        assertEquals(List.of(), list(new IntProgression(0, 10, -1)));
        assertThrows(IllegalArgumentException.class, () -> new IntProgression(0, 10, 0));
        // MIN_VALUE is refused as a step, just like zero.
        assertThrows(IllegalArgumentException.class, () -> new IntProgression(0, 10, MIN_VALUE));
    }

    @Test
    public void emptyRangesAreAllEqualAndOthersCompareByBounds() {
        // Any two empty ranges are equal whatever their bounds, and every empty range hashes to
        // -1.
        assertEquals(new IntRange(5, 1), new IntRange(9, 2));
        assertEquals(-1, new IntRange(5, 1).hashCode());
        assertEquals(new IntRange(1, 3), new IntRange(1, 3));
        assertEquals(new IntRange(1, 3).hashCode(), new IntRange(1, 3).hashCode());
        assertNotEquals(new IntRange(1, 3), new IntRange(1, 4));
        // 3..1 is empty while 1..3 is not, so they differ in both directions.
        assertNotEquals(new IntRange(1, 3), new IntRange(3, 1));
        assertNotEquals(new IntRange(3, 1), new IntRange(1, 3));
    }

    @Test
    public void nextIntGivesEveryValueOfTheRangeAndNoOther() {
        assertEquals(Set.of(1, 2, 3, 4, 5, 6), draws(1, 7));
        // A span of 8, a power of two, is checked apart from the span of 6 above.
        assertEquals(Set.of(0, 1, 2, 3, 4, 5, 6, 7), draws(0, 8)); // power-of-two span
    }

    @Test
    public void nextIntRejectsEmptyRangesAndKeepsSpansWiderThanIntInside() {
        assertThrows(IllegalArgumentException.class, () -> Random2.DEFAULT.nextInt(5, 5));
        assertThrows(IllegalArgumentException.class, () -> Random2.DEFAULT.nextInt(5, 4));
        boolean big = false;
        for (int i = 0; i < 1000; i++) {
            int wide = Random2.DEFAULT.nextInt(-5, MAX_VALUE); // span overflows int
            assertTrue(wide >= -5 && wide < MAX_VALUE);
            // One value above 2^30 shows that the upper part of the wide span is reached.
            big |= wide > 1 << 30;
            // until stays exclusive even for the widest span.
            assertNotEquals(MAX_VALUE, Random2.DEFAULT.nextInt(MIN_VALUE, MAX_VALUE));
            assertTrue(Random2.DEFAULT.nextInt(MIN_VALUE, 0) < 0); // span exactly 2^31
        }
        assertTrue(big);
    }
}
