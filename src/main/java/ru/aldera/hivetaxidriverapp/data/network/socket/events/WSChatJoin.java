package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;

/**
 * Server event Chat.join: a chat was opened for an order. The order screens look it up by the
 * order id (isChatJoinedFor / getChatName).
 */
public final class WSChatJoin extends WSMessage {

    private static final class Params {
        @SerializedName("orderId")
        long orderId;
        @SerializedName("name")
        String name;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        if (params == null) return;
        App.instance.getComponent().getDriverState().joinChat(params.orderId, params.name);
    }
}
