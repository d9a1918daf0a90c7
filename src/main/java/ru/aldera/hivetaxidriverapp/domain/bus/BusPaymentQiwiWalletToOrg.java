package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The transfer from the QIWI wallet was accepted.
 */
public final class BusPaymentQiwiWalletToOrg {
    public BusPaymentQiwiWalletToOrg() {
    }
}
