package com.aldera.lib.tariff.mobile;

import java.util.List;

/**
 * The items of a tariff inside one geolocation.
 */
public interface ITariffCondition {

    long geolocationId();

    List<ITariffItem> getItems();

}
