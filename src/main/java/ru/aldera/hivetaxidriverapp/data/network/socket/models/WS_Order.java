package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * An order as the server sends it in the order views and offers. Every field but the id may be
 * missing from an update, so the boxed types keep "absent" apart from a value.
 */
public final class WS_Order {
    @SerializedName("id")
    public long id;

    @SerializedName("status")
    public Integer status;

    @SerializedName("sourceId")
    public Integer sourceId;

    @SerializedName("time")
    public String time;

    @SerializedName("indicateDt")
    public String indicateDt;

    @SerializedName("lastChangeStatusDt")
    public String lastChangeStatusDt;

    @SerializedName("driverBeingLateStartTime")
    public String driverBeingLateStartTime;

    @SerializedName("panicDt")
    public String panicDt;

    @SerializedName("preorder")
    public Boolean preorder;

    @SerializedName("driverConfirmPreorderMinutes")
    public Long driverConfirmPreorderMinutes;

    @SerializedName("driverBeginConfirmPreorderMinutes")
    public Long driverBeginConfirmPreorderMinutes;

    @SerializedName("route")
    public WS_Route route;

    @SerializedName("distance")
    public Float distance;

    @SerializedName("distanceFromDriver")
    public Boolean distanceFromDriver;

    @SerializedName("routeModificationAllowed")
    public Boolean routeModificationAllowed;

    @SerializedName("isDeclineAllowed")
    public Boolean isDeclineAllowed;

    @SerializedName("departmentId")
    public Long departmentId;

    @SerializedName("contact")
    public WS_Contact contact;

    @SerializedName("callState")
    public NotificationState callState;

    @SerializedName("messageState")
    public NotificationState messageState;

    @SerializedName("parameters")
    public WS_OrderParameters parameters;

    @SerializedName("carOptions")
    public List<WS_TariffOption> carOptions;

    @SerializedName("loyaltyProgram")
    public LoyaltyProgramDataDTO loyaltyProgram;

    @SerializedName("costModifier")
    public ModifierValue costModifier;

    @SerializedName("paymentType")
    public String paymentType;

    @SerializedName("costType")
    public String costType;

    @SerializedName("clientCost")
    public BigDecimal clientCost;

    @SerializedName("driverCost")
    public BigDecimal driverCost;

    @SerializedName("driverTariff")
    public DriverTariff driverTariff;

    /** State of the call or SMS to the passenger. */
    public static final class NotificationState {
        @SerializedName("status")
        public int status;
    }

    /** The driver's share when it is not a fixed cost: a fixed sum, a percent, the operation. */
    public static final class DriverTariff {
        @SerializedName("fixed")
        public BigDecimal fixed;

        @SerializedName("percent")
        public BigDecimal percent;

        @SerializedName("op")
        public String op;

        @SerializedName("undefined")
        public Boolean undefined;
    }
}
