/*
 * Clears the stored activation info and posts BusPritaRexDeactivated, but only when the message
 * has no error. With the info null, the orders handler stops requesting return-trip data for
 * advancing assigned orders.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.domain.bus.BusPritaRexDeactivated;

public final class WSMethodPritaRexDeactivated extends WSMessage {

    @SerializedName("params")
    private WS_ActivationInfo result;

    @Override
    public void handle() {
        super.handle();

        if (error == null) {
            App.instance.getComponent().getDriverState().activationInfo = null;
            App.instance.getComponent().getBus().post(new BusPritaRexDeactivated());
        }
    }
}
