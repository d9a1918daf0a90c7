package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models;

/**
 * One of the driver's cars that a ticket can be offered in.
 */
public final class CarInfo {
    public String brandId;
    public String modelId;
    public String brandName;
    public String modelName;
    public String regNum;
}
