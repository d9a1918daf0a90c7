package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.Quanetro;
import com.aldera.lib.tariff.QuanetroFsmStateBuilder;
import com.aldera.lib.tariff.TariffType;
import com.aldera.lib.tariff.Value;
import com.aldera.lib.tariff.ValueFixed;
import com.aldera.lib.tariff.ValueMultiplied;
import com.aldera.lib.tariff.ValuePercent;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.quanetro.QuanetroBuilder;

import java.math.BigDecimal;
import java.util.List;

/**
 * Turns a tariff and the order's check into a fare calculator and the builder of the ride's
 * initial state.
 */
public abstract class MobileQuanetroInitializer {

    protected final ITariff tariff;
    protected final ITariffCheckLike tariffCheck;

    MobileQuanetroInitializer(ITariff tariff, ITariffCheckLike tariffCheck) {
        this.tariff = tariff;
        this.tariffCheck = tariffCheck;
    }

    public abstract Tuple<Quanetro, QuanetroFsmStateBuilder> initialize();

    /**
     * A fixed or estimated price needs a check and a route to price; otherwise the ride goes by
     * the taximeter (which still turns to the fixed price when the check holds one).
     */
    public static MobileQuanetroInitializer getInitializer(ITariff tariff, ITariffCheckLike tariffCheck, boolean multiAddress) {
        if (tariffCheck != null && multiAddress) {
            TariffType type = tariff.getTypeId();
            if (type == TariffType.FIXED) {
                return new ByFixedValueInitializer(tariff, tariffCheck);
            } else if (type == TariffType.ESTIMATION) {
                return new ByEstimationInitializer(tariff, tariffCheck);
            }
        }
        return new ByQuanetroInitializer(tariff, tariffCheck);
    }

    /**
     * Settings that hold for the whole tariff: idle cost, roundings, additional address cost.
     */
    void setForBase(QuanetroBuilder builder, ITariffItem item) {
        BigDecimal value = ITariffItem.This.getValue(item);
        switch (item.getItemType()) {
            case TRAVEL_IDLE_UNIT_COST:
                builder.setIdleCost(value);
                break;
            case ROUNDING_DISTANCE:
                if (value.signum() != 0) {
                    builder.setDistanceRounding(value);
                }
                break;
            case ROUNDING_TIME:
                if (value.signum() != 0) {
                    builder.setTimeRounding(value);
                }
                break;
            case ROUNDING_AMOUNT:
                if (value.signum() != 0) {
                    builder.setCostRounding(value, tariff.getIsCostRoundingDown());
                }
                break;
            case ADD_ADDRESS_COST:
                builder.setAdditionalAddressCost(value);
                break;
            default:
                break;
        }
    }

    /**
     * Settings of one geolocation: included distance and time, per-kilometre and per-minute
     * intervals, the cost threshold, and whether the inclusion is used up exhaustively.
     */
    void setForGeolocation(QuanetroBuilder builder, long geolocationId, ITariffItem item) {
        switch (item.getItemType()) {
            case INCLUDED_DISTANCE:
                builder.setDistanceIncluded(geolocationId, ITariffItem.This.getValue(item));
                break;
            case INCLUDED_TIME:
                builder.setTimeIncluded(geolocationId, ITariffItem.This.getValue(item));
                break;
            case TRAVEL_DISTANCE_UNIT_COST:
                for (ITariffItemInterval interval : item.getIntervals()) {
                    builder.setDistanceCostInterval(geolocationId, interval.getThreshold(), interval.getValue());
                }
                break;
            case TRAVEL_TIME_UNIT_COST:
                for (ITariffItemInterval interval : item.getIntervals()) {
                    builder.setTimeCostInterval(geolocationId, interval.getThreshold(), interval.getValue());
                }
                break;
            case AMOUNT_THRESHOLD:
                builder.setCostThreshold(geolocationId, ITariffItem.This.getValue(item));
                break;
            case EXHAUST_INCLUDED:
                builder.setExhaustIncluded(geolocationId, ITariffItem.This.getValue(item).signum() != 0);
                break;
            default:
                break;
        }
    }

    void setOptions(QuanetroBuilder builder, List<ITariffOption> options) {
        for (ITariffOption option : options) {
            builder.setOptionCost(option.getOptionId(), option.getName(), toValue(option.getVariableAmount()));
        }
    }

    void setStaticOptions(QuanetroBuilder builder, List<ITariffStaticOption> options) {
        for (ITariffStaticOption option : options) {
            builder.setStaticOptionCost(option.getOptionId(), option.getName(), toValue(option.getVariableAmount()));
        }
    }

    /**
     * Lines of the check the state starts with: the start cost, idle and distance before seat,
     * additional addresses and transfers. Other lines echo the tariff or are settled elsewhere.
     */
    void setForCheckItemState(QuanetroFsmStateBuilder builder, ITariffCheckItem item) {
        ItemType type = item.getItemType();
        switch (type) {
            case BASECOST_STATIC:
                builder.setUpSubmissionBaseCost(item.getValue());
                break;
            case IDLE_BEFORE_SEAT_COST:
                builder.setUpIdleBeforeSeat(item.getUnits(), item.getValue());
                break;
            case ADD_ADDRESS_COST:
                builder.setUpAdditionalAddresses(item.getUnits());
                break;
            case BASECOST_DYNAMIC:
            case TRANSFER_FINAL:
            case TRANSFER_THROUGH:
                builder.setUpCheckItem(type, item.getUnits(), item.getValue());
                break;
            default:
                break;
        }
    }

    /**
     * An option ordered with the order; the units of the line are how many.
     */
    void setForCheckItemStateOpt(QuanetroFsmStateBuilder builder, ITariffCheckItem item) {
        builder.setUpOption(item.getOptionId(), item.getUnits());
    }

    void setForStaticOpt(QuanetroFsmStateBuilder builder, ITariffStaticOption option) {
        builder.setUpStaticOption(option.getOptionId());
    }

    private static Value toValue(ITariffVariableAmount amount) {
        if ("percent".equals(amount.getType())) {
            return new ValuePercent(amount.getValue());
        } else if ("multiply".equals(amount.getType())) {
            return new ValueMultiplied(amount.getValue());
        }
        return new ValueFixed(amount.getValue());
    }
}
