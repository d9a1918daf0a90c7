package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The session is up again: orders completed offline may be sent now.
 */
public final class BusCheckCompletedOrders {
}
