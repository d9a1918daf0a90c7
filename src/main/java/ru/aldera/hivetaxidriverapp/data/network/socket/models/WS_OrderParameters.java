package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/** The parameters of an order: comment, tariff and its checks, notifications, bonuses, inclusions. */
public final class WS_OrderParameters {
    @SerializedName("comment")
    public String comment;

    @SerializedName("check")
    public WS_TariffCheck check;

    @SerializedName("contractorCheck")
    public WS_TariffCheck contractorCheck;

    @SerializedName("tariff")
    public WS_Tariff tariff;

    @SerializedName("enabledVoiceNotification")
    public Boolean enabledVoiceNotification;

    @SerializedName("enabledSmsNotification")
    public Boolean enabledSmsNotification;

    @SerializedName("passengerIsComing")
    public Boolean passengerIsComing;

    @SerializedName("payWithBonuses")
    public BigDecimal payWithBonuses;

    @SerializedName("subsidised")
    public Boolean subsidised;

    /** Minutes of waiting included in the price, overriding the tariff's. */
    @SerializedName("includedTimeOverride")
    public Long includedTimeOverride;

    /** Kilometres included in the price, overriding the tariff's. */
    @SerializedName("includedDistanceOverride")
    public Double includedDistanceOverride;
}
