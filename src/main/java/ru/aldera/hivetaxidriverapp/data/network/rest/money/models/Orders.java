package ru.aldera.hivetaxidriverapp.data.network.rest.money.models;

import java.util.List;

/**
 * One page of the orders of a period.
 */
public final class Orders {
    public List<OrderItem> orders;
}
