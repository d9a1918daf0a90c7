package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Function;

import java.util.List;

/**
 * Runs a TransferFsm over a whole track.
 */
public interface TransferCalculator extends Function<List<TrackInput>, TransferFsmState> {

    TransferFsm getFsm();

}
