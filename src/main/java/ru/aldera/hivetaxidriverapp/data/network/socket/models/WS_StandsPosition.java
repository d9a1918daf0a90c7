package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's place in a stand queue; id -1 when the driver stands at none.
 */
public final class WS_StandsPosition {
    @SerializedName("id")
    public long id = -1;
    @SerializedName("position")
    public long position;
    @SerializedName("queueSize")
    public long queueSize;
    @SerializedName("name")
    public String name;

    /**
     * Copies the values of a position event into this one; null leaves it as it is.
     */
    public synchronized void updObject(WS_StandsPosition other) {
        if (other == null) return;
        id = other.id;
        position = other.position;
        queueSize = other.queueSize;
    }

    public synchronized void reset() {
        id = -1;
        position = 0;
        queueSize = 0;
    }

    @Override
    public String toString() {
        return position + " | " + queueSize;
    }
}
