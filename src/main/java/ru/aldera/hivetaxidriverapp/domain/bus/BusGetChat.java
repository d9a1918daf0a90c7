package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The chat of an order may be opened on this path.
 */
public final class BusGetChat {
    public final String connectionPath;

    public BusGetChat(String connectionPath) {
        this.connectionPath = connectionPath;
    }

    public String getConnectionPath() {
        return connectionPath;
    }
}
