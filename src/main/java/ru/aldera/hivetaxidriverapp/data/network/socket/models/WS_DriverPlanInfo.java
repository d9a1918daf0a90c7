/*
 * Plain Gson holder for one offered plan; cost is a BigDecimal, so amounts keep their exact
 * decimals.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * A plan of PritaRex.getList.
 */
public final class WS_DriverPlanInfo {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("cost")
    public BigDecimal cost;
    @SerializedName("timeBoundary")
    public String timeBoundary;
    /**
     * Boxed, so a plan sent without this value keeps null rather than 0.
     */
    @SerializedName("orderCountBoundary")
    public Long orderCountBoundary;
}
