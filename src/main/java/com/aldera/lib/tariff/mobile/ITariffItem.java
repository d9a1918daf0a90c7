/*
 * Describes a tariff item by its value intervals and type. Static helpers read the first
 * interval's value and detect the two travel unit cost types.
 */
package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.ItemType;

import java.math.BigDecimal;
import java.util.List;

public interface ITariffItem {
    List<ITariffItemInterval> getIntervals();

    ItemType getItemType();

    class This {

        private This() {
        }

        static BigDecimal getValue(ITariffItem item) {
            List<ITariffItemInterval> intervals = item.getIntervals();
            // An empty interval list makes get(0) throw.
            return intervals.get(0).getValue();
        }

        static boolean isTravelProperty(ITariffItem tariffItem) {
            ItemType itemType = tariffItem.getItemType();
            return itemType.equals(ItemType.TRAVEL_DISTANCE_UNIT_COST)
                    || itemType.equals(ItemType.TRAVEL_TIME_UNIT_COST);
        }
    }


}
