package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The offer was declined.
 */
public final class BusOrderOfferDecline {
}
