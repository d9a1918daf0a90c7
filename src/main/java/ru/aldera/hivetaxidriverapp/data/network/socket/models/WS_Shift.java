package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/** A shift that started: the car it is on. */
public final class WS_Shift {
    @SerializedName("carId")
    public long carId;
}
