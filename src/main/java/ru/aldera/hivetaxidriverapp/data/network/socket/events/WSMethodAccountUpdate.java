package ru.aldera.hivetaxidriverapp.data.network.socket.events;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import component.AppComponent;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverBalanceChanged;

/** The driver's balance changed on the server. */
public final class WSMethodAccountUpdate extends WSMessage {
    private static final class Params {
        @SerializedName("balance")
        BigDecimal balance;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        if (params == null) return;
        ((AppComponent) App.instance.getComponent()).getDriverState().balance = params.balance;
        ((AppComponent) App.instance.getComponent()).getBus().post(new BusDriverBalanceChanged(params.balance));
    }
}
