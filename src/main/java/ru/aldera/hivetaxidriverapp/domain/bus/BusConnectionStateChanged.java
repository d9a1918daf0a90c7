package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The socket session became ready (true) or was lost (false).
 */
public final class BusConnectionStateChanged {
    public final boolean isConnecting;

    public BusConnectionStateChanged(boolean isConnecting) {
        this.isConnecting = isConnecting;
    }
}
