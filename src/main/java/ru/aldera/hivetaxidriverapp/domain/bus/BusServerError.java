package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;

/**
 * An error reply that nothing else handles.
 */
public final class BusServerError {
    public final ServerError serverError;

    public BusServerError(ServerError serverError) {
        this.serverError = serverError;
    }

    public ServerError getServerError() {
        return serverError;
    }
}
