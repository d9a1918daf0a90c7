package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The transfer was confirmed.
 */
public final class BusPaymentTransferConfirmCome {
}
