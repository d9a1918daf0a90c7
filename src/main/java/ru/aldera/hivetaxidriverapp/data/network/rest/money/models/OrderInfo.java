package ru.aldera.hivetaxidriverapp.data.network.rest.money.models;

import java.math.BigDecimal;

/**
 * One history order in detail. distance is in metres; paymentMethod is "cash", "credit_card" or
 * another method.
 */
public final class OrderInfo {
    public String paymentMethod;
    public double distance;
    public Cost cost;
    public String submission;
    public String destination;
    public String comment;
    public String tariffShortName;
    public String dateTime;

    public static final class Cost {
        public String modifierValue;
        public BigDecimal total;
        public String bonuses;
        public BigDecimal commission;
        public boolean subsidised;
    }
}
