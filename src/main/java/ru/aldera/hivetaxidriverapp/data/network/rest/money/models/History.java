/*
 * Holds the money/history reply for one period. The fields are private and set by the JSON reader,
 * and the getters only expose them.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money.models;

import java.math.BigDecimal;
import java.util.List;

/**
 * Earnings of a period: totals, mileage in metres and one item per hour or day.
 */
public final class History {
    private BigDecimal total;
    /**
     * ordersAmount is a count of orders, not money, unlike ordersTotal and commissionTotal.
     */
    private int ordersAmount;
    private BigDecimal ordersTotal;
    private BigDecimal commissionTotal;
    private double mileage;
    /**
     * There is one entry per hour or per day, as chosen by the timeType of the request.
     */
    private List<HistoryItem<BigDecimal>> items;

    public BigDecimal getTotal() {
        return total;
    }

    public int getOrdersAmount() {
        return ordersAmount;
    }

    public BigDecimal getOrdersTotal() {
        return ordersTotal;
    }

    public BigDecimal getCommissionTotal() {
        return commissionTotal;
    }

    public double getMileage() {
        return mileage;
    }

    public List<HistoryItem<BigDecimal>> getItems() {
        return items;
    }
}
