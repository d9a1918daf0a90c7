/*
 * One service flag that Gson fills, read through a plain getter.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * Services switched on for the driver.
 */
public final class WS_ServicesStatus {
    /**
     * Primitive, so a missing key reads false rather than null.
     */
    @SerializedName("prinonoEnabled")
    public boolean prinonoEnabled;

    public boolean getPrinonoEnabled() {
        return prinonoEnabled;
    }
}
