package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.quanetro.QuanetroInclusionVisitor;

import java.util.List;

/**
 * Free time (milliseconds) and distance (metres) included in the fare. Applied to a track input,
 * it gives the inclusion left and the inputs to charge: the free parts come before an end marker
 * (EndOfInclusionTimeTrackInput for time, EndOfInclusionTrackInput for distance or the whole
 * inclusion), the charged parts after it.
 */
public interface QuanetroInclusion extends Function<TrackInput, Tuple<QuanetroInclusion, List<TrackInput>>> {

    boolean isEmpty();

    long getFreeTime();

    long getFreeDistance();

    <I, O> O visit(QuanetroInclusionVisitor<I, O> visitor, I data);

}
