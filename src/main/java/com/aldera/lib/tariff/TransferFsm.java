package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Tuple;

/**
 * Prices moves between geolocations: one step per (state, input).
 */
public interface TransferFsm extends Function<Tuple<TransferFsmState, TrackInput>, TransferFsmState> {

    TransferFsmState initialState();

}
