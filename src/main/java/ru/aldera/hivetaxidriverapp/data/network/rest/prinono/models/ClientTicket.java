package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models;

import java.math.BigDecimal;

/**
 * A passenger's ticket that the driver can take.
 */
public final class ClientTicket {
    public long id;
    public long clientId;
    public String origin;
    public String destination;
    public String desiredDateTime;
    public BigDecimal cost;
    public String tags;
    public String comment;
    public String phone;
}
