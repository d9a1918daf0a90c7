package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A client tariff the driver may submit an own order with.
 */
public final class WS_ClientTariff {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("options")
    public List<WS_TariffOption> options;
}
