package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * The client's loyalty discount on an order.
 */
public final class LoyaltyProgramDataDTO {
    @SerializedName("discount")
    public VariableAmount discount;
}
