package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/** The driver plan (PritaRex) in force: which plan, how many orders are left and until when. */
public final class WS_ActivationInfo {
    @SerializedName("activationId")
    public Long activationId;

    @SerializedName("driverPlanId")
    public long driverPlanId;

    @SerializedName("driverPlanName")
    public String driverPlanName;

    @SerializedName("ordersLeft")
    public Integer ordersLeft;

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("returnTripEnabled")
    private boolean returnTripEnabled;

    public boolean isReturnTripEnabled() {
        return returnTripEnabled;
    }
}
