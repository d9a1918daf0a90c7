package ru.aldera.hivetaxidriverapp.data.network.rest.version;

/**
 * Reply of driver/android; nothing reads its content.
 */
public final class VersionResult {
}
