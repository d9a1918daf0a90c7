/*
 * Defines the shared step logic for the transfer state machines: a step passes the current state
 * and one track input to a backend chain that each subclass builds. This class handles track
 * points. It looks up each consecutive pair of geolocations in the through table and appends an
 * explanation item for every hit. End-of-track handling comes from the subclass. Whether a table
 * miss becomes an empty Option or the Defaults.Math.zeroOpt value depends on failOnNull.
 */
package com.aldera.lib.tariff.transfer;

import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.TrackDataInput;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.TransferFsm;
import com.aldera.lib.tariff.TransferFsmState;
import com.aldera.lib.tariff.TransferReaderState;
import com.aldera.lib.tariff.builtin.ExplanationOfTransferItem;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.functional.PartialFunction;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.functional.TupleLL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract class AbstractTransferFsm implements TransferFsm {

    /**
     * Same sentinel as in initial() and failed(), so the handlers here can spot a state that has
     * not read a point yet.
     */
    static final long NO_GEOLOCATION = TransferFsmStateImpl.NO_GEOLOCATION;

    /**
     * Read only by the subclasses' end-of-track handlers, keyed by a pair of geolocation ids from
     * the state.
     */
    final Map<TupleLL, BigDecimal>                           finalTable;
    /**
     * Keyed by the (previous, current) geolocation pair and read by TrackDataHandler for every
     * point after the first.
     */
    final Map<TupleLL, BigDecimal>                           throughTable;
    /**
     * When true, a table miss yields an empty Option, which the handlers turn into a failed
     * reading. When false, the miss is replaced by Defaults.Math.zeroOpt.
     */
    final boolean                                            failOnNull;
    /**
     * Built once in the constructor; every apply call goes through it.
     */
    private final Function<Tuple<TransferFsmState, TrackInput>, TransferFsmState> backend;

    AbstractTransferFsm(
            boolean failOnNull,
            Map<TupleLL, BigDecimal> finalTable,
            Map<TupleLL, BigDecimal> throughTable) {
        this.failOnNull = failOnNull;
        // defineBackend runs before finalTable and throughTable are assigned, so an implementation
        // must not read the tables while building the chain. The handlers used here read them only
        // when applied, through the enclosing instance.
        this.backend = defineBackend();
        this.finalTable = finalTable;
        this.throughTable = throughTable;
    }

    @Override
    public TransferFsmState apply(Tuple<TransferFsmState, TrackInput> in) {
        return backend.apply(in);
    }

    private Option<BigDecimal> fallback() {
        return failOnNull
                ? Option.<BigDecimal>none()
                : Defaults.Math.zeroOpt;
    }

    protected abstract Function<Tuple<TransferFsmState, TrackInput>, TransferFsmState> defineBackend();

    /**
     * Wraps the table value with Option.create and uses fallback() when that Option is empty, so
     * with failOnNull false a pair that is missing from the table still produces a value.
     */
    Option<BigDecimal> getOrFallback(Map<TupleLL, BigDecimal> table0, TupleLL id) {
        return Option.create(table0.get(id))
                .orElse(fallback());
    }

    @Override
    public TransferFsmState initialState() {
        return TransferFsmStateImpl.initial();
    }

    /**
     * Last link of every backend chain: it accepts any input and returns the state unchanged, so
     * an input kind no earlier handler claims is ignored rather than failing. It has no fields, so
     * one shared instance serves all machines.
     */
    static final class UnknownInputHandler extends PartialFunction<Tuple<TransferFsmState, TrackInput>, TransferFsmState> {
        private UnknownInputHandler() {}

        private static final UnknownInputHandler instance = new UnknownInputHandler();

        static UnknownInputHandler getInstance() {
            return instance;
        }

        @Override
        public boolean isDefined(Tuple<TransferFsmState, TrackInput> in) {
            return true;
        }

        @Override
        protected TransferFsmState apply0(Tuple<TransferFsmState, TrackInput> in) {
            return in.one;
        }
    }

    /**
     * Inner, non-static class so it can reach the enclosing machine's throughTable and failOnNull.
     */
    final class TrackDataHandler extends PartialFunction<Tuple<TransferFsmState, TrackInput>, TransferFsmState> {
        @Override
        public boolean isDefined(Tuple<TransferFsmState, TrackInput> in) {
            return in.two instanceof TrackDataInput;
        }

        @Override
        protected TransferFsmState apply0(Tuple<TransferFsmState, TrackInput> in) {
            final TransferFsmStateImpl state = (TransferFsmStateImpl) in.one;
            final long geolocationId = ((TrackDataInput) in.two).getGeolocationId();
            // First point of a track: it becomes first, pre-last and last at once, with no table
            // lookup because there is no previous point to pair it with.
            if (state.firstGeolocationId == NO_GEOLOCATION) {
                return TransferFsmStateImpl.create(
                        geolocationId,
                        geolocationId,
                        geolocationId, TransferReaderState.READ_INPUT,
                        state.explanation);
            }
            // A reading that has already failed is not resumed; the next point turns it into the
            // terminal failed() state. This check comes after the first-point check, so a fresh
            // state never reaches it.
            if (state.readerState.equals(TransferReaderState.READ_FAILED)) {
                return TransferFsmStateImpl.failed();
            }
            // Example: for state first=10, preLast=10, last=20 and point 30, the key is (20, 30).
            // On a hit with value b, the new state is first=10, preLast=20, last=30, with a
            // TRANSFER_THROUGH item 20→30 b appended.
            TupleLL pair = new TupleLL(state.lastGeolocationId, geolocationId);
            final Option<BigDecimal> maybeCohesionFactor = getOrFallback(throughTable, pair);
            final TransferFsmStateImpl newState;
            if (maybeCohesionFactor.isDefined()) {
                // Copied because the old list may be the immutable empty list from initial() and
                // must stay as it was for the previous state.
                final List<ExplanationItem> explanation0 = new ArrayList<>(state.explanation);
                explanation0.add(new ExplanationOfTransferItem(
                        state.lastGeolocationId,
                        geolocationId,
                        maybeCohesionFactor.get(),
                        ItemType.TRANSFER_THROUGH));

                newState = TransferFsmStateImpl.create(
                        state.firstGeolocationId,
                        state.lastGeolocationId,
                        geolocationId,
                        TransferReaderState.READ_INPUT,
                        explanation0);
            } else {
                // A miss keeps the explanation but still moves pre-last and last forward to
                // include the rejected point. It marks READ_FAILED, so the end-of-track handler
                // can tell this case apart.
                newState = TransferFsmStateImpl.create(
                        state.firstGeolocationId,
                        state.lastGeolocationId,
                        geolocationId,
                        TransferReaderState.READ_FAILED,
                        state.explanation);
            }
            return newState;
        }
    }
}
