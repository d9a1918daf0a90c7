package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The offer was accepted.
 */
public final class BusOrderOfferAccepted {
}
