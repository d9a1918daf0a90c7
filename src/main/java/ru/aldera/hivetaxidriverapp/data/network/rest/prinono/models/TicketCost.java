package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models;

import java.math.BigDecimal;

/**
 * The price of publishing a ticket.
 */
public final class TicketCost {
    public BigDecimal cost;
}
