package ru.aldera.hivetaxidriverapp.data.network.rest.money.models;

/**
 * One point of the earnings chart: the period's end and the cost of its orders.
 */
public final class HistoryItem<T extends Number> {
    public String completedDt;
    public T ordersCost;
}
