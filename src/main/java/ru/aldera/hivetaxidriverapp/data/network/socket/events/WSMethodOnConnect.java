package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuthTime;

/** The socket is open: the session starts with the server's time, then the auth that signs with it. */
public final class WSMethodOnConnect extends WSMessage {
    @Override
    public void handle() {
        super.handle();
        WSSessionAuthTime.request();
    }
}
