/*
 * Stores the activation info pushed by the server in the driver state and posts
 * BusPritaRexActivated with it, but only when the message has no error. A message with an error
 * leaves the stored info unchanged and posts nothing.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexActivated;

public final class WSMethodPritaRexActivated extends WSMessage {

    @SerializedName("params")
    private WS_ActivationInfo result;

    @Override
    public void handle() {
        super.handle();

        if (error == null) {
            App.instance.getComponent().getDriverState().activationInfo = result;
            App.instance.getComponent().getBus().post(new BusPritaRexActivated(result));
        }
    }

}
