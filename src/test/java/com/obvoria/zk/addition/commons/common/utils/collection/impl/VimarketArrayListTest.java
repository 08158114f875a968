/*
 * Tests VimarketArrayList, a list that records which elements were added, removed or updated since
 * its initial contents. Most cases start from tracked() and then check the tracking lists after
 * re-adding an element, committing with initialAllData and rolling back with restoreAllData.
 * Further cases cover bulk removal, a serialization round trip and sorting.
 */
package com.obvoria.zk.addition.commons.common.utils.collection.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.lang.SerializationUtils;
import org.junit.jupiter.api.Test;

class VimarketArrayListTest {

    /**
     * Starts from a, b, c, adds d, removes b and updates c, which leaves [a, c, d]. After that, a
     * is the only element still in its initial state.
     */
    private VimarketArrayList<String> tracked() {
        VimarketArrayList<String> list = new VimarketArrayList<String>(Arrays.asList("a", "b", "c"));
        list.add("d");
        list.remove("b");
        list.update("c");
        return list;
    }

    @Test
    void addsRemovesAndUpdatesAreTracked() {
        VimarketArrayList<String> list = tracked();
        assertEquals(Arrays.asList("a", "c", "d"), list.getAll());
        assertEquals(Collections.singletonList("d"), list.getAdds());
        assertEquals(Collections.singletonList("b"), list.getRemoves());
        assertEquals(Collections.singletonList("c"), list.getUpdates());
        assertEquals(Collections.singletonList("a"), list.getInitials());
        // getRetains covers the initial elements still present, whether updated or not: a and c,
        // but not the new d.
        assertEquals(Arrays.asList("a", "c"), list.getRetains());
    }

    @Test
    void readdingARemovedElementRevivesItAsUpdated() {
        VimarketArrayList<String> list = tracked();
        list.add("b");
        assertTrue(list.getRemoves().isEmpty());
        assertTrue(list.getAdds().equals(Collections.singletonList("d")));
        // Re-adding b takes it out of the removals and appends it to the updates after c, instead
        // of counting it as a new element.
        assertEquals(Arrays.asList("c", "b"), list.getUpdates());
    }

    @Test
    void initialAllDataCommitsTheChanges() {
        VimarketArrayList<String> list = tracked();
        list.initialAllData();
        assertEquals(Arrays.asList("a", "c", "d"), list.getInitials());
        assertTrue(list.getAdds().isEmpty());
        assertTrue(list.getRemoves().isEmpty());
        assertTrue(list.getUpdates().isEmpty());
    }

    @Test
    void restoreAllDataRollsBack() {
        VimarketArrayList<String> list = tracked();
        list.remove("a");
        // Rolling back drops the added d and brings back both removed elements: b, removed in
        // tracked(), and a, removed here.
        list.restoreAllData();
        assertEquals(3, list.size());
        assertTrue(list.containsAll(Arrays.asList("a", "b", "c")));
        assertTrue(list.getAdds().isEmpty());
        assertTrue(list.getRemoves().isEmpty());
        assertTrue(list.getUpdates().isEmpty());
    }

    @Test
    void bulkRemovalsAreRecordedAsDeletions() {
        VimarketArrayList<String> list = new VimarketArrayList<String>(Arrays.asList("a", "b", "c"));
        list.add("x");
        // Of a, b, c plus the new x, retainAll keeps b and x, and a and c are recorded as removals
        // in list order.
        assertTrue(list.retainAll(Arrays.asList("b", "x")));
        assertEquals(Collections.singletonList("b"), list.getInitials());
        assertEquals(Collections.singletonList("x"), list.getAdds());
        assertEquals(Arrays.asList("a", "c"), list.getRemoves());

        list.removeAll(Collections.singleton("b"));
        // Removing the pending x just drops it, so it never reaches the removals, which end as a,
        // c, then b.
        list.removeIf("x"::equals);
        assertTrue(list.isEmpty());
        assertTrue(list.getAdds().isEmpty());
        assertEquals(Arrays.asList("a", "c", "b"), list.getRemoves());
    }

    @Test
    void aSerializedCopyKeepsTrackingChanges() {
        // SerializationUtils.clone serializes and deserializes, so the copy must carry its
        // tracking state: the earlier d and b stay recorded next to the new x and a.
        VimarketArrayList<String> list = (VimarketArrayList<String>) SerializationUtils.clone(tracked());
        list.add("x");
        list.remove("a");
        assertEquals(Arrays.asList("d", "x"), list.getAdds());
        assertEquals(Arrays.asList("b", "a"), list.getRemoves());
        assertEquals(Collections.singletonList("c"), list.getUpdates());
    }

    @Test
    void sortingKeepsEachElementsState() {
        VimarketArrayList<String> list = new VimarketArrayList<String>(Arrays.asList("c", "a"));
        list.add("b");
        // A null comparator makes List.sort use natural order. The added b stays an addition, and
        // the initials follow the sorted order.
        list.sort(null);
        assertEquals(Arrays.asList("a", "b", "c"), list.getAll());
        assertEquals(Collections.singletonList("b"), list.getAdds());
        assertEquals(Arrays.asList("a", "c"), list.getInitials());
    }

    @Test
    void restoreAllDataLeavesUpdatedElementsInitial() {
        VimarketArrayList<String> list = new VimarketArrayList<String>(Arrays.asList("a", "b"));
        list.update("a");
        // restoreAllData also undoes the update and leaves a initial again, so a second update
        // records it anew.
        list.restoreAllData();
        assertEquals(Arrays.asList("a", "b"), list.getInitials());
        list.update("a");
        assertEquals(Collections.singletonList("a"), list.getUpdates());
    }
}
