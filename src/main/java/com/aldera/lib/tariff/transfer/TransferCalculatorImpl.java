/*
 * Runs a whole track through one transfer state machine. It starts from the machine's initial
 * state and feeds each input in order, stopping as soon as a terminal state appears. If the state
 * is still not terminal after that, it sends one end-of-track input.
 */
package com.aldera.lib.tariff.transfer;

import com.aldera.lib.tariff.EndOfTrackInput;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.TransferCalculator;
import com.aldera.lib.tariff.TransferFsm;
import com.aldera.lib.tariff.TransferFsmState;
import com.aldera.lib.tariff.functional.Tuple;

import java.util.List;

final class TransferCalculatorImpl implements TransferCalculator {

    private final TransferFsm fsm;

    TransferCalculatorImpl(TransferFsm fsm) {
        this.fsm = fsm;
    }

    @Override
    public String toString() {
        return "TransferCalculatorImpl{" +
                "fsm=" + fsm +
                '}';
    }

    @Override
    public TransferFsmState apply(List<TrackInput> rawTrack) {
        TransferFsmState latestState = fsm.initialState();
        for (TrackInput in : rawTrack) {
            // Inputs after a terminal state are skipped, so a failure early in a long track ends
            // the work at once.
            if (latestState.isTerminal()) {
                break;
            }
            latestState = fsm.apply(Tuple.<TransferFsmState, TrackInput>create(latestState, in));
        }
        // An empty track reaches this point with the initial state, so the result then depends
        // only on how the machine's end-of-track handler treats a state with no geolocation.
        if (!latestState.isTerminal()) {
            latestState = fsm.apply(Tuple.<TransferFsmState, TrackInput>create(latestState, EndOfTrackInput.getInstance()));
        }
        return latestState;
    }

    @Override
    public TransferFsm getFsm() {
        return fsm;
    }
}
