/*
 * Keeps a hash set that tracks its own changes: the inherited HashSet holds the committed
 * elements, while three maps record elements added since, committed elements removed since, and
 * committed elements marked as changed. Ordinary calls such as add, remove, removeAll and
 * retainAll send new elements into the additions map and move removed committed elements into the
 * deletions map. size, contains, iterator and toArray present committed and added elements as one
 * set. initialAllData commits the pending state and restoreAllData rolls it back, and the getters
 * expose each category for callers to read.
 */
package com.obvoria.zk.addition.commons.common.utils.collection.impl;

import com.obvoria.zk.addition.commons.common.utils.collection.VimarketSet;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;

import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The implement of VimarketSet.
 */
public class VimarketHashSet<E> extends HashSet<E> implements VimarketSet<E> {

    private static final Logger LOG = LoggerFactory.getLogger(VimarketHashSet.class);
    private static final long serialVersionUID = -8060978548341643766L;
    // Serializable, so the tracking maps travel with the set.
    protected static final Object PRESENT = Boolean.TRUE;

    /**
     * Elements added since the last commit; only keys matter, each value is PRESENT. add() puts an
     * element here only when the base set lacks it.
     */
    private HashMap<E, Object> additionMap = new HashMap<E, Object>();
    /**
     * Committed elements removed from the base since the last commit, kept as the stored instances
     * so add() or restoreAllData can put them back.
     */
    private HashMap<E, Object> deletionMap = new HashMap<E, Object>();
    /**
     * Base elements marked as changed, by update() or by being re-added after a deletion; removing
     * the element from the base drops its mark.
     */
    private HashMap<E, Object> updationMap = new HashMap<E, Object>();
    /**
     * While false, add() writes straight to the base set without tracking. It is false during
     * construction, because field initializers run only after super() returns.
     */
    private boolean isInitialCompleted;

    public VimarketHashSet() {
        super();
        this.isInitialCompleted = true;
    }

    public VimarketHashSet(Collection<? extends E> c) {
        // HashSet(Collection) calls add() for each element before this class's field initializers
        // run, so the maps are still null and the flag still false; add() takes its untracked
        // branch and the elements become committed. The flag is set only after super returns.
        super(c);
        this.isInitialCompleted = true;
    }

    public VimarketHashSet(int initialCapacity) {
        super(initialCapacity);
        this.isInitialCompleted = true;
    }

    public VimarketHashSet(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
        this.isInitialCompleted = true;
    }

    @Override
    public Iterator<E> iterator() {
        // Covers base elements and pending additions, matching size() and contains(). A base
        // element removed through it is recorded as deleted, as remove(Object) records it.
        final Iterator<E> baseIterator = super.iterator();
        Iterator<E> retainIterator = new Iterator<E>() {
            private E last;

            @Override
            public boolean hasNext() {
                return baseIterator.hasNext();
            }

            @Override
            public E next() {
                last = baseIterator.next();
                return last;
            }

            @Override
            public void remove() {
                baseIterator.remove();
                // An update mark would be stale once the element is deleted, so it is dropped
                // before the deletion is recorded.
                updationMap.remove(last);
                deletionMap.put(last, VimarketHashSet.PRESENT);
            }
        };
        return new CompositeIterator<E>(retainIterator, additionMap.keySet().iterator());
    }

    // HashSet's own toArray and spliterator read only the base set; these see the pending
    // additions too, as iterator() and size() do.
    @Override
    public Object[] toArray() {
        return getAll().toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return getAll().toArray(a);
    }

    @Override
    public Spliterator<E> spliterator() {
        // Spliterators.spliterator over a Collection draws on this.iterator() and this.size(), so
        // it covers pending additions and its size matches size().
        return Spliterators.spliterator(this, Spliterator.DISTINCT);
    }

    @Override
    public int size() {
        // Example: base {a, b} with pending addition {c} gives 2 + 1 = 3; deleted elements count
        // in neither part.
        return super.size() + additionMap.size();
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && additionMap.isEmpty();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean contains(Object o) {
        return super.contains(o) || additionMap.containsKey((E) o);
    }

    @Override
    public boolean addInitial(E e) {
        // Puts e straight into the base as committed, whatever the flag says, without looking at
        // the additions or deletions.
        return super.add(e);
    }

    @Override
    public boolean addInitial(Collection<? extends E> c) {
        // HashSet inherits addAll from AbstractCollection, which calls add() once per element, so
        // clearing the flag for its duration sends every element down add()'s untracked branch.
        isInitialCompleted = false;
        boolean result = super.addAll(c);
        isInitialCompleted = true;
        return result;
    }

    @Override
    public boolean removeDirectly(E e) {
        // Same as remove, but a committed element leaves no deletion record, so it disappears as
        // if never loaded.
        return this.removeInternal(e, false);
    }

    @Override
    public boolean add(E e) {
        if (isInitialCompleted) {
            // A deleted element coming back is a restored committed element, not a new one.
            // Example: base {a}, remove(a) leaves deletions {a}; add(a) puts a back into the base,
            // clears its deletion and marks it updated, so size() is 1 and getAdds() stays empty.
            if (deletionMap.containsKey(e)) {

                //ModifyState
                Iterator<E> iterator = deletionMap.keySet().iterator();
                // Re-adding uses the instance stored in the deletion map rather than the argument,
                // so an equal but distinct object passed in is not what ends up in the set.
                e = this.getObjectFromIterator(iterator, e);
                deletionMap.remove(e);
                updationMap.put(e, VimarketHashSet.PRESENT);

                return super.add(e);
            } else if (super.contains(e)) {
                return false;
            } else {
                // HashMap.put returns null only for a new key, so adding an element that is
                // already pending returns false.
                return additionMap.put(e, VimarketHashSet.PRESENT) == null ? true : false;
            }
        } else {

            //Initialize state
            return super.add(e);
        }
    }

    @Override
    public void update(E element) {
        // Only committed elements can be marked; pending additions and absent elements are
        // ignored, and marking twice keeps a single entry.
        if (super.contains(element)) {
            if (!updationMap.containsKey(element)) {
                updationMap.put(element, VimarketHashSet.PRESENT);
            }
        }
    }

    /**
     * Scans for an element equal to e and returns the stored instance rather than e, so callers
     * record the object the set actually holds. When nothing matches, and whenever e is null, the
     * result is null.
     */
    @SuppressWarnings("unchecked")
    protected E getObjectFromIterator(Iterator<E> iterator, Object e) {
        E next = null;

        if (e == null) {
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    return null;
                }
            }
        } else {
            while (iterator.hasNext()) {
                next = iterator.next();
                if (e.equals(next)) {
                    return next;
                }
            }
        }

        return null;
    }

    @Override
    public boolean remove(Object o) {
        return this.removeInternal(o, true);
    }

    @SuppressWarnings("unchecked")
    private boolean removeInternal(Object o, boolean isAddToDeletionData) {
        // A pending addition was never committed, so dropping it needs no deletion record.
        if (additionMap.containsKey(o)) {
            return additionMap.remove(o) != null;
        } else {

            Iterator<E> iterator = super.iterator();
            // o becomes the base's own equal instance, so the deletion map keeps that object and
            // not the caller's.
            o = this.getObjectFromIterator(iterator, o);

            boolean result = super.remove(o);

            if (result) {

                if (updationMap.containsKey((E) o)) {
                    updationMap.remove((E) o);
                }

                // removeDirectly passes false here, so the element leaves without a trace.
                if (isAddToDeletionData) {
                    deletionMap.put((E) o, VimarketHashSet.PRESENT);
                }
            }

            return result;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean removeAll(Collection<?> c) {
        boolean modified = false;
        Iterator<?> i = null;

        // Picks the cheaper scan: when this set is larger, each element of c goes through
        // remove(); otherwise the base and the additions are walked and tested against c. Both
        // paths record committed removals as deletions and drop additions silently.
        if (this.size() > c.size()) {
            i = c.iterator();
            while (i.hasNext()) {
                modified |= this.remove(i.next());
            }
        } else {
            Iterator<E> i2 = super.iterator();

            while (i2.hasNext()) {
                E item = i2.next();
                if (c.contains(item)) {
                    // Removing through the iterator keeps the walk valid; the bookkeeping below
                    // mirrors removeInternal.
                    i2.remove();

                    if (updationMap.containsKey(item)) {
                        updationMap.remove(item);
                    }

                    deletionMap.put(item, VimarketHashSet.PRESENT);
                    modified = true;
                }
            }

            i = additionMap.keySet().iterator();
            while (i.hasNext()) {
                if (c.contains(i.next())) {
                    i.remove();
                    modified = true;
                }
            }
        }

        return modified;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        boolean modified = false;
        Iterator<E> i = super.iterator();

        while (i.hasNext()) {
            E item = i.next();

            if (!c.contains(item)) {

                // Removed through the iterator, so the loop can go on.
                i.remove();
                if (updationMap.containsKey(item)) {
                    updationMap.remove(item);
                }

                deletionMap.put(item, VimarketHashSet.PRESENT);
                modified = true;
            }
        }

        // Pending additions outside c are dropped with no deletion record, since they were never
        // committed.
        i = additionMap.keySet().iterator();
        while (i.hasNext()) {
            if (!c.contains(i.next())) {
                i.remove();
                modified = true;
            }
        }

        return modified;
    }

    @Override
    public void removeAll() {

        // Every committed element becomes a deletion, unlike clear(), which records nothing.
        Iterator<E> iterator = super.iterator();
        while (iterator.hasNext()) {
            E item = iterator.next();

            deletionMap.put(item, VimarketHashSet.PRESENT);
            iterator.remove();
        }

        // Each marked element is now deleted, so its update mark goes; pending additions vanish
        // without a trace.
        updationMap.clear();
        additionMap.clear();
    }

    @Override
    public void clear() {
        // Wipes content and all tracking, so afterwards the set looks empty and unchanged and
        // getRemoves() is empty.
        deletionMap.clear();
        updationMap.clear();
        super.clear();
        additionMap.clear();
    }

    @Override
    public void initialAllData() {
        // Commit: deletions and update marks are forgotten and each pending addition moves into
        // the base. Example: base {a}, additions {b}, deletions {c} becomes base {a, b} with all
        // three maps empty.
        deletionMap.clear();
        updationMap.clear();

        Iterator<E> iterator = additionMap.keySet().iterator();
        while (iterator.hasNext()) {
            E item = iterator.next();
            super.add(item);
            iterator.remove();
        }

        additionMap.clear();
    }

    @Override
    public void restoreAllData() {
        // Rollback: additions go first; each deleted element then passes through add(), which
        // restores it and marks it updated, and the clears below drop those marks with any earlier
        // ones. Example: base {a}, additions {b}, deletions {c} becomes base {a, c}. Only
        // membership is rolled back; the elements' own fields are untouched.
        additionMap.clear();
        // add() takes each element out of deletionMap, so the keys are copied first.
        this.addAll(new HashSet<E>(deletionMap.keySet()));
        deletionMap.clear();
        updationMap.clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object clone() {

        // super.clone() copies field references, so without the three lines below the copy would
        // share its tracking maps with this set; the maps are copied shallowly, holding the same
        // element objects.
        VimarketHashSet<E> newSet = (VimarketHashSet<E>) super.clone();
        newSet.additionMap = (HashMap<E, Object>) additionMap.clone();
        newSet.deletionMap = (HashMap<E, Object>) deletionMap.clone();
        newSet.updationMap = (HashMap<E, Object>) updationMap.clone();

        return newSet;
    }

    @Override
    public Set<E> getAdds() {
        // The live key view of the additions map: removing through it drops pending additions
        // without this set's bookkeeping.
        return additionMap.keySet();
    }

    @Override
    public Iterator<E> getAddsIterator() {
        return additionMap.keySet().iterator();
    }

    @Override
    public Set<E> getAll() {
        // A copy built through this set's iterator, so it holds committed and pending elements,
        // and later changes to it leave this set alone.
        Set<E> set = new HashSet<E>();
        set.addAll(this);
        return set;
    }

    @Override
    public Iterator<E> getAllIterator() {
        return this.iterator();
    }

    @Override
    public Set<E> getRemoves() {
        // A live view of the deletion records, as with getAdds().
        return deletionMap.keySet();
    }

    @Override
    public Iterator<E> getRemovesIterator() {
        return deletionMap.keySet().iterator();
    }

    @Override
    public Set<E> getRetains() {
        Set<E> set = new HashSet<E>();

        // Copies the base only: committed elements still present, re-added and updated ones
        // included, without pending additions.
        Iterator<? extends E> iterator = super.iterator();
        while (iterator.hasNext()) {
            set.add(iterator.next());
        }

        return set;
    }

    @Override
    public Iterator<E> getRetainsIterator() {
        // A live base iterator: its remove() takes the element out without recording a deletion or
        // clearing its update mark.
        return super.iterator();
    }

    @Override
    public Set<E> getUpdates() {
        return updationMap.keySet();
    }

    @Override
    public Iterator<E> getUpdatesIterator() {
        return updationMap.keySet().iterator();
    }

    @Override
    public Set<E> getInitials() {
        Set<E> set = new HashSet<E>();

        Iterator<? extends E> iterator = super.iterator();
        E e = null;
        while (iterator.hasNext()) {
            e = iterator.next();
            // Committed elements not marked as updated; an element re-added after deletion is
            // marked, so it is left out.
            if (!updationMap.containsKey(e)) {
                set.add(e);
            }
        }

        return set;
    }

    @Override
    public Iterator<E> getInitialsIterator() {
        return this.getInitials().iterator();
    }

    @Override
    public Set<E> getCollectionByProperty(String propertyName, Object propertyValue) {
        Set<E> set = new HashSet<E>();
        // Searches committed and pending elements alike.
        Iterator<E> iterator = this.iterator();
        while (iterator.hasNext()) {
            E item = iterator.next();
            Object value = null;
            try {
                value = PropertyUtils.getProperty(item, propertyName);
            } catch (Exception e) {
                // A failed property read ends the whole search, returning whatever matched before
                // the failing element.
                LOG.info("Not such property “" + propertyName + "” in CrmArrayList.");
                return set;
            }

            // A null propertyValue matches elements whose property is null.
            if (propertyValue == null) {
                if (value == null) {
                    set.add(item);
                }
            } else {
                if (propertyValue.equals(value)) {
                    set.add(item);
                }
            }
        }
        return set;
    }

    @Override
    public E getByProperty(String propertyName, Object propertyValue) {
        E item = null;
        // Returns the first match in iteration order, which follows the hash layout rather than
        // insertion, so with several matches which one comes back is not fixed.
        Iterator<E> iterator = this.iterator();
        while (iterator.hasNext()) {
            item = iterator.next();
            Object value = null;
            try {
                value = PropertyUtils.getProperty(item, propertyName);
            } catch (Exception e) {
                // Any read failure returns null, the same as no match.
                LOG.info("Not such property “" + propertyName + "” in CrmArrayList.");
                return null;
            }

            if (propertyValue == null) {
                if (value == null) {
                    return item;
                }
            } else {
                if (propertyValue.equals(value)) {
                    return item;
                }
            }
        }
        return null;
    }
}
