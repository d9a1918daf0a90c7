package ru.aldera.hivetaxidriverapp.domain.bus;

/**
 * A push saying a new fleet article was published (kind "new-article").
 */
public final class BusUpdateNews {
}
