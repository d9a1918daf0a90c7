package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/** The passenger's loyalty program on an order: its discount. */
public final class LoyaltyProgramDataDTO {
    @SerializedName("discount")
    public ModifierValue discount;
}
