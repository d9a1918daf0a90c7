package ru.aldera.hivetaxidriverapp.data.network.rest.money.models;

import java.math.BigDecimal;

/**
 * One completed order in the history list.
 */
public final class OrderItem {
    public long orderId;
    public String dateTime;
    public String address;
    public BigDecimal cost;
}
