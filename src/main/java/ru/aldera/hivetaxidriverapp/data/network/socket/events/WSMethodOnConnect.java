package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuthTime;

/**
 * Server event onConnect: the socket is open. The login starts by syncing the server time;
 * its reply sends Session.auth.
 */
public final class WSMethodOnConnect extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        WSSessionAuthTime.request();
    }
}
