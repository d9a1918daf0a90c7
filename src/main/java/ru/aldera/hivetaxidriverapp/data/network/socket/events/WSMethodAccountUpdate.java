package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance;

/**
 * Server event Account.update: the driver's account changed, so the balance is asked for again;
 * its reply stores it and posts BusDriverBalanceChanged.
 */
public final class WSMethodAccountUpdate extends WSMessage {

    @Override
    public void handle() {
        super.handle();
        WSAccountGetBalance.request();
    }
}
