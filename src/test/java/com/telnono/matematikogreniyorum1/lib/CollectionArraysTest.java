/*
 * Checks CollectionToArray's two toArray forms against real lists and against lying(), a
 * collection whose size() disagrees with its iterator. The tests show that the result length comes
 * from what the iterator yields. The untyped form returns the shared EMPTY array when nothing is
 * yielded. The typed form writes into the given array when it is large enough, null-marking the
 * slot after the last element, and otherwise returns a new array of the same component type.
 */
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

import i.k.b.CollectionToArray;

/** Kotlin's collection-to-array, as compiled code calls it. */
@RunWith(RobolectricTestRunner.class)
public class CollectionArraysTest {
    /** A collection whose size() says one thing while its iterator yields the given items. */
    private static Collection<Object> lying(int size, Object... items) {
        // AbstractCollection needs only these two members and builds its other methods on them.
        return new AbstractCollection<Object>() {
            @Override public Iterator<Object> iterator() { return Arrays.asList(items).iterator(); }
            @Override public int size() { return size; }
        };
    }

    @Test
    public void toArrayFollowsTheIteratorNotTheSize() {
        assertSame(CollectionToArray.EMPTY, CollectionToArray.toArray(List.of()));
        // The size says 3 but there are no items: the iterator wins and EMPTY is returned.
        assertSame(CollectionToArray.EMPTY, CollectionToArray.toArray(lying(3)));
        assertArrayEquals(new Object[] {1, 2}, CollectionToArray.toArray(List.of(1, 2)));
        assertArrayEquals(new Object[] {1, 2}, CollectionToArray.toArray(lying(5, 1, 2)));
        // The size says 1 but five items come, so the result grows to hold all five.
        assertArrayEquals(new Object[] {1, 2, 3, 4, 5}, CollectionToArray.toArray(lying(1, 1, 2, 3, 4, 5)));
    }

    @Test
    public void toTypedArrayReusesABigEnoughArrayAndMarksTheEnd() {
        Integer[] empty = {9, 9};
        assertSame(empty, CollectionToArray.toArray(List.of(), empty));
        // With no elements, slot 0 of the passed array is set to null and the same array is
        // returned.
        assertNull(empty[0]);

        Integer[] big = {9, 9, 9, 9};
        assertSame(big, CollectionToArray.toArray(List.of(1, 2), big));
        // Two elements in a four-slot array: slot 2 gets the null end marker and slot 3 keeps its
        // 9.
        assertArrayEquals(new Integer[] {1, 2, null, 9}, big);
        assertArrayEquals(new Integer[] {1, null, 9}, CollectionToArray.toArray(lying(2, 1), new Integer[] {9, 9, 9}));

        Integer[] tooSmall = {9};
        Object[] fresh = CollectionToArray.toArray(List.of(1, 2), tooSmall);
        assertEquals(Integer[].class, fresh.getClass());
        assertArrayEquals(new Integer[] {1, 2}, fresh);
        // The too-small array is left unchanged.
        assertArrayEquals(new Integer[] {9}, tooSmall);
        // The size claims 3 against one slot, but only one item comes, so a one-element array
        // results.
        assertArrayEquals(new Integer[] {1}, CollectionToArray.toArray(lying(3, 1), tooSmall));
        // The size 2 fits the array exactly, yet three items arrive, so a larger Integer array is
        // returned.
        Object[] grown = CollectionToArray.toArray(lying(2, 1, 2, 3), new Integer[2]);
        assertEquals(Integer[].class, grown.getClass());
        assertArrayEquals(new Integer[] {1, 2, 3}, grown);
    }
}
