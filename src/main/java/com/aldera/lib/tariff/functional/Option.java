/*
 * An optional value with two private variants: a shared empty instance and a wrapper around a
 * non-null value. Callers get instances only through create and none, so a null passed to create
 * becomes the empty instance. getOrElse, orElse, filter, map and flatMap all branch on isDefined
 * and call get only when a value is present.
 */
package com.aldera.lib.tariff.functional;

import java.io.Serializable;
import java.util.NoSuchElementException;

public abstract class Option<V> implements Serializable {

    public static <V> Option<V> create(V value) {
        if (value == null) {
            return None.getInstance();
        } else {
            return new Some<>(value);
        }
    }

    public static <V> Option<V> none() {
        return None.getInstance();
    }

    public abstract boolean isEmpty();

    public abstract V get();

    public final <T extends V> V getOrElse(T alternative) {
        return isDefined() ? get() : alternative;
    }

    private static final class None extends Option<Object> {

        /**
         * The single empty instance. getInstance casts it to any element type, which holds because
         * it never carries a value.
         */
        public static final Option<Object> instance = new None();

        private final int marker = 1;

        static <T> Option<T> getInstance() {
            //noinspection unchecked
            return (Option<T>)instance;
        }

        private None() {

        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public Object get() {
            throw new NoSuchElementException("This optional value is empty");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof None)) {
                return false;
            }

            None none = (None) o;

            // Every None has marker 1, so any two None instances compare equal.
            return marker == none.marker;

        }

        @Override
        public int hashCode() {
            return marker;
        }

        @Override
        public String toString() {
            return "None{} " + super.toString();
        }

        protected Object readResolve() {
            // Swaps a deserialized copy for the shared instance, so identity comparisons against
            // it keep working.
            return getInstance();
        }
    }

    private static final class Some<V> extends Option<V> {
        final V value;

        public Some(V value) {
            this.value = value;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Some)) {
                return false;
            }

            Some<?> that = (Some<?>) o;

            // create is the only place that constructs Some, and it never passes null, so this
            // dereference cannot throw.
            return value.equals(that.value);

        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return "Some{value=" + value + "} " + super.toString();
        }
    }

    public final boolean isDefined() {
        return !isEmpty();
    }

    public final Option<V> orElse(Option<V> alternative) {
        return isDefined() ? this : alternative;
    }

    public final Option<V> filter(Predicate<? super V> predicate) {
        // Keeps this instance only when the predicate accepts the value. A rejected value and an
        // empty input both yield none.
        return isDefined() && predicate.test(get()) ? this : Option.<V>none();
    }

    public final Option<V> filterNot(Predicate<? super V> predicate) {
        return filter(Predicates.invert(predicate));
    }


    public final <R> Option<R> flatMap(Function<V, Option<R>> mapFunction) {
        if (isDefined()) {
            return mapFunction.apply(get());
        } else {
            return none();
        }
    }


    public final <R> Option<R> map(Function<V, R> mapFunction) {
        if (isDefined()) {
            // The mapped result goes through create, so a function that returns null turns a
            // defined Option into none. flatMap, by contrast, returns whatever the function gives.
            return create(mapFunction.apply(get()));
        } else {
            return none();
        }
    }
}
