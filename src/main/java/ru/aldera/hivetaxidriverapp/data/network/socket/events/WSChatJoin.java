package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import app.driver.settings.Timestamped;
import component.AppComponent;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;

/** The driver was joined to a chat: its id and name are kept for the chat screens. */
public final class WSChatJoin extends WSMessage {
    @SerializedName("params")
    Timestamped params;

    @Override
    public void handle() {
        super.handle();
        if (params != null) {
            ((AppComponent) App.instance.getComponent()).getDriverState().joinChat(params);
        }
    }
}
