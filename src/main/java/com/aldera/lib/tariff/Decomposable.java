package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;

/**
 * Splits a value into two parts, the first being factor (0..1) of the whole.
 */
public interface Decomposable<V> {

    Tuple<V, V> decompose(BigDecimal factor);

}
