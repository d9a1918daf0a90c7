/*
 * Gson-filled view of an activated plan, with two accessors over its flags; most fields are boxed,
 * so a key the server leaves out reads null rather than a default.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * An activated driver plan (PritaRex).
 */
public final class WS_ActivationInfo {
    @SerializedName("activationId")
    public String activationId;
    @SerializedName("driverPlanId")
    public String driverPlanId;
    @SerializedName("driverPlanName")
    public String driverPlanName;
    @SerializedName("driverPlanDescription")
    public String driverPlanDescription;
    @SerializedName("driverPlanCost")
    public BigDecimal driverPlanCost;
    @SerializedName("driverPlanTimeBoundary")
    public String driverPlanTimeBoundary;
    /**
     * Boxed, so a plan sent without this value keeps null instead of 0.
     */
    @SerializedName("driverPlanOrderCountBoundary")
    public Long driverPlanOrderCountBoundary;
    @SerializedName("ordersLeft")
    public Integer ordersLeft;
    @SerializedName("endDate")
    public String endDate;
    @SerializedName("returnTripEnabled")
    public Boolean returnTripEnabled;
    @SerializedName("enabledAddList")
    public Boolean enabledAddList;

    /**
     * Treats both an absent and a null flag as false, so callers get a plain boolean and never
     * unbox null.
     */
    public boolean isReturnTripEnabled() {
        return returnTripEnabled != null && returnTripEnabled;
    }

    /**
     * Unlike isReturnTripEnabled, returns the boxed value as is, so null means the flag was not
     * sent and callers must check it before unboxing.
     */
    public Boolean isEnabledAddList() {
        return enabledAddList;
    }
}
