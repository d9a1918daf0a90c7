package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The call to the dispatcher is being connected.
 */
public final class BusConnectWithDispatcherSuccess {
    public BusConnectWithDispatcherSuccess() {
    }
}
