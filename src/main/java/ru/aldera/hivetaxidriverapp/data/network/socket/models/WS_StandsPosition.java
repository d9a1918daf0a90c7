package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/** The driver's place in a taxi stand's queue. A driver in no queue has id 0 and no name. */
public final class WS_StandsPosition {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("position")
    public int position;

    @SerializedName("queueSize")
    public int queueSize;

    /** Copies the fields of another position into this one; null leaves it as it is. */
    public void updObject(WS_StandsPosition other) {
        if (other == null) return;
        id = other.id;
        name = other.name;
        position = other.position;
        queueSize = other.queueSize;
    }

    public void reset() {
        id = 0;
        name = null;
        position = 0;
        queueSize = 0;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
