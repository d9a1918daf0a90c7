/*
 * A yes-or-no test on one value; Predicates.invert negates it.
 */
package com.aldera.lib.tariff.functional;

public interface Predicate<V> {

    boolean test(V value);

}
