package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * The time of an assigned preorder changed.
 */
public final class BusPreorderTimeChanged {
}
