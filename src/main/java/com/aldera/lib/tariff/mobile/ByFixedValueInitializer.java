/*
 * Builds the fixed-cost variant of a Quanetro from the tariff's base items, then seeds its state
 * builder from the check's FIXED_COST and IDLE_BEFORE_SEAT_COST items. It reads tariffCheck
 * without a null test, so it requires a non-null check.
 */
package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.Quanetro;
import com.aldera.lib.tariff.QuanetroFsmStateBuilder;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.quanetro.QuanetroBuilder;

public class ByFixedValueInitializer extends MobileQuanetroInitializer {

    ByFixedValueInitializer(ITariff tariff, ITariffCheckLike tariffCheck) {
        super(tariff, tariffCheck);
    }

    @Override
    public Tuple<Quanetro, QuanetroFsmStateBuilder> initialize() {
        //noinspection ConstantConditions
        QuanetroBuilder quanetroBuilder = new QuanetroBuilder();
        quanetroBuilder.setMainGeolocationId(tariff.getMainGeolocationId());

        for (ITariffItem item : tariff.getItems()) {
            int id = item.getItemType().id;
            if (!(id == 7
                    || id == 16)
                    ) {
                setForBase(quanetroBuilder, item);
            }
        }

        // The base Quanetro is built first and only its fixedCostQuanetro is kept. Options, static
        // options and geolocation settings are never configured on this path.
        Quanetro fixedCostQuanetro = quanetroBuilder.build().fixedCostQuanetro();

        QuanetroFsmStateBuilder quanetroFsmStateBuilder = fixedCostQuanetro.newInitialStateBuilder();

        for (ITariffCheckItem item : tariffCheck.getDetails()) {
            // Option items are ignored here, and non-option items of any other type are skipped
            // silently.
            if (item.isOption()) {
                continue;
            }
            ItemType itemType = item.getItemType();
            if (itemType.equals(ItemType.FIXED_COST)) {
                quanetroFsmStateBuilder.setUpSubmissionBaseCost(item.getValue());
            } else if (itemType.equals(ItemType.IDLE_BEFORE_SEAT_COST)) {
                quanetroFsmStateBuilder.setUpIdleBeforeSeat(item.getUnits(), item.getValue());
            }
        }


        return new Tuple<>(fixedCostQuanetro, quanetroFsmStateBuilder);
    }
}
