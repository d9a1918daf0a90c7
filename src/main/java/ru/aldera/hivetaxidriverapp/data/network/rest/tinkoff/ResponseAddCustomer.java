package ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff;

/**
 * Reply of Tinkoff GetCustomer / AddCustomer; the JSON key is the field name.
 */
public final class ResponseAddCustomer {
    public boolean Success;
}
