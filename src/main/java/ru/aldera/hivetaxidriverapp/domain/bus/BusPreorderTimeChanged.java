package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The time of a preorder changed.
 */
public final class BusPreorderTimeChanged {
    public BusPreorderTimeChanged() {
    }
}
