package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The call to the passenger is being connected.
 */
public final class BusConnectWithClientSuccess {
    public BusConnectWithClientSuccess() {
    }
}
