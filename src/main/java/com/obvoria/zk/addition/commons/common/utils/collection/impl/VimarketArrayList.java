/*
 * Extends ArrayList with change tracking. A flag array runs parallel to the elements and marks
 * each one INITIAL, UPDATED or ADDED, while two side arrays hold removed baseline elements and the
 * values recorded for updated ones. Each mutator changes the backing list through super first,
 * then adjusts the flag at the same index and the counters, so flags must stay aligned with the
 * list's indices. add checks the deleted entries first, so re-adding a removed element brings back
 * the stored instance as UPDATED. initialAllData accepts the current contents as the new baseline,
 * and restoreAllData rolls back additions and deletions.
 */
package com.obvoria.zk.addition.commons.common.utils.collection.impl;

import com.obvoria.zk.addition.commons.common.utils.collection.VimarketList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 在ArrayList基本功能的基础上增加了差量信息，分别保存基础数据和差量数据（新增、删除、更新的数据）。<br>
 * <ul>
 *   <li>通过构造函数传入的集合元素标记为初始数据。</li>
 *   <li>调用update(element)后，初始数据被标记为更新数据。</li>
 *   <li>通过add方法添加的数据标记为新增数据；若该数据之前被删除过，则恢复原数据并标记为更新数据。</li>
 *   <li>删除新增数据时直接移除；删除初始或更新数据时，将其加入删除数据中。</li>
 * </ul>
 * </p>
 * @param <E> 元素类型
 */
public class VimarketArrayList<E> extends ArrayList<E> implements VimarketList<E> {

    /**
     * Capacity for the no-argument constructor, and for both side arrays when building from a
     * collection.
     */
    protected static final int DEFAULT_CAPACITY = 10;

    private static final Logger LOG = LoggerFactory.getLogger(VimarketArrayList.class);

    private static final long serialVersionUID = -5860934859259519404L;

    // 扩容因子
    private static final int CAPACITY_EXTEND_FACTOR = 3;

    // 数据状态标识
    private ElementStateFlag[] initialFlags;

    // 已删除的原始数据
    private Object[] deletionData;

    // 已更新的原始数据
    private Object[] updationData;

    // 原始数据size
    private int initialSize;

    // 增加数据size
    private int additionSize;

    // 删除数据size
    private int deletionSize;

    // 更新数据size
    private int updationSize;

    public VimarketArrayList() { // size of 10
        this(DEFAULT_CAPACITY);
    }

    /**
     * All three arrays start at the given capacity. initialFlags is indexed like the list, while
     * the two side arrays fill from slot 0 and grow on their own.
     */
    public VimarketArrayList(int initialCapacity) {
        super(initialCapacity);
        this.initialFlags = new ElementStateFlag[initialCapacity];
        this.deletionData = new Object[initialCapacity];
        this.updationData = new Object[initialCapacity];
    }

    /**
     * Every copied element counts as INITIAL. The flag array is sized exactly to the element
     * count, so the first add grows it: 4 elements give length 4, and one add makes it 4*3/2+1 =
     * 7.
     */
    public VimarketArrayList(Collection<? extends E> c) {
        super(c);
        this.initialSize = super.size();
        this.initialFlags = new ElementStateFlag[super.size()];
        Arrays.fill(this.initialFlags, ElementStateFlag.INITIAL);
        this.deletionData = new Object[DEFAULT_CAPACITY];
        this.updationData = new Object[DEFAULT_CAPACITY];
    }

    /**
     * Trims the capacity of this <tt>VimarketArrayList</tt> instance to be
     * the list's current size.  An application can use this operation to minimize
     * the storage of an <tt>VimarketArrayList</tt> instance.
     */
    @Override
    public void trimToSize() {
        super.trimToSize();
        trimToSizeOfDeletionData();
        trimToSizeOfUpdationData();
    }

    /**
     * Shrinks to exactly deletionSize, so the next addToDeletionData must regrow it, for example
     * from length 0 to 0*3/2+1 = 1.
     */
    protected void trimToSizeOfDeletionData() {
        int oldCapacity = deletionData.length;
        if (deletionSize < oldCapacity) {
            deletionData = Arrays.copyOf(deletionData, deletionSize);
        }
    }

    protected void trimToSizeOfUpdationData() {
        int oldCapacity = this.updationData.length;
        if ((this.updationSize) < oldCapacity) {
            this.updationData = Arrays.copyOf(this.updationData, this.updationSize);
        }
    }

    /**
     * Object.clone copies the field references, so the copy would share the tracking arrays with
     * this list. Replacing them here gives each list its own flags and side data. The flag copy is
     * cut to size(), leaving no spare slots.
     */
    @Override
    public Object clone() {
        VimarketArrayList<E> v = (VimarketArrayList<E>) super.clone();
        v.initialFlags = Arrays.copyOf(this.initialFlags, this.size());
        v.deletionData = Arrays.copyOf(this.deletionData, this.deletionSize);
        v.updationData = Arrays.copyOf(this.updationData, this.updationSize);
        v.initialSize = this.initialSize;
        v.additionSize = this.additionSize;
        v.deletionSize = this.deletionSize;
        v.updationSize = this.updationSize;
        return v;
    }

    /**
     * Replacing an element that is not ADDED records the old value as deleted and turns the slot
     * into ADDED, moving one count from initialSize to additionSize. For example, set(0, x) over
     * an INITIAL a leaves deletionData = [a] with flag 0 ADDED. Replacing an ADDED element only
     * swaps the value. An UPDATED old value also loses its updationData entry.
     */
    @Override
    public E set(int index, E element) {
        E oldValue = super.set(index, element);
        if (this.initialFlags[index] != ElementStateFlag.ADDED) {
            if (this.initialFlags[index] == ElementStateFlag.UPDATED) {
                int updateIndex = getIndexOfUpdationData(oldValue);
                if (updateIndex != -1) {
                    removeFromUpdationData(updateIndex);
                }
            }
            addToDeletionData(oldValue);
            this.initialFlags[index] = ElementStateFlag.ADDED;
            this.initialSize--;
            this.additionSize++;
        }
        return oldValue;
    }

    protected boolean addToUpdationData(Object value) {
        ensureCapacityOfUpdationData(this.updationSize + 1);
        this.updationData[this.updationSize++] = value;
        return true;
    }

    /**
     * Grows to one and a half times the old length plus one, or to minCapacity if that is larger:
     * 10 becomes 16 and 0 becomes 1. The other two ensure methods grow the same way.
     */
    protected void ensureCapacityOfUpdationData(int minCapacity) {
        int oldCapacity = this.updationData.length;
        if (minCapacity > oldCapacity) {
            int newCapacity = oldCapacity * CAPACITY_EXTEND_FACTOR / 2 + 1;
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }
            this.updationData = Arrays.copyOf(this.updationData, newCapacity);
        }
    }

    /**
     * Shifts later entries one slot left so their order is kept, then nulls the freed last slot.
     * index must be below updationSize.
     */
    protected void removeFromUpdationData(int index) {
        int numMoved = this.updationSize - index - 1;
        if (numMoved > 0) {
            System.arraycopy(this.updationData, index + 1, this.updationData, index, numMoved);
        }
        this.updationData[--this.updationSize] = null;
    }

    /**
     * Linear search over the filled part only. A null argument matches a null entry, and anything
     * else matches by equals. Returns the first hit or -1.
     */
    protected int getIndexOfUpdationData(Object o) {
        if (o == null) {
            for (int i = 0; i < this.updationSize; i++) {
                if (this.updationData[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < this.updationSize; i++) {
                if (o.equals(this.updationData[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    protected boolean addToDeletionData(Object value) {
        ensureCapacityOfDeletionData(this.deletionSize + 1);
        this.deletionData[this.deletionSize++] = value;
        return true;
    }

    /**
     * Works the same way as removeFromUpdationData, but on the deleted entries.
     */
    protected void removeFromDeletionData(int index) {
        int numMoved = this.deletionSize - index - 1;
        if (numMoved > 0) {
            System.arraycopy(this.deletionData, index + 1, this.deletionData, index, numMoved);
        }
        this.deletionData[--this.deletionSize] = null;
    }

    /**
     * Works the same way as getIndexOfUpdationData, but on the deleted entries.
     */
    protected int getIndexOfDeletionData(Object o) {
        if (o == null) {
            for (int i = 0; i < this.deletionSize; i++) {
                if (this.deletionData[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < this.deletionSize; i++) {
                if (o.equals(this.deletionData[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    protected void ensureCapacityOfDeletionData(int minCapacity) {
        int oldCapacity = this.deletionData.length;
        if (minCapacity > oldCapacity) {
            int newCapacity = oldCapacity * CAPACITY_EXTEND_FACTOR / 2 + 1;
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }
            this.deletionData = Arrays.copyOf(this.deletionData, newCapacity);
        }
    }

    /**
     * If an equal element was deleted earlier, the stored deleted instance is appended instead of
     * e and flagged UPDATED, e goes into updationData, and it counts as baseline again. Otherwise
     * e is appended as ADDED. The flag is written after super.add, so it lands on the new
     * element's index.
     */
    @Override
    public boolean add(E e) {
        boolean result;
        int iIndex = getIndexOfDeletionData(e);
        if (iIndex == -1) {
            result = super.add(e);
            addToInitialFlag(ElementStateFlag.ADDED);
            this.additionSize++;
        } else {
            result = super.add((E)deletionData[iIndex]);
            removeFromDeletionData(iIndex);
            addToInitialFlag(ElementStateFlag.UPDATED);
            addToUpdationData(e);
            this.initialSize++;
        }
        return result;
    }

    /**
     * Same revive-or-add choice as add(E), but the element is inserted at index and the later
     * flags shift right with it.
     */
    @Override
    public void add(int index, E element) {
        int iIndex = getIndexOfDeletionData(element);
        if (iIndex == -1) {
            super.add(index, element);
            addToInitialFlag(index, ElementStateFlag.ADDED);
            this.additionSize++;
        } else {
            super.add(index, (E)deletionData[iIndex]);
            removeFromDeletionData(iIndex);
            addToInitialFlag(index, ElementStateFlag.UPDATED);
            addToUpdationData(element);
            this.initialSize++;
        }
    }

    /**
     * Affects only the first equal element found by indexOf, and only while it is INITIAL. Absent,
     * UPDATED and ADDED elements are left alone, so repeated updates record one updationData
     * entry.
     */
    @Override
    public void update(E element) {
        int iIndex = indexOf(element);
        if (iIndex != -1) {
            ElementStateFlag flag = this.initialFlags[iIndex];
            if (flag == ElementStateFlag.INITIAL) {
                this.initialFlags[iIndex] = ElementStateFlag.UPDATED;
                addToUpdationData(element);
            }
        }
    }

    /**
     * Must run after super.add: size()-1 is then the index of the element just appended, and the
     * flag array grows to size() if needed.
     */
    protected void addToInitialFlag(ElementStateFlag value) {
        int size = size() -1;
        ensureCapacityOfInitialFlags(size + 1);
        this.initialFlags[size] = value;
    }

    /**
     * Runs after super.add(index, ...), so size()-1 is the old size. For example, with an old size
     * of 3 and index 1, the flags at slots 1 and 2 move to 2 and 3, and slot 1 takes the new flag.
     */
    protected void addToInitialFlag(int index, ElementStateFlag element) {
        int size = size() -1;
        ensureCapacityOfInitialFlags(size + 1);
        System.arraycopy(this.initialFlags, index, this.initialFlags, index + 1, size - index);
        this.initialFlags[index] = element;
    }

    /**
     * Runs after super.remove, so size()+1 restores the length before removal. For example, with 4
     * elements and index 1, size() is 3, size becomes 4 and numMoved is 2. The old last slot is
     * then nulled.
     */
    protected void removeFromInitailFlags(int index) {
        int size = size() + 1;
        int numMoved = size - index - 1;
        if (numMoved > 0) {
            System.arraycopy(this.initialFlags, index + 1, this.initialFlags, index, numMoved);
        }
        this.initialFlags[size - 1] = null;
    }

    protected void ensureCapacityOfInitialFlags(int minCapacity) {
        int oldCapacity = this.initialFlags.length;
        if (minCapacity > oldCapacity) {
            int newCapacity = oldCapacity * CAPACITY_EXTEND_FACTOR / 2 + 1;
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }
            this.initialFlags = Arrays.copyOf(this.initialFlags, newCapacity);
        }
    }

    @Override
    public E remove(int index) {
        return removeInternal(index, true);
    }

    /**
     * The elements have already shifted, but the flags have not, so initialFlags[index] still
     * describes the removed element until removeFromInitailFlags runs at the end. Passing false,
     * as removeDirectly does, drops a baseline element without recording it as deleted. Either way
     * the counters are adjusted.
     */
    private E removeInternal(int index, boolean isAddToDeletionData) {
        E oldValue = super.remove(index);
        if (this.initialFlags[index] != ElementStateFlag.ADDED) {
            if (this.initialFlags[index] == ElementStateFlag.UPDATED) {
                int updateIndex = getIndexOfUpdationData(oldValue);
                if (updateIndex != -1) {
                    removeFromUpdationData(updateIndex);
                }
            }
            if (isAddToDeletionData) {
                addToDeletionData(oldValue);
            }
            this.initialSize--;
        } else {
            --this.additionSize;
        }
        removeFromInitailFlags(index);
        return oldValue;
    }

    /**
     * Removes only the first equal occurrence, through remove(int), so deletion tracking applies.
     */
    @Override
    public boolean remove(Object o) {
        int iIndex = indexOf(o);
        if (iIndex == -1) {
            return false;
        }
        remove(iIndex);
        return true;
    }

    /**
     * Records every non-ADDED element as deleted, then empties the flags, the updates and the
     * list. Unlike clear(), earlier deletion records are kept, so getRemoves reports them together
     * with the elements just removed.
     */
    @Override
    public void removeAll() {
        int size = size();
        for (int i = 0; i < size; i++) {
            if (this.initialFlags[i] != ElementStateFlag.ADDED) {
                addToDeletionData(get(i));
            }
            this.initialFlags[i] = null;
        }
        for (int i = 0, size2 = this.updationSize; i < size2; i++) {
            this.updationData[i] = null;
        }
        updationSize = 0;
        super.clear();
        initialSize = 0;
        additionSize = 0;
    }

    /**
     * Forgets all tracking. Nothing is recorded as deleted, and the whole flag array is nulled,
     * including spare slots.
     */
    @Override
    public void clear() {
        Arrays.fill(this.deletionData, 0, this.deletionSize, null);
        this.deletionSize = 0;
        Arrays.fill(this.updationData, 0, this.updationSize, null);
        this.updationSize = 0;
        Arrays.fill(this.initialFlags, 0, this.initialFlags.length, null);
        super.clear();
        this.initialSize = 0;
        this.additionSize = 0;
    }

    /**
     * After this call, every element is INITIAL and both side arrays are empty, so getAdds,
     * getRemoves and getUpdates return empty lists until the next change.
     */
    @Override
    public void initialAllData() {
        Arrays.fill(this.deletionData, 0, this.deletionSize, null);
        this.deletionSize = 0;
        Arrays.fill(this.updationData, 0, this.updationSize, null);
        this.updationSize = 0;
        this.initialSize = this.size();
        Arrays.fill(this.initialFlags, 0, this.initialSize, ElementStateFlag.INITIAL);
        this.additionSize = 0;
    }

    /**
     * Drops ADDED elements without recording them and appends each stored deleted element back at
     * the end as INITIAL. UPDATED elements stay where they are and are simply reflagged. Restored
     * elements therefore follow the retained ones rather than returning to their former positions.
     */
    @Override
    public void restoreAllData() {
        int size = size();

        // 从后向前移除新增数据，避免删除后下标错位
        for (int i = size - 1; i >= 0; i--) {
            if (this.initialFlags[i] == ElementStateFlag.ADDED) {
                removeDirectly(i);
            }
        }

        // Scans the whole array length. Slots past deletionSize hold null, because removal,
        // clearing and Arrays.copyOf padding all leave them null.
        if (this.deletionData != null) {
            for (int i = 0; i < this.deletionData.length; i++) {
                if (this.deletionData[i] != null) {
                    addInitial((E)this.deletionData[i]);
                }
            }
        }

        Arrays.fill(this.deletionData, 0, this.deletionSize, null);
        this.deletionSize = 0;
        Arrays.fill(this.updationData, 0, this.updationSize, null);
        this.updationSize = 0;
        this.additionSize = 0;
        Arrays.fill(this.initialFlags, 0, size(), ElementStateFlag.INITIAL);
    }

    /**
     * Each element goes through add(E), so previously deleted ones are revived as UPDATED rather
     * than added.
     */
    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean result = false;
        Iterator<? extends E> iterator = c.iterator();
        while (iterator.hasNext()) {
            result |= add(iterator.next());
        }
        return result;
    }

    /**
     * Inserts at index, index+1 and so on, so c keeps its order inside the list. Each element can
     * be revived the same way add(int, E) does it.
     */
    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        int iIndex = index;
        int oldSize = size();
        Iterator<? extends E> iterator = c.iterator();
        while (iterator.hasNext()) {
            add(iIndex++, iterator.next());
        }
        return size() > oldSize;
    }

    /**
     * Every element in the range goes through remove(int), so removed baseline elements are
     * recorded as deleted.
     */
    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        // 每次删除后后续元素前移，因此始终删除fromIndex处的元素
        for (int i = fromIndex; i < toIndex; i++) {
            remove(fromIndex);
        }
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return removeIf(c::contains);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return removeIf(e -> !c.contains(e));
    }

    @Override
    public boolean removeIf(Predicate<? super E> filter) {
        // Goes through remove(int), as removeRange does, so removed initial and updated elements are
        // recorded as deleted.
        boolean removed = false;
        // i advances only when nothing was removed, because each removal shifts the next element
        // into slot i.
        for (int i = 0; i < size();) {
            if (filter.test(get(i))) {
                remove(i);
                removed = true;
            } else {
                i++;
            }
        }
        return removed;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void sort(Comparator<? super E> c) {
        // Each state flag moves with its element.
        Object[][] pairs = new Object[size()][];
        for (int i = 0; i < pairs.length; i++) {
            pairs[i] = new Object[] {get(i), this.initialFlags[i]};
        }
        // A null comparator falls back to natural ordering, so the elements must then be
        // Comparable. Arrays.sort on objects is stable, so equal elements keep their relative
        // order.
        Arrays.sort(pairs, (a, b) -> c == null ? ((Comparable<Object>) a[0]).compareTo(b[0]) : c.compare((E) a[0], (E) b[0]));
        for (int i = 0; i < pairs.length; i++) {
            // super.set writes each element back without the deletion bookkeeping of the
            // overridden set.
            super.set(i, (E) pairs[i][0]);
            this.initialFlags[i] = (ElementStateFlag) pairs[i][1];
        }
    }

    @Override
    public List<E> getAdds() {
        List<E> list = new ArrayList<E>();
        int size = size();
        for (int i = 0; i < size; i++) {
            if (this.initialFlags[i] == ElementStateFlag.ADDED) {
                list.add(get(i));
            }
        }
        return list;
    }

    @Override
    public Iterator<E> getAddsIterator() {
        return getAdds().iterator();
    }

    /**
     * A copy, so changes to it leave this list and its tracking untouched.
     */
    @Override
    public List<E> getAll() {
        return new ArrayList<E>(this);
    }

    @Override
    public Iterator<E> getAllIterator() {
        // Unlike the other getters, which return copies, this iterates this list directly.
        return iterator();
    }

    @Override
    public List<E> getRemoves() {
        // Trimming first makes the array length equal deletionSize, so the copy holds no trailing
        // empty slots, and later changes to the array leave it alone.
        trimToSizeOfDeletionData();
        return new ArrayList<E>(Arrays.asList((E[])deletionData));
    }

    @Override
    public Iterator<E> getRemovesIterator() {
        return getRemoves().iterator();
    }

    /**
     * Returns the INITIAL and UPDATED elements in list order.
     */
    @Override
    public List<E> getRetains() {
        List<E> list = new ArrayList<E>();
        int size = size();
        for (int i = 0; i < size; i++) {
            if (this.initialFlags[i] != ElementStateFlag.ADDED) {
                list.add(get(i));
            }
        }
        return list;
    }

    @Override
    public Iterator<E> getRetainsIterator() {
        return getRetains().iterator();
    }

    /**
     * Returns the values passed to update or add, which for a revived element differ from the
     * deleted instance the list now holds.
     */
    @Override
    public List<E> getUpdates() {
        trimToSizeOfUpdationData();
        return new ArrayList<E>(Arrays.asList((E[])updationData));
    }

    @Override
    public Iterator<E> getUpdatesIterator() {
        return getUpdates().iterator();
    }

    @Override
    public List<E> getInitials() {
        List<E> list = new ArrayList<E>();
        int size = size();
        for (int i = 0; i < size; i++) {
            if (this.initialFlags[i] == ElementStateFlag.INITIAL) {
                list.add(get(i));
            }
        }
        return list;
    }

    @Override
    public Iterator<E> getInitialsIterator() {
        return getInitials().iterator();
    }

    /**
     * Appends as INITIAL without checking the deleted entries, so it never revives one.
     */
    @Override
    public boolean addInitial(E e) {
        boolean result = super.add(e);
        addToInitialFlag(ElementStateFlag.INITIAL);
        this.initialSize++;
        return result;
    }

    @Override
    public boolean addInitial(Collection<? extends E> c) {
        // c.size() and size() are read before adding, so the fill covers exactly the new slots.
        int numNew = c.size();
        int size = size();
        boolean result = super.addAll(c);
        ensureCapacityOfInitialFlags(size + numNew);
        Arrays.fill(this.initialFlags, size, size + numNew, ElementStateFlag.INITIAL);
        this.initialSize += numNew;
        return result;
    }

    /**
     * Removes the first equal occurrence without recording it as deleted. The counters still drop.
     */
    @Override
    public boolean removeDirectly(E e) {
        int iIndex = indexOf(e);
        if (iIndex == -1) {
            return false;
        }
        removeDirectly(iIndex);
        return true;
    }

    @Override
    public E removeDirectly(int index) {
        return removeInternal(index, false);
    }

    /**
     * Reads propertyName from each element with Commons BeanUtils PropertyUtils. If any element's
     * property cannot be read, the scan stops and the matches found so far are returned. A null
     * propertyValue matches elements whose property is null.
     */
    @Override
    public List<E> getCollectionByProperty(String propertyName, Object propertyValue) {
        List<E> list = new ArrayList<E>();
        int size = size();
        for (int i = 0; i < size; i++) {
            E item = get(i);
            Object value;
            try {
                value = PropertyUtils.getProperty(item, propertyName);
            } catch (Exception e) {
                LOG.info("Not such property “" + propertyName + "”" + " in CrmArrayList.");
                return list;
            }
            if (propertyValue == null) {
                if (value == null) {
                    list.add(item);
                }
                continue;
            }
            if (propertyValue.equals(value)) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Returns the first matching element. It returns null when nothing matches or when an
     * element's property cannot be read, so a null result alone does not tell these cases apart.
     */
    @Override
    public E getByProperty(String propertyName, Object propertyValue) {
        int size = size();
        E item = null;
        for (int i = 0; i < size; i++) {
            item = get(i);
            Object value;
            try {
                value = PropertyUtils.getProperty(item, propertyName);
            } catch (Exception e) {
                LOG.info("Not such property “" + propertyName + "”" + " in CrmArrayList.");
                return null;
            }
            if (propertyValue == null) {
                if (value == null) {
                    return item;
                }
                continue;
            }
            if (propertyValue.equals(value)) {
                return item;
            }
        }
        return null;
    }


}
