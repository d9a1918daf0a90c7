package ru.aldera.hivetaxidriverapp.data.network.rest.track;

/**
 * Reply of track_collector.php; its content is not read.
 */
public final class RespTrack {
}
