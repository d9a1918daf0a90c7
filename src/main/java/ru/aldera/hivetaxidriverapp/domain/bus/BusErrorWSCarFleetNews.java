package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * Fleet news could not be loaded.
 */
public final class BusErrorWSCarFleetNews {
    public final String message;

    public BusErrorWSCarFleetNews(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
