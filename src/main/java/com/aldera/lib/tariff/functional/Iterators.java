/*
 * Loop-based helpers over java.util.Iterator: draining into a collection, folding to one value,
 * and lazy filter and map views. Both views consume the given source iterator directly, so
 * advancing that source elsewhere skips elements the view would have returned.
 */
package com.aldera.lib.tariff.functional;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class Iterators {
    /**
     * Adds each remaining element in iteration order and returns the same target object. A Set
     * target drops duplicates by its own rules.
     */
    public static <T, V extends Collection<T>> V collectTo(Iterator<T> iterator, V target) {
        while (iterator.hasNext()) {
            target.add(iterator.next());
        }
        return target;
    }

    public static <V, T> T fold(Iterator<V> iterator, T accumulator, BinaryFunction<T, V, T> accumulationFunction) {
        while (iterator.hasNext()) {
            // Each step passes the running result first and the next element second. Folding 1, 2,
            // 3 with addition from 0 gives 0+1=1, then 1+2=3, then 3+3=6. An empty iterator
            // returns the starting accumulator unchanged.
            accumulator = accumulationFunction.apply(accumulator, iterator.next());
        }
        return accumulator;
    }

    private Iterators() {
    }

    public static <V> Iterator<V> filter(final Iterator<V> iterator, final Predicate<V> predicate) {
        return new PredicatedIterator<>(iterator, predicate);
    }

    public static <V, T> Iterator<V> map(final Iterator<T> source, final Function<T, V> mapFunction) {
        return new Iterator<V>() {

            @Override
            public boolean hasNext() {
                return source.hasNext();
            }

            @Override
            public V next() {
                return mapFunction.apply(source.next());
            }

            @Override
            public void remove() {
                source.remove();
            }
        };
    }

    private static class PredicatedIterator<T> implements Iterator<T> {
        final Iterator<T> source;
        final Predicate<T> predicate;
        /**
         * Holds the element found ahead by hasNext; it is valid only while buffered is true.
         */
        T next;
        boolean buffered;

        private PredicatedIterator(Iterator<T> source, Predicate<T> predicate) {
            this.source = source;
            this.predicate = predicate;
        }

        @Override
        public boolean hasNext() {
            // Looks ahead only when nothing is buffered, so repeated hasNext calls do not consume
            // further source elements.
            if (!buffered) {
                T element;
                do {
                    if (!source.hasNext()) {
                        return false;
                    }
                    element = source.next();
                } while (!predicate.test(element));
                next = element;
                buffered = true;
            }
            return true;
        }

        @Override
        public T next() {
            if (!buffered && !hasNext()) {
                throw new NoSuchElementException("Iterator is empty");
            } else {
                T next = this.next;
                // Clearing the slot and the flag makes the next call look ahead again. Without
                // this reset, the same buffered element would be returned on every call.
                this.next = null;
                buffered = false;
                return next;
            }
        }

        @Override
        public void remove() {
            source.remove();
        }
    }
}
