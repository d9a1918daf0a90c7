/*
 * balance is a BigDecimal, so the amount is held without binary rounding.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money.models;

import java.math.BigDecimal;

/**
 * The driver's balance.
 */
public final class Amount {
    public BigDecimal balance;
}
