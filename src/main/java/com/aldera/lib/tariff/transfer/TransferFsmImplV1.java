/*
 * Defines the first machine variant. Track points use the shared through-table logic, and at end
 * of track the (first, last) geolocation pair is looked up in the final table. On a hit, the last
 * through item is swapped for a TRANSFER_FINAL item spanning the whole track. If reading had
 * failed, all items are kept and the final item is appended instead. A miss gives failed().
 */
package com.aldera.lib.tariff.transfer;

import com.aldera.lib.tariff.EndOfTrackInput;
import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.TrackInput;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TransferFsmImplV1 extends AbstractTransferFsm {

    /**
     * The first map becomes finalTable and the second throughTable; both are copied into new
     * HashMaps.
     */
    TransferFsmImplV1(
            Map<TupleLL, BigDecimal> aggregatedTransferPrices,
            Map<TupleLL, BigDecimal> cohesionFactor,
            boolean failOnNull) {
        super(failOnNull, new HashMap<>(aggregatedTransferPrices), new HashMap<>(cohesionFactor));
    }

    @Override
    protected Function<Tuple<TransferFsmState, TrackInput>, TransferFsmState> defineBackend() {
        // The first two handlers accept different input types, so they never compete. The
        // catch-all has to stay last because it accepts everything.
        return new TrackDataHandler()
                .orElse(new EndOfTrackHandler())
                .orElse(UnknownInputHandler.getInstance());
    }

    private final class EndOfTrackHandler extends PartialFunction<Tuple<TransferFsmState, TrackInput>, TransferFsmState> {
        @Override
        public boolean isDefined(Tuple<TransferFsmState, TrackInput> in) {
            return in.two instanceof EndOfTrackInput;
        }

        @Override
        protected TransferFsmState apply0(Tuple<TransferFsmState, TrackInput> in) {
            final TransferFsmStateImpl stateVal = (TransferFsmStateImpl) in.one;
            // A state that is already terminal passes through unchanged.
            if (stateVal.isTerminal()) {
                return stateVal;
            }
            final TupleLL pair = new TupleLL(stateVal.firstGeolocationId, stateVal.lastGeolocationId);
            Option<BigDecimal> maybeCohesionFactor = getOrFallback(finalTable, pair);
            if (maybeCohesionFactor.isDefined()) {
                final List<ExplanationItem> explanation0 = new ArrayList<>();
                // the last through item is replaced by the final one unless reading failed
                int cntExceptLast = stateVal.explanation.size() - (stateVal.readerState.equals(TransferReaderState.READ_FAILED) ? 0 : 1);
                int idx = 0;
                for (ExplanationItem value : stateVal.explanation) {
                    if (idx >= cntExceptLast) {
                        break;
                    }
                    explanation0.add(value);
                    idx++;
                }
                // Continuing the example with final value c for the pair (10, 30), the result
                // becomes [10→20 a, 10→30 c].
                explanation0.add(new ExplanationOfTransferItem(
                        stateVal.firstGeolocationId,
                        stateVal.lastGeolocationId,
                        maybeCohesionFactor.get(),
                        ItemType.TRANSFER_FINAL));
                // The geolocations carry over as they were; only the reader state changes, to
                // SUCCEEDED.
                return TransferFsmStateImpl.create(
                        stateVal.firstGeolocationId,
                        stateVal.preLastGeolocationId,
                        stateVal.lastGeolocationId,
                        TransferReaderState.SUCCEEDED,
                        explanation0);
            } else {
                // No final price and failOnNull set, so the whole reading fails.
                return TransferFsmStateImpl.failed();
            }
        }
    }

    @Override
    public String toString() {
        return "TransferFsmImplV1{" +
                "failOnNull=" + failOnNull +
                ", throughTable=" + throughTable +
                ", finalTable=" + finalTable +
                '}';
    }
}
