/*
 * Walks two iterators one after the other: every element of the retain iterator, then those of the
 * addition iterator. remove() goes to whichever iterator supplied the last element. A flag tracks
 * which side is current, and it switches to the addition side once the retain side reports no more
 * elements, either through hasNext() or through a NoSuchElementException from next().
 */
package com.obvoria.zk.addition.commons.common.utils.collection.impl;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompositeIterator<E> implements Iterator<E> {

    private static final Logger LOG = LoggerFactory.getLogger(CompositeIterator.class);

    private Iterator<E> retainIterator;
    private Iterator<E> additionIterator;

    /**
     * True while the retain side is current; it starts true and is only ever set to false.
     */
    private boolean isRetainIterator;
    // The side the last next() came from, which remove() acts on.
    private boolean lastFromRetain;

    /**
     * Package-private, so only classes in this package can build one.
     */
    CompositeIterator(Iterator<E> retainIterator, Iterator<E> additionIterator) {
        this.retainIterator = retainIterator;
        this.additionIterator = additionIterator;
        this.isRetainIterator = true;
    }

    @Override
    public boolean hasNext() {
        if (isRetainIterator) {
            boolean hasNext = retainIterator.hasNext();
            if (hasNext) {
                return hasNext;
            }
            // Once the retain side runs out, the switch is permanent.
            isRetainIterator = false;
        }
        return additionIterator.hasNext();
    }

    @Override
    public E next() {
        if (isRetainIterator) {
            try {
                lastFromRetain = true;
                return retainIterator.next();
            } catch (NoSuchElementException e) {
                LOG.info("CrmHashSet retain iterator next() is null.");
                isRetainIterator = false;
            }
        }
        lastFromRetain = false;
        if (additionIterator.hasNext()) {
            return additionIterator.next();
        }
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        if (lastFromRetain) {
            retainIterator.remove();
        } else {
            additionIterator.remove();
        }
    }

}
