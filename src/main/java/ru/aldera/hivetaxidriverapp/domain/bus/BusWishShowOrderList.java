package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * An order list should be shown.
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
