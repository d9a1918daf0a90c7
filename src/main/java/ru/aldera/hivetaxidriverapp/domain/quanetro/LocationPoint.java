/*
 * Holds one location sample for the taxi meter. A sample is copied from an Android Location or
 * built from raw coordinates, from a time alone, or from a tariff config with a snapshot time. It
 * measures the great-circle distance in metres to another sample with the haversine formula.
 */
package ru.aldera.hivetaxidriverapp.domain.quanetro;

import android.location.Location;

import androidx.annotation.NonNull;

/**
 * Точка геолокации.
 */
public final class LocationPoint {
    public double latitude;

    public double longitude;

    /*package*/ float bearing;

    public float speed;

    /*package*/ float accuracy;

    public String provider;

    public long timeMillis;

    /*package*/ TariffConfig tariffConfig;

    public QuanetroSnapshot snapshot;

    /*package*/ int sourceType = 0;

    /*package*/ LocationPoint(@NonNull Location source) {
        // Only this constructor fills bearing, speed, accuracy and provider; the other
        // constructors leave them at their defaults.
        latitude = source.getLatitude();
        longitude = source.getLongitude();
        bearing = source.getBearing();
        speed = source.getSpeed();
        accuracy = source.getAccuracy();
        provider = source.getProvider();
        timeMillis = source.getTime();
    }

    /*package*/ LocationPoint(double pointLatitude, double pointLongitude, long time) {
        this.latitude = pointLatitude;
        this.longitude = pointLongitude;
        this.timeMillis = time;
    }

    /*package*/ LocationPoint(long time, int sourceForFakeInit) {
        // Coordinates stay at 0 here, and distanceTo treats a 0,0 point as missing and returns 0
        // for it.
        this.timeMillis = time;
        this.sourceType = sourceForFakeInit;
    }

    /*package*/ LocationPoint(TariffConfig tariffConfig, long snapshotTimestamp) {
        this.tariffConfig = tariffConfig;
        this.timeMillis = snapshotTimestamp;
    }

    /**
     * Расстояние до другой точки.
     *
     * @param to точка определения дистанции
     * @return дистанция между двумя точками, метры
     */
    /*package*/ final float distanceTo(LocationPoint to) {
        // нет точек для определения дистанции
        if ((to.latitude == 0 && to.longitude == 0) || (this.latitude == 0 && this.longitude == 0)) return 0f;
        // радиус Земли, метры
        final double earthRadius = 6372795d;

        // перевод координат двух точек в радианы
        final double lat1Rad = (this.latitude * Math.PI) / 180d;
        final double latDistRad = (to.latitude * Math.PI) / 180d;
        final double long1Rad = (this.longitude * Math.PI) / 180d;
        final double longDistRad = (to.longitude * Math.PI) / 180d;

        // формула гаверсинусов
        final double sinHalfLat = Math.sin((latDistRad - lat1Rad) / 2d);
        // The longitude difference is taken in the opposite order to latitude, which makes no
        // difference because its sine is squared.
        final double sinHalfLong = Math.sin((long1Rad - longDistRad) / 2d);
        final double haversine = sinHalfLong * (sinHalfLong * (Math.cos(latDistRad) * Math.cos(lat1Rad))) + sinHalfLat * sinHalfLat;
        // The central angle is 2·asin(√h), scaled by the radius in metres. For example, one degree
        // of latitude along a meridian gives 0.01745 rad × 6372795 ≈ 111.2 km.
        return (float) (Math.asin(Math.sqrt(haversine)) * 2d * earthRadius);
    }
}
