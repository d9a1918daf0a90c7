package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The socket session must be started again.
 */
public final class BusRestartWsSession {
    public BusRestartWsSession() {
    }
}
