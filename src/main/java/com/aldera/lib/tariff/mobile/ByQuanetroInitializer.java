/*
 * Builds a Quanetro from the tariff's base items, per-geolocation conditions, options and static
 * options, then seeds an initial state builder from the tariff check when one is present. Base
 * items are also registered under geolocation id 0, alongside each condition's own geolocation. A
 * FIXED_COST item in the check hands the work to ByFixedValueInitializer and returns its result
 * instead.
 */
package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.Quanetro;
import com.aldera.lib.tariff.QuanetroFsmStateBuilder;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.quanetro.QuanetroBuilder;

public class ByQuanetroInitializer extends MobileQuanetroInitializer {

    ByQuanetroInitializer(ITariff tariff, ITariffCheckLike tariffCheck) {
        super(tariff, tariffCheck);
    }

    private boolean isSkipTravelSettings() {
        int transferType = tariff.getTransferType();
        // Only transfer types 3 and 5 can trigger the skip, and only when the check lists a
        // non-option TRANSFER_FINAL or TRANSFER_THROUGH item. With no check, the result is false.
        boolean needCheckForItems =
                transferType == 3 || transferType == 5;

        boolean containsItems = false;
        if (needCheckForItems && tariffCheck != null) {
            for (ITariffCheckItem item : tariffCheck.getDetails()) {
                if (!item.isOption()) {
                    if (item.getItemType().equals(ItemType.TRANSFER_FINAL)
                            || item.getItemType().equals(ItemType.TRANSFER_THROUGH)) {
                        containsItems = true;
                        break;
                    }
                }
            }
        }

        return needCheckForItems && containsItems;
    }

    @Override
    public Tuple<Quanetro, QuanetroFsmStateBuilder> initialize() {
        boolean skipTravelSettings = isSkipTravelSettings();
        //noinspection ConstantConditions
        QuanetroBuilder quanetroBuilder = new QuanetroBuilder();
        quanetroBuilder.setMainGeolocationId(tariff.getMainGeolocationId());

        for (ITariffItem item : tariff.getItems()) {
            // setForBase runs before the skip test, so travel items still reach the base
            // configuration. They are left out only of the geolocation settings.
            setForBase(quanetroBuilder, item);
            if (skipTravelSettings && ITariffItem.This.isTravelProperty(item)) {
                //skip
                continue;
            }
            setForGeolocation(quanetroBuilder, 0L, item);
        }

        for (ITariffCondition geolocation : tariff.getConditions()) {
            for (ITariffItem item : geolocation.getItems()) {
                if (skipTravelSettings && ITariffItem.This.isTravelProperty(item)) {
                    //skip
                    continue;
                }
                setForGeolocation(quanetroBuilder, geolocation.geolocationId(), item);
            }
        }

        setOptions(quanetroBuilder, tariff.getOptions());

        setStaticOptions(quanetroBuilder, tariff.getStaticOptions());

        Quanetro quanetro = quanetroBuilder.build();
        QuanetroFsmStateBuilder quanetroFsmStateBuilder = quanetro.newInitialStateBuilder();
        if (tariffCheck != null) {
            for (ITariffCheckItem item : tariffCheck.getDetails()) {
                if (item.isOption()) {
                    setForCheckItemStateOpt(quanetroFsmStateBuilder, item);
                } else {
                    if (ItemType.FIXED_COST.equals(item.getItemType())) {
                        // Returning here drops everything built so far, including state already
                        // set from earlier check items.
                        return new ByFixedValueInitializer(tariff, tariffCheck).initialize();
                    } else {
                        setForCheckItemState(quanetroFsmStateBuilder, item);
                    }
                }
            }
            // Static options are applied to the state only when a check exists, and only after all
            // check items.
            for (ITariffStaticOption option : tariff.getStaticOptions()) {
                setForStaticOpt(quanetroFsmStateBuilder, option);
            }

        }

        return new Tuple<>(quanetro, quanetroFsmStateBuilder);
    }
}
