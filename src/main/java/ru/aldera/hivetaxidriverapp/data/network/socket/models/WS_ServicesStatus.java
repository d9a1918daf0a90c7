package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/** Which extra services the driver has. */
public final class WS_ServicesStatus {
    @SerializedName("prinonoEnabled")
    private boolean prinonoEnabled;

    public boolean getPrinonoEnabled() {
        return prinonoEnabled;
    }
}
