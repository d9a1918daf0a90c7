package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The passenger changed the payment type of an assigned order.
 */
public final class BusPaymentTypeChanged {
}
