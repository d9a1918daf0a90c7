/*
 * Body posted to create a hitchhike ticket. Every field is final and set once in the constructor,
 * so a NewTicket is built whole and never changed.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models;

import java.math.BigDecimal;

/**
 * Body of a ticket the driver creates.
 */
public final class NewTicket {
    /**
     * Each place is sent twice, as an id and as its display text: originId with origin,
     * destinationId with destination.
     */
    public final long originId;
    public final String origin;
    public final long destinationId;
    public final String destination;
    public final String desiredDateTime;
    public final BigDecimal cost;
    public final String comment;
    public final CarInfo car;
    public final String tags;

    public NewTicket(long originId, String origin, long destinationId, String destination,
                     String desiredDateTime, BigDecimal cost, String comment, CarInfo car, String tags) {
        this.originId = originId;
        this.origin = origin;
        this.destinationId = destinationId;
        this.destination = destination;
        this.desiredDateTime = desiredDateTime;
        this.cost = cost;
        this.comment = comment;
        this.car = car;
        this.tags = tags;
    }
}
