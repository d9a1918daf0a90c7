package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.TariffType;

import java.util.List;

/**
 * A tariff as the app receives it. Its own items hold the tariff-wide settings; each condition
 * holds the items of one geolocation.
 */
public interface ITariff {

    boolean getIsCostRoundingDown();

    int getCalcTypeId();

    int getTransferType();

    TariffType getTypeId();

    List<ITariffItem> getItems();

    long getMainGeolocationId();

    List<ITariffCondition> getConditions();

    List<ITariffOption> getOptions();

    List<ITariffStaticOption> getStaticOptions();

}
