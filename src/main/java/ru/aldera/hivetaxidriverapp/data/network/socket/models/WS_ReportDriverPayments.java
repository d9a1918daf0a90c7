/*
 * Plain Gson holder for one payment row; amount is an exact BigDecimal and dateTime stays the
 * server's raw string.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * A payment of Report.payments.
 */
public final class WS_ReportDriverPayments {
    @SerializedName("id")
    public long id;
    @SerializedName("dateTime")
    public String dateTime;
    @SerializedName("amount")
    public BigDecimal amount;
    /**
     * Kept as the text the server sends; it is not mapped to a fixed set here.
     */
    @SerializedName("kind")
    public String kind;
    @SerializedName("comment")
    public String comment;
}
