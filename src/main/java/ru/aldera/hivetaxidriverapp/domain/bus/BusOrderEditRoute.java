package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;

/**
 * Order.editRoute was answered: the error, or null.
 */
public final class BusOrderEditRoute {
    public final ServerError error;

    public BusOrderEditRoute(ServerError error) {
        this.error = error;
    }

    public ServerError getError() {
        return error;
    }
}
