package com.aldera.lib.tariff.functional;

public final class Predicates {

    private Predicates() {
    }

    /**
     * The negation of predicate: true exactly where predicate gives false.
     */
    public static <V> Predicate<V> invert(final Predicate<V> predicate) {
        return new Predicate<V>() {
            @Override
            public boolean test(V value) {
                return !predicate.test(value);
            }
        };
    }
}
