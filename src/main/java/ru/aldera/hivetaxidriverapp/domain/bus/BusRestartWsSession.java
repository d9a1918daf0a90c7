package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The server asks for a new session.
 */
public final class BusRestartWsSession {
}
