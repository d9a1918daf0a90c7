/*
 * Spreads the quanetro state's explanation items over the session's segments. Each geo-fenced item
 * is matched to a segment by its destination geolocation id, and its amount and unit are added to
 * that segment's running totals.
 */
package ru.aldera.hivetaxidriverapp.domain.quanetro;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.builtin.ExplanationOfGeoFencedItem;

final class ExplanationAggregator {
    static void aggregateExplanations(QuanetroSession2 session) {
        for (ExplanationItem explanationItem : session.fsmState.getExplanations()) {
            if (explanationItem instanceof ExplanationOfGeoFencedItem explanation){
                QuanetroSegment foundSegment = session.findSegment(explanation.getDstGeolocationId());
                // An item whose geolocation has no segment is skipped, and items of other types
                // fall through both branches below without effect.
                if (foundSegment == null){
                    continue;
                }
                // Раскладываем проводки по сегментам.
                if (explanation.getType() == ItemType.TRAVEL_DISTANCE_UNIT_COST){
                    // Distance cost items add their amount to distanceAmount and their unit count
                    // to extraAmount. Time cost items add theirs to costAmount and waitAmount.
                    foundSegment.distanceAmount = foundSegment.distanceAmount.add(explanation.getAmount());
                    foundSegment.extraAmount = foundSegment.extraAmount.add(explanation.getUnit());
                } else if (explanation.getType() == ItemType.TRAVEL_TIME_UNIT_COST){
                    foundSegment.costAmount = foundSegment.costAmount.add(explanation.getAmount());
                    foundSegment.waitAmount = foundSegment.waitAmount.add(explanation.getUnit());
                }
            }
        }
    }
}
