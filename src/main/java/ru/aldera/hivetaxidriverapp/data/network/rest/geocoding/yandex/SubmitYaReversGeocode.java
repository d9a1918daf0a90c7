package ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.yandex;

/**
 * Reply of Yandex reverse geocoding; nothing reads its content.
 */
public final class SubmitYaReversGeocode {
}
