package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The server does not know the stored identity.
 */
public final class BusInvalidIdentity {
}
