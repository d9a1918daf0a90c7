package com.aldera.lib.tariff.functional;

/**
 * A function of one argument.
 */
public interface Function<A, B> {

    B apply(A a);

}
