package ru.aldera.hivetaxidriverapp.data.network.rest.money.models;

import java.math.BigDecimal;

/**
 * One payment of the report: a positive amount is an income, a negative one an outcome.
 */
public final class Operation {
    private long id;
    private BigDecimal amount;
    private String dateTime;

    public long getOperationId() {
        return id;
    }

    public BigDecimal getOperationCost() {
        return amount;
    }

    public String getDateTime() {
        return dateTime;
    }
}
