package com.aldera.lib.tariff;

/**
 * Prices standing idle on its own, outside a ride's state.
 */
public interface IdleCalculator {

    /**
     * The idle line for the given milliseconds of idle.
     */
    ExplanationItem calculate(long duration);

}
