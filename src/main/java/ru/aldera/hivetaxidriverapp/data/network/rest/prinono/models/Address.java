package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models;

/**
 * A place found by the ticket address search, with the name of the place it lies in.
 */
public final class Address {
    public long id;
    public String name;
    public String parentName;
}
