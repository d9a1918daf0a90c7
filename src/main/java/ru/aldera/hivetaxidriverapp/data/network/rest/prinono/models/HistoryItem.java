package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models;

import java.math.BigDecimal;

/**
 * One closed ticket of the driver: id is the history record (the paging cursor), ticketId the
 * ticket.
 */
public final class HistoryItem {
    public long id;
    public long ticketId;
    public String origin;
    public String destination;
    public String desiredDateTime;
    public BigDecimal cost;
    public String tags;
}
