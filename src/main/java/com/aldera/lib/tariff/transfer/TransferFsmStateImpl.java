/*
 * Holds one snapshot of a transfer reading: the first, pre-last and last geolocations seen, the
 * reader state and the explanation items gathered so far. initial() and failed() both use the
 * NO_GEOLOCATION sentinel and an immutable empty list. Code that extends an explanation must
 * therefore copy it first, as the handlers do.
 */
package com.aldera.lib.tariff.transfer;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.TransferFsmState;
import com.aldera.lib.tariff.TransferReaderState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class TransferFsmStateImpl implements TransferFsmState {

    /**
     * Marks that no point has been read; TrackDataHandler uses it to detect the first point of a
     * track.
     */
    public static final long NO_GEOLOCATION = -1;

    final long firstGeolocationId;
    final long lastGeolocationId;

    final TransferReaderState readerState;
    final List<ExplanationItem> explanation;
    /**
     * The point read before lastGeolocationId. It stays equal to the first point until a third
     * point is read, whether or not that read succeeds.
     */
    final long preLastGeolocationId;

    public TransferFsmStateImpl(
            long firstGeolocationId,
            long preLastGeolocationId0, long lastGeolocationId,
            TransferReaderState isTerminal, List<ExplanationItem> explanation) {
        this.firstGeolocationId = firstGeolocationId;
        this.preLastGeolocationId = preLastGeolocationId0;
        this.lastGeolocationId = lastGeolocationId;
        this.readerState = isTerminal;
        // Stored without copying; getResult hands out a copy instead.
        this.explanation = explanation;
    }

    public static TransferFsmStateImpl failed() {
        // The terminal failure state, with all geolocations at the sentinel and no explanation
        // items.
        return create(NO_GEOLOCATION, NO_GEOLOCATION, NO_GEOLOCATION, TransferReaderState.FAILED, Collections.<ExplanationItem>emptyList());
    }

    public static TransferFsmStateImpl initial() {
        return create(NO_GEOLOCATION, NO_GEOLOCATION, NO_GEOLOCATION, TransferReaderState.READ_INPUT, Collections.<ExplanationItem>emptyList());
    }

    @Override
    public String toString() {
        return "TransferFsmStateImpl{" +
                "firstGeolocationId=" + firstGeolocationId +
                ", lastGeolocationId=" + lastGeolocationId +
                ", isTerminal=" + readerState +
                ", explanation=" + explanation +
                '}';
    }

    public static TransferFsmStateImpl create(
            long firstGeolocationId,
            long preLastGeolocationId0, long lastGeolocationId,
            TransferReaderState isTerminal, List<ExplanationItem> explanation) {
        return new TransferFsmStateImpl(
                firstGeolocationId,
                preLastGeolocationId0, lastGeolocationId,
                isTerminal,
                explanation);
    }

    @Override
    public TransferReaderState getReaderState() {
        return readerState;
    }

    @Override
    public List<ExplanationItem> getResult() {
        return new ArrayList<>(explanation);
    }

    @Override
    public boolean isTerminal() {
        // Terminality is decided by the reader state alone.
        return readerState.isTerminal();
    }

    public boolean stateAtFinalTableLookup() {
        // Used by the V2 end-of-track handler to choose between pricing from the final table
        // (fewer than two items) and keeping the through items.
        return explanation.size() < 2;
    }
}
