package com.telnono.matematikogreniyorum1.lib;

import static org.junit.Assert.*;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import i.k.b.d;

/** Kotlin's collection-to-array (i.k.b.d.a / d.b) as the obfuscated code calls it. */
@RunWith(RobolectricTestRunner.class)
public class CollectionArraysTest {
    /** A collection whose size() says one thing while its iterator yields the given items. */
    private static Collection<Object> lying(int size, Object... items) {
        return new AbstractCollection<Object>() {
            @Override public Iterator<Object> iterator() { return Arrays.asList(items).iterator(); }
            @Override public int size() { return size; }
        };
    }

    @Test
    public void toArrayFollowsTheIteratorNotTheSize() {
        assertSame(d.a, d.a(List.of()));
        assertSame(d.a, d.a(lying(3)));
        assertArrayEquals(new Object[] {1, 2}, d.a(List.of(1, 2)));
        assertArrayEquals(new Object[] {1, 2}, d.a(lying(5, 1, 2)));
        assertArrayEquals(new Object[] {1, 2, 3, 4, 5}, d.a(lying(1, 1, 2, 3, 4, 5)));
    }

    @Test
    public void toTypedArrayReusesABigEnoughArrayAndMarksTheEnd() {
        Integer[] empty = {9, 9};
        assertSame(empty, d.b(List.of(), empty));
        assertNull(empty[0]);

        Integer[] big = {9, 9, 9, 9};
        assertSame(big, d.b(List.of(1, 2), big));
        assertArrayEquals(new Integer[] {1, 2, null, 9}, big);
        assertArrayEquals(new Integer[] {1, null, 9}, d.b(lying(2, 1), new Integer[] {9, 9, 9}));

        Integer[] tooSmall = {9};
        Object[] fresh = d.b(List.of(1, 2), tooSmall);
        assertEquals(Integer[].class, fresh.getClass());
        assertArrayEquals(new Integer[] {1, 2}, fresh);
        assertArrayEquals(new Integer[] {9}, tooSmall);
        assertArrayEquals(new Integer[] {1}, d.b(lying(3, 1), tooSmall));
        Object[] grown = d.b(lying(2, 1, 2, 3), new Integer[2]);
        assertEquals(Integer[].class, grown.getClass());
        assertArrayEquals(new Integer[] {1, 2, 3}, grown);
    }
}
