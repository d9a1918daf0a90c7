package ru.aldera.hivetaxidriverapp.data.network.rest.money.models;

import java.math.BigDecimal;

/**
 * One payment of the report: a positive cost is an income, a negative one an outcome.
 */
public final class Operation {
    private long id;
    private BigDecimal cost;
    private String dateTime;

    public long getOperationId() {
        return id;
    }

    public BigDecimal getOperationCost() {
        return cost;
    }

    public String getDateTime() {
        return dateTime;
    }
}
