package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * One geometry condition of a tariff: which polygon it covers, its priority among the others,
 * and its own items.
 */
@SuppressWarnings("unused")
public final class WS_GeometryConditions {

    @SerializedName("props")
    public Props props;

    public static final class Props {
        @SerializedName("id")
        public long id;

        @SerializedName("polygonId")
        public long polygonId;

        @SerializedName("priority")
        public int priority;

        @SerializedName("name")
        public String name;
    }
}
