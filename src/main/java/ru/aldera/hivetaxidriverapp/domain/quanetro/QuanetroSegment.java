/*
 * Holds one segment's id, rate, start time and duration, plus four money totals that start at
 * zero.
 */
package ru.aldera.hivetaxidriverapp.domain.quanetro;

import java.math.BigDecimal;

final class QuanetroSegment {
    long id;
    float rate;
    long startTime;
    long duration;

    BigDecimal costAmount = BigDecimal.ZERO;
    BigDecimal distanceAmount = BigDecimal.ZERO;
    BigDecimal waitAmount = BigDecimal.ZERO;
    BigDecimal extraAmount = BigDecimal.ZERO;
}
