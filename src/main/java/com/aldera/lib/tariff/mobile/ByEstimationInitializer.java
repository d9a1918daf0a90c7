/*
 * Builds a Quanetro from a tariff's base items, options and static options, then an initial state
 * builder seeded from the tariff check when one is present. A check item with type id 20 hands the
 * whole job to ByFixedValueInitializer, whose result is returned instead. Otherwise non-option
 * check items with ids 4, 5 and 1 are summed into one submission base cost, and every other check
 * item goes to the inherited state setters.
 */
package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.Quanetro;
import com.aldera.lib.tariff.QuanetroFsmStateBuilder;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.quanetro.QuanetroBuilder;

import java.math.BigDecimal;

public class ByEstimationInitializer extends MobileQuanetroInitializer {

    ByEstimationInitializer(ITariff tariff, ITariffCheckLike tariffCheck) {
        super(tariff, tariffCheck);
    }

    @Override
    public Tuple<Quanetro, QuanetroFsmStateBuilder> initialize() {
        //noinspection ConstantConditions
        QuanetroBuilder quanetroBuilder = new QuanetroBuilder();
        quanetroBuilder.setMainGeolocationId(tariff.getMainGeolocationId());

        for (ITariffItem item : tariff.getItems()) {
            if (item.getItemType().id != 7) {
                setForBase(quanetroBuilder, item);
            }
        }

        setOptions(quanetroBuilder, tariff.getOptions());
        setStaticOptions(quanetroBuilder, tariff.getStaticOptions());

        Quanetro quanetro = quanetroBuilder.build();
        QuanetroFsmStateBuilder quanetroFsmStateBuilder = quanetro.newInitialStateBuilder();
        if (tariffCheck != null) {

            // All three parts start at zero, so a check that lacks one of them contributes nothing
            // for that part. If an id repeats, the later item's value replaces the earlier one.
            BigDecimal submissionBaseCost = BigDecimal.ZERO;
            BigDecimal beforeOrderCost = BigDecimal.ZERO;
            BigDecimal beforeTravelCost = BigDecimal.ZERO;
            for (ITariffCheckItem item : tariffCheck.getDetails()) {
                if (!item.isOption()) {
                    int id = item.getItemType().id;
                    switch (id) {
                        case 4:
                            submissionBaseCost = item.getValue();
                            break;
                        case 5:
                            beforeOrderCost = item.getValue();
                            break;
                        case 20:
                            // This return happens mid-loop, so state already applied to this
                            // builder is discarded, and the fixed-value path restarts from the
                            // tariff and the check.
                            return new ByFixedValueInitializer(tariff, tariffCheck).initialize();
                        case 1:
                            beforeTravelCost = item.getValue();
                            break;
                        default:
                            setForCheckItemState(quanetroFsmStateBuilder, item);
                    }
                } else {
                    setForCheckItemStateOpt(quanetroFsmStateBuilder, item);
                }
            }
            for (ITariffStaticOption option : tariff.getStaticOptions()) {
                setForStaticOpt(quanetroFsmStateBuilder, option);
            }
            quanetroFsmStateBuilder
                    .setUpSubmissionBaseCost(
                            submissionBaseCost.add(beforeOrderCost).add(beforeTravelCost)
                    );
        }
        return new Tuple<>(quanetro, quanetroFsmStateBuilder);
    }
}
