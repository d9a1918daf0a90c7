/*
 * One shared instance stands for no free time or distance left. It reports that it is empty with
 * zero of each. Applying it to any input returns the same instance together with that input as the
 * only thing to charge, so the inclusion never changes. visit calls the visitor's overload for
 * this type.
 */
package com.aldera.lib.tariff.quanetro;

import com.aldera.lib.tariff.QuanetroInclusion;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.functional.Tuple;

import java.util.Collections;
import java.util.List;

/**
 * No allowance: every input passes through to be charged.
 */
public final class InclusionEmpty implements QuanetroInclusion {

    private static final InclusionEmpty instance = new InclusionEmpty();

    private InclusionEmpty() {
    }

    public static QuanetroInclusion getInstance() {
        return instance;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public long getFreeTime() {
        return 0;
    }

    @Override
    public long getFreeDistance() {
        return 0;
    }

    @Override
    public <I, O> O visit(QuanetroInclusionVisitor<I, O> visitor, I data) {
        return visitor.visit(this, data);
    }

    @Override
    public Tuple<QuanetroInclusion, List<TrackInput>> apply(TrackInput in) {
        // singletonList is an immutable one-item list, so callers must not add to it.
        return Tuple.<QuanetroInclusion, List<TrackInput>>create(this, Collections.singletonList(in));
    }

    @Override
    public String toString() {
        return "InclusionEmpty{}";
    }
}
