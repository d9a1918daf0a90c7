/*
 * Outgoing JSON-RPC request that Gson serialises with its method, optional version, params and an
 * id taken from WSConnector's counter.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket;

import com.google.gson.annotations.SerializedName;

public class WSRequest {
    @SerializedName("params")
    public Params params;
    @SerializedName("id")
    public final int id = WSConnector.lastRequestId.getAndIncrement();
    @SerializedName("method")
    final String method;

    @SerializedName("version")
    final String version;

    public WSRequest(String method) {
        this.method = method;
        // The connector's Gson does not serialise nulls, so the version field is left out of the
        // JSON.
        this.version = null;
    }

    public WSRequest(String method, String version) {
        this.method = method;
        this.version = version;
    }

    public static class Params {
    }

    /**
     * WSConnector stores this class for the reply id.
     */
    public Class getHandlerClass() {
        return WSMessage.class;
    }
}
