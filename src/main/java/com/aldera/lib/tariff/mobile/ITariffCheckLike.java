package com.aldera.lib.tariff.mobile;

import java.util.List;

/**
 * The check the server priced an order with.
 */
public interface ITariffCheckLike {

    List<ITariffCheckItem> getDetails();

}
