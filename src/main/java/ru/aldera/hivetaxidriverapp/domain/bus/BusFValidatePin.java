package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;

/**
 * The result of the PIN check: the error, or null when it passed.
 */
public final class BusFValidatePin {
    public final ServerError error;

    public BusFValidatePin(ServerError error) {
        this.error = error;
    }

    public ServerError getError() {
        return error;
    }
}
