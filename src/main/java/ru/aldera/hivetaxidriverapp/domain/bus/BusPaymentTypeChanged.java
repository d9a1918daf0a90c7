package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The payment type of an assigned order changed.
 */
public final class BusPaymentTypeChanged {
    public BusPaymentTypeChanged() {
    }
}
