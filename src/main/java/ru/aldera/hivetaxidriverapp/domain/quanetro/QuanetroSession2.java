/*
 * Holds one ride's tariff check, state snapshot and segment list. It adds up ride time from
 * segment durations plus a tariff item, and works out the fare from the snapshot. For type-3
 * tariffs the fare has a floor.
 */
package ru.aldera.hivetaxidriverapp.domain.quanetro;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.QuanetroFsmState;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.driver.settings.RideState;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffCheck;

public final class QuanetroSession2 {

    public WS_TariffCheck tariff;
    /**
     * Transient, so it is left out of serialization and must be set again before calculateAmount
     * takes the type-3 path.
     */
    public transient QuanetroFsmState fsmState;
    public boolean completed = false;
    public QuanetroSnapshot summary;
    public long startTime = 0L;
    public int counter = 0;

    private final ArrayList<QuanetroSegment> segments = new ArrayList<>();

    /**
     * Linear scan by id, returning null when no segment matches.
     */
    final QuanetroSegment findSegment(long segmentId) {
        for (QuanetroSegment s : segments) {
            if (s.id == segmentId) {
                return s;
            }
        }
        return null;
    }

    /**
     * Adds a zeroed segment when none has the id, so ids stay unique when segments are added only
     * here.
     */
    final QuanetroSegment getOrCreateSegment(long segmentId) {
        for (QuanetroSegment s : segments) {
            if (s.id == segmentId) {
                return s;
            }
        }
        QuanetroSegment s = new QuanetroSegment();
        s.id = segmentId;
        s.rate = 0;
        s.startTime = 0;
        s.duration = 0;
        segments.add(s);
        return s;
    }

    public long getTotalTime() {
        // Units of tariff item 21 are counted as minutes: 2.5 units add 150000 ms to the segment
        // total.
        float extraTariffTime = tariff != null ? tariff.getItemUnits(21) : 0;
        return getSegmentsDuration() + (long) (extraTariffTime * 60000.0F);
    }

    public long getSegmentsDuration() {
        long sum = 0;
        for (QuanetroSegment s: segments) {
            sum += s.duration;
        }
        return sum;
    }

    /**
     * Needs summary to be non-null; a discounted ride prices against the ride's next tariff check
     * instead of this session's one.
     */
    public BigDecimal calculateAmount(RideState ride) {

        WS_TariffCheck tariffCheck = ride.hasDiscount ? ride.nextTariffCheck : tariff;
        QuanetroState state = summary.quanetroState;
        // Zero when no quanetro state has been recorded yet.
        BigDecimal t1 = state != null ? state.calculation.getTotalAmount() : new BigDecimal(0);

        // For tariff type 3 with a complete check, the amount is at least the check total plus the idle cost
        if (ride.tariffInfo.getTypeId() == 3 && tariffCheck != null && tariffCheck.isComplete()) {
            BigDecimal idleCost = BigDecimal.ZERO;
            for (ExplanationItem ei : fsmState.getExplanations()) {
                if (ei.getType().equals(ItemType.TRAVEL_IDLE_UNIT_COST)) {
                    idleCost = ei.getAmount();
                    break;
                }
            }
            // Takes the larger value in float math, e.g. state total 120 against check total 100
            // plus idle cost 30 gives "130.0".
            String amount = String.valueOf(Math.max(t1.floatValue(), tariffCheck.total + idleCost.floatValue()));
            return new BigDecimal(amount);
        }

        return t1;
    }
}
