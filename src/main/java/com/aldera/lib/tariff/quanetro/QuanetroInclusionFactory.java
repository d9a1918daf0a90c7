package com.aldera.lib.tariff.quanetro;

import com.aldera.lib.tariff.QuanetroInclusion;
import com.aldera.lib.tariff.functional.Option;

/**
 * Picks the inclusion for included time (milliseconds) and distance (metres).
 */
final class QuanetroInclusionFactory {

    private QuanetroInclusionFactory() {
    }

    /**
     * Exhaustive: time and distance are used up each on its own. Otherwise included time alone
     * makes the whole ride free until it runs out, distance included and all; included distance
     * can only be used up on its own.
     */
    static QuanetroInclusion create(Option<Long> freeTime, Option<Long> freeDistance, boolean exhaust) {
        long time = freeTime.getOrElse(0L);
        long distance = freeDistance.getOrElse(0L);
        if (!exhaust && distance <= 0 && time > 0) {
            return new InclusionTimeOnly(time);
        }
        return InclusionMixedExhaustive.create(time, distance);
    }
}
