package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * Result of Order.reestimate.
 */
public final class WS_OrderReestimate {
    @SerializedName("total")
    public BigDecimal total;
    @SerializedName("toPay")
    public BigDecimal toPay;
    @SerializedName("usedBonuses")
    public BigDecimal usedBonuses;
    @SerializedName("check")
    public WS_TariffCheck check;
}
