package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models;

import java.math.BigDecimal;

/**
 * One of the driver's active tickets in the list.
 */
public final class DriverTicket {
    public long id;
    public String origin;
    public String destination;
    public String desiredDateTime;
    public BigDecimal cost;
    public String tags;
}
