package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * Result of PritaRex.getActive: the active plan or null.
 */
public final class WS_ActivationInfoOption {
    @SerializedName("plan")
    public WS_ActivationInfo plan;
}
