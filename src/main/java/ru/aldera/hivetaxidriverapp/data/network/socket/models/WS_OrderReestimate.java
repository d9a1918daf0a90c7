package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/** The cost of an order estimated again at its end: total, what the passenger pays, bonuses, receipt. */
public final class WS_OrderReestimate {
    @SerializedName("id")
    public long id;

    @SerializedName("total")
    public BigDecimal total;

    @SerializedName("toPay")
    public BigDecimal toPay;

    @SerializedName("usedBonuses")
    public BigDecimal usedBonuses;

    @SerializedName("check")
    public List<Element> check;

    /** A line of the receipt. */
    public static final class Element {
        @SerializedName("title")
        public String title;

        @SerializedName("cost")
        public BigDecimal cost;
    }
}
