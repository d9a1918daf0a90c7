/*
 * Gson holder for the parameters nested in an order; every field is a reference type, so any key
 * the server leaves out reads null and never falls back to a primitive default.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The parameters of an order: comment, tariff and checks, notifications, overrides.
 */
public final class WS_OrderParameters {
    @SerializedName("comment")
    public String comment;
    @SerializedName("passengerIsComing")
    public Boolean passengerIsComing;
    /**
     * Two checks of the same type, kept in separate fields; either one may be null.
     */
    @SerializedName("check")
    public WS_TariffCheck check;
    @SerializedName("contractorCheck")
    public WS_TariffCheck contractorCheck;
    @SerializedName("enabledVoiceNotification")
    public Boolean enabledVoiceNotification;
    @SerializedName("enabledSmsNotification")
    public Boolean enabledSmsNotification;
    @SerializedName("tariff")
    public WS_Tariff tariff;
    /**
     * Exact decimal amount; null when no bonus payment was sent.
     */
    @SerializedName("payWithBonuses")
    public BigDecimal payWithBonuses;
    @SerializedName("subsidised")
    public Boolean subsidised;
    /**
     * Time and distance overrides of different boxed types; null means the message carried no
     * override.
     */
    @SerializedName("includedTimeOverride")
    public Long includedTimeOverride;
    @SerializedName("includedDistanceOverride")
    public Double includedDistanceOverride;
}
