/*
 * Gson target for an order; fields are boxed wherever a missing value must differ from zero or
 * false. Money is kept as BigDecimal and times as the server's strings, while nested objects carry
 * the route, parameters, contact and notification states.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * An order as the server sends it in order views and offers. In an update only the changed
 * fields are set; the others stay null.
 */
public final class WS_Order {
    /**
     * Primitive, unlike most fields here, so it reads 0 rather than null when the key is absent.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("status")
    public Integer status;
    @SerializedName("time")
    public String time;
    @SerializedName("sourceId")
    public Integer sourceId;
    @SerializedName("departmentId")
    public Long departmentId;
    @SerializedName("route")
    public WS_Route route;
    @SerializedName("parameters")
    public WS_OrderParameters parameters;
    /**
     * Car options in the tariff-option form; null when the message does not carry them.
     */
    @SerializedName("carOptions")
    public List<WS_TariffOption> carOptions;
    @SerializedName("loyaltyProgram")
    public LoyaltyProgramDataDTO loyaltyProgram;
    @SerializedName("distanceFromDriver")
    public Boolean distanceFromDriver;
    @SerializedName("preorder")
    public Boolean preorder;
    @SerializedName("distance")
    public Float distance;
    @SerializedName("routeModificationAllowed")
    public Boolean routeModificationAllowed;
    /**
     * Null when the message has no cost modifier.
     */
    @SerializedName("costModifier")
    public ModifierValue costModifier;
    /**
     * Kept as the raw server string, like the other time fields; nothing in this class parses it.
     */
    @SerializedName("indicateDt")
    public String indicateDt;
    @SerializedName("lastChangeStatusDt")
    public String lastChangeStatusDt;
    @SerializedName("driverBeingLateStartTime")
    public String driverBeingLateStartTime;
    /**
     * Minute counts for preorder confirmation; both are boxed, so values that are not sent stay
     * null.
     */
    @SerializedName("driverConfirmPreorderMinutes")
    public Long driverConfirmPreorderMinutes;
    @SerializedName("driverBeginConfirmPreorderMinutes")
    public Long driverBeginConfirmPreorderMinutes;
    @SerializedName("contact")
    public WS_Contact contact;
    /**
     * Each of these two states carries its own order id next to its status code.
     */
    @SerializedName("callState")
    public WS_NotificationStatus callState;
    @SerializedName("messageState")
    public WS_NotificationStatus messageState;
    /**
     * Exact decimal amount; null when the message has none.
     */
    @SerializedName("driverCost")
    public BigDecimal driverCost;
    @SerializedName("driverTariff")
    public DriverTariff driverTariff;
    @SerializedName("paymentType")
    public String paymentType;
    @SerializedName("isDeclineAllowed")
    public Boolean isDeclineAllowed;
    @SerializedName("panicDt")
    public String panicDt;
    /**
     * Exact decimal client price, next to a costType string that is kept as sent.
     */
    @SerializedName("clientCost")
    public BigDecimal clientCost;
    @SerializedName("costType")
    public String costType;

    /**
     * The driver's share when no fixed driver cost is set.
     */
    public static final class DriverTariff {
        /**
         * Both parts of the share are exact decimals, and either may be null.
         */
        @SerializedName("fixed")
        public BigDecimal fixed;
        @SerializedName("percent")
        public BigDecimal percent;
        @SerializedName("op")
        public String op;
        /**
         * Boxed flag that stays null when the server omits it.
         */
        @SerializedName("undefined")
        public Boolean undefined;
    }
}
