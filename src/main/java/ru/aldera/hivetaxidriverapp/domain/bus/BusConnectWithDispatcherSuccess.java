package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The server is calling the driver to connect the dispatcher.
 */
public final class BusConnectWithDispatcherSuccess {
}
