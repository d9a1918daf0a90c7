/*
 * Defines the second machine variant, which shares the track point handling with V1 but finishes
 * differently. At end of track, a state with fewer than two explanation items has them replaced by
 * a single TRANSFER_FINAL item, priced from the final table under the (pre-last, last) pair. A
 * state with two or more items succeeds as it is, without reading the final table. A missing
 * price, or an empty track with failOnNull set, ends in failed().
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

public class TransferFsmImplV2 extends AbstractTransferFsm {

    /**
     * The first map becomes finalTable and the second throughTable; both are copied into new
     * HashMaps.
     */
    TransferFsmImplV2(
            Map<TupleLL, BigDecimal> aggregatedTransferPrices,
            Map<TupleLL, BigDecimal> cohesionFactor,
            boolean failOnNull) {
        super(failOnNull, new HashMap<>(aggregatedTransferPrices), new HashMap<>(cohesionFactor));
    }

    @Override
    protected Function<Tuple<TransferFsmState, TrackInput>, TransferFsmState> defineBackend() {
        return new TrackDataHandler()
                .orElse(new EndOfTrackHandlerV2())
                .orElse(UnknownInputHandler.getInstance());
    }

    private final class EndOfTrackHandlerV2 extends PartialFunction<Tuple<TransferFsmState, TrackInput>, TransferFsmState> {
        @Override
        public boolean isDefined(Tuple<TransferFsmState, TrackInput> in) {
            return in.two instanceof EndOfTrackInput;
        }

        @Override
        protected TransferFsmState apply0(Tuple<TransferFsmState, TrackInput> in) {
            final TransferFsmStateImpl stateVal = (TransferFsmStateImpl) in.one;
            // The state is wrapped in an Option so that an empty result from checkedGeolocation
            // becomes failed() through getOrElse.
            return stateVal.isTerminal()
                    ? stateVal
                    : Option.create(stateVal).flatMap(checkedGeolocation)
                            .getOrElse(TransferFsmStateImpl.failed());
        }

        private final Function<TransferFsmStateImpl, Option<TransferFsmStateImpl>> checkedGeolocation = new Function<TransferFsmStateImpl, Option<TransferFsmStateImpl>>() {
            @Override
            public Option<TransferFsmStateImpl> apply(final TransferFsmStateImpl valueState) {
                // Only an empty track leaves lastGeolocationId at the sentinel, because the first
                // point sets it. With failOnNull false, such a track goes on to the lookup with
                // the sentinel pair.
                if (valueState.lastGeolocationId == NO_GEOLOCATION && failOnNull) {
                    return Option.none();
                }
                // Example: track 10, 20 with through value a gives first=10, preLast=10, last=20
                // and one item, so the final table is read at (10, 20). Track 10, 20, 30 has two
                // items and succeeds with them unchanged.
                if (valueState.stateAtFinalTableLookup()) {
                    // The reader state is not consulted here. For a READ_INPUT state the key and
                    // the new item span the same points, because with at most one item the
                    // pre-last point is still the first point.
                    return getOrFallback(finalTable, new TupleLL(valueState.preLastGeolocationId, valueState.lastGeolocationId))
                            .map(new Function<BigDecimal, TransferFsmStateImpl>() {
                                @Override
                                public TransferFsmStateImpl apply(BigDecimal val) {
                                    // A fresh list, so any through item already recorded is
                                    // dropped and only the final item remains.
                                    List<ExplanationItem> explanation0 = new ArrayList<>();
                                    explanation0.add(new ExplanationOfTransferItem(
                                            valueState.firstGeolocationId,
                                            valueState.lastGeolocationId,
                                            val,
                                            ItemType.TRANSFER_FINAL));
                                    return TransferFsmStateImpl.create(
                                            valueState.firstGeolocationId,
                                            valueState.preLastGeolocationId,
                                            valueState.lastGeolocationId,
                                            TransferReaderState.SUCCEEDED,
                                            explanation0);
                                }
                            });
                } else {
                    // Two or more items: the reading succeeds with the through items as they are
                    // and no final item added.
                    return Option.create(
                            TransferFsmStateImpl.create(
                                    valueState.firstGeolocationId,
                                    valueState.preLastGeolocationId,
                                    valueState.lastGeolocationId,
                                    TransferReaderState.SUCCEEDED,
                                    valueState.explanation));
                }
            }
        };
    }
}
