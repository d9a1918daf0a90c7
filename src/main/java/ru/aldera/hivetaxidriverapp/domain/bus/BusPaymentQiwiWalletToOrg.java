package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The QIWI payment was accepted.
 */
public final class BusPaymentQiwiWalletToOrg {
}
