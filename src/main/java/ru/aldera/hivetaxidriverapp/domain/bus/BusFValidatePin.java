package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;

/**
 * Session.auth was answered: the error, or null once the session is set up.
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
