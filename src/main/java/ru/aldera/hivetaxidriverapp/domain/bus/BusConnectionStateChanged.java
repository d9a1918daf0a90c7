package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The driver socket started (true) or stopped (false) connecting.
 */
public final class BusConnectionStateChanged {
    public final boolean isConnecting;

    public BusConnectionStateChanged(boolean isConnecting) {
        this.isConnecting = isConnecting;
    }
}
