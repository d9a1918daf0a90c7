package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The chat of an order is ready at this path.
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
