package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The server cannot lay the route.
 */
public final class BusRouteCannotBeCalculated {
    public final String message;

    public BusRouteCannotBeCalculated(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
