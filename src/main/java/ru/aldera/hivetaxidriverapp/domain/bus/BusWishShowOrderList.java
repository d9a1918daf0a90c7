package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The driver wants to see a list of orders.
 */
public final class BusWishShowOrderList {
    public final int orderType;

    public BusWishShowOrderList(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderType() {
        return orderType;
    }
}
