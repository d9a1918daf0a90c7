package com.aldera.lib.tariff;

import java.math.BigDecimal;

/**
 * Sets up the state a ride starts with: where it starts, what the check already holds, options,
 * modifiers and discounts. Each setter replaces an earlier value of the same setting.
 */
public interface QuanetroFsmStateBuilder {

    /**
     * The geolocation the ride starts in; its inclusion becomes the ride's inclusion.
     */
    QuanetroFsmStateBuilder setUpInitialGeolocation(long geolocationId);

    /**
     * Adds value to the fare.
     */
    QuanetroFsmStateBuilder setUpModifierFixed(BigDecimal value);

    /**
     * Multiplies the fare by factor, e.g. 1.2.
     */
    QuanetroFsmStateBuilder setUpModifierMultiplied(BigDecimal factor);

    QuanetroFsmStateBuilder setUpDiscountFixed(BigDecimal value);

    /**
     * A discount of percent % of the fare; 0 means none.
     */
    QuanetroFsmStateBuilder setUpDiscountPercent(BigDecimal percent);

    /**
     * Replaces the included time of the ride (the order's override), in minutes like the tariff's
     * included time.
     */
    QuanetroFsmStateBuilder setUpTimeInclusionModifier(double minutes);

    /**
     * Replaces the included distance of the ride (the order's override), in kilometres like the
     * tariff's included distance.
     */
    QuanetroFsmStateBuilder setUpDistanceInclusionModifier(double kilometers);

    /**
     * The cost of the order at submission (start cost, or the fixed price).
     */
    QuanetroFsmStateBuilder setUpSubmissionBaseCost(BigDecimal value);

    QuanetroFsmStateBuilder setUpIdleBeforeSeat(BigDecimal units, BigDecimal value);

    /**
     * Number of additional addresses, priced at the tariff's cost per address.
     */
    QuanetroFsmStateBuilder setUpAdditionalAddresses(BigDecimal count);

    /**
     * A line the check already prices (cost before seat, transfers): charged as given.
     */
    QuanetroFsmStateBuilder setUpCheckItem(ItemType type, BigDecimal units, BigDecimal amount);

    /**
     * Orders option optionId count times; ids the tariff does not know are not charged.
     */
    QuanetroFsmStateBuilder setUpOption(long optionId, BigDecimal count);

    QuanetroFsmStateBuilder setUpStaticOption(long optionId);

    QuanetroFsmState build();

}
