package com.aldera.lib.tariff.functional;

/**
 * A function of two arguments.
 */
public interface BinaryFunction<A, B, C> {

    C apply(A a, B b);

}
