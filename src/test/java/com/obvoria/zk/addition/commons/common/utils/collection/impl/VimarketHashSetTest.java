/*
 * Tests VimarketHashSet, a set that tracks additions, removals and updates against its initial
 * elements. The cases cover committing and rolling back, retainAll and removeIf, adding an element
 * that is already present, and removal through the iterator. They also cover a serialization round
 * trip and the views that toArray, stream and copies give of pending additions.
 */
package com.obvoria.zk.addition.commons.common.utils.collection.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import com.obvoria.zk.addition.commons.common.utils.list.ListUtil;

import org.apache.commons.lang.SerializationUtils;
import org.junit.jupiter.api.Test;

class VimarketHashSetTest {

    /**
     * Starts from a, b, c, d, adds e, removes a and b and updates c, which leaves {c, d, e} with
     * only d still initial.
     */
    private VimarketHashSet<String> tracked() {
        VimarketHashSet<String> set = new VimarketHashSet<String>(Arrays.asList("a", "b", "c", "d"));
        set.add("e");
        set.remove("a");
        set.remove("b");
        set.update("c");
        return set;
    }

    @Test
    void addsRemovesAndUpdatesAreTracked() {
        VimarketHashSet<String> set = tracked();
        assertEquals(new HashSet<String>(Arrays.asList("c", "d", "e")), set.getAll());
        assertEquals(Collections.singleton("e"), set.getAdds());
        assertEquals(new HashSet<String>(Arrays.asList("a", "b")), set.getRemoves());
        assertEquals(Collections.singleton("c"), set.getUpdates());
        // The updated c is not among the initials, which hold only untouched elements.
        assertEquals(Collections.singleton("d"), set.getInitials());
    }

    @Test
    void initialAllDataCommitsTheAdditions() {
        VimarketHashSet<String> set = tracked();
        set.initialAllData();
        assertEquals(new HashSet<String>(Arrays.asList("c", "d", "e")), set.getInitials());
        assertTrue(set.getAdds().isEmpty());
        assertTrue(set.getRemoves().isEmpty());
        assertTrue(set.getUpdates().isEmpty());
    }

    @Test
    void restoreAllDataRollsBackSeveralRemovals() {
        VimarketHashSet<String> set = tracked();
        set.restoreAllData();
        // Rolling back removes the added e and returns both removed elements, so the set matches
        // the starting four again.
        assertEquals(new HashSet<String>(Arrays.asList("a", "b", "c", "d")), set.getAll());
        assertTrue(set.getAdds().isEmpty());
        assertTrue(set.getRemoves().isEmpty());
    }

    @Test
    void retainAllRecordsEachDroppedElement() {
        VimarketHashSet<String> set = new VimarketHashSet<String>(Arrays.asList("a", "b", "c", "d"));
        set.add("e");
        // From a, b, c, d and the pending e, only c survives. a, b and d become removals, while e,
        // never committed, just disappears from the additions.
        assertTrue(set.retainAll(Collections.singleton("c")));
        assertEquals(Collections.singleton("c"), set.getAll());
        assertEquals(new HashSet<String>(Arrays.asList("a", "b", "d")), set.getRemoves());
        assertTrue(set.getAdds().isEmpty());
    }

    @Test
    void addingABaseElementChangesNothing() {
        VimarketHashSet<String> set = new VimarketHashSet<String>(Arrays.asList("a", "b"));
        // a is already a base element, so add returns false and records nothing.
        assertFalse(set.add("a"));
        assertEquals(2, set.size());
        assertTrue(set.getAdds().isEmpty());
    }

    @Test
    void removalsThroughTheIteratorAreRecorded() {
        VimarketHashSet<String> set = tracked();
        // An iterator is taken and advanced, then dropped, so removeIf below runs after another
        // iterator has been used.
        set.iterator().next();
        // Removing everything but e records c and d next to a and b, and c also leaves the
        // updates.
        assertTrue(set.removeIf(e -> !"e".equals(e)));
        assertEquals(Collections.singleton("e"), set.getAll());
        assertEquals(new HashSet<String>(Arrays.asList("a", "b", "c", "d")), set.getRemoves());
        assertTrue(set.getUpdates().isEmpty());
    }

    @Test
    void theIteratorRemovesTheElementItLastGave() {
        VimarketHashSet<String> set = new VimarketHashSet<String>(Collections.singleton("a"));
        set.add("x");
        Iterator<String> it = set.iterator();
        // Base elements come first and pending additions after them, so a is given before x.
        assertEquals("a", it.next());
        assertTrue(it.hasNext());
        // remove drops a, the element next last returned, and records it. The iteration then goes
        // on to x and ends.
        it.remove();
        assertEquals(Collections.singleton("x"), set.getAll());
        assertEquals(Collections.singleton("a"), set.getRemoves());
        assertEquals("x", it.next());
        assertThrows(NoSuchElementException.class, it::next);
    }

    @Test
    void aSerializedCopyKeepsTrackingChanges() {
        // The copy made through serialization has three elements and still records e and the
        // removals a and b; f then joins e in the additions.
        VimarketHashSet<String> set = (VimarketHashSet<String>) SerializationUtils.clone(tracked());
        assertEquals(3, set.size());
        set.add("f");
        assertEquals(new HashSet<String>(Arrays.asList("e", "f")), set.getAdds());
        assertEquals(new HashSet<String>(Arrays.asList("a", "b")), set.getRemoves());
    }

    @Test
    void arraysStreamsAndCopiesSeeThePendingAdditions() {
        VimarketHashSet<String> set = new VimarketHashSet<String>(Collections.singleton("a"));
        set.add("x");
        HashSet<String> both = new HashSet<String>(Arrays.asList("a", "x"));
        // Each view must hold the pending x as well as the base a: both toArray forms, stream, the
        // ArrayList copy constructor and ListUtil.toList.
        assertEquals(both, new HashSet<Object>(Arrays.asList(set.toArray())));
        assertEquals(both, new HashSet<String>(Arrays.asList(set.toArray(new String[0]))));
        assertEquals(both, set.stream().collect(Collectors.toSet()));
        assertEquals(2, new ArrayList<String>(set).size());
        assertEquals(2, ListUtil.toList(set).size());
    }
}
