/*
 * Computes today's local sunrise and sunset for a position and stores each as an hours*100+minutes
 * integer. With no position it uses the coordinates of a reference city chosen by the device's
 * standard zone offset. The constructor runs the same solar formula twice: once from a starting
 * time a quarter of a day in for sunrise, and once from three quarters for sunset. It then shifts
 * each result by the zone offset and converts it to clock time.
 */
package app.collections;

import java.util.Calendar;

public final class SolarTimes {
    /**
     * Local clock time, for example 5:07 as 507. It is based on Calendar.ZONE_OFFSET, which
     * excludes daylight saving, so no DST hour is added.
     */
    public final int sunrise;
    public final int sunset;
    private final int dayOfYear;
    /**
     * Starts as one degree in radians, π/180. The constructor multiplies it by the latitude, so
     * afterwards it holds the latitude in radians; the longitude field below works the same way.
     */
    private double latitudeRad = 0.0174533;
    private double longitudeRad = 0.0174533;
    /**
     * 15 degrees in radians, π/12. Scaled by the zone offset in hours it becomes the offset as an
     * angle; for example, +3 h gives about 0.785.
     */
    private double hourStepRad = 0.261799;

    /**
     * Latitude and longitude of a large city in each zone: offsets 0..13, then -1..-13 (London,
     * Paris, Kaliningrad, Moscow ... Honolulu, Pago Pago, Baker Island).
     */
    private static final double[][] DEFAULT_CITIES = {
            {51.507, -0.128}, {48.857, 2.352}, {54.710, 20.510}, {55.756, 37.617},
            {53.195, 50.100}, {56.838, 60.605}, {54.989, 73.368}, {55.030, 82.920},
            {52.287, 104.305}, {62.027, 129.732}, {43.116, 131.882}, {59.568, 150.808},
            {53.024, 158.643}, {-21.139, -175.200}, {37.741, -25.675}, {-3.854, -32.424},
            {-34.604, -58.382}, {10.480, -66.904}, {40.713, -74.006}, {41.878, -87.630},
            {39.739, -104.990}, {34.052, -118.244}, {61.218, -149.900}, {21.307, -157.858},
            {-14.276, -170.702}, {0.194, -176.477}, {0.194, -176.477}
    };

    public SolarTimes(Double latitude, Double longitude) {
        Calendar calendar = Calendar.getInstance();
        // Divides the raw offset in milliseconds by 3,600,000 and truncates to whole hours. +3 h
        // is 10,800,000 ms and gives 3, while +5:30 gives 5.
        int timezoneOffsetHours = (int) (calendar.get(Calendar.ZONE_OFFSET) / 100000.0 / 36.0);
        double cityLatitude, cityLongitude;
        // если не определены долгота и широта, пробуем из таймзоны
        if (latitude == null || longitude == null) {
            int defaultIndex = 0;
            // Offsets -13..-1 map to indexes 26..14 and 0..13 map to themselves. Anything else
            // falls back to 0, so DEFAULT_CITIES needs at least 27 entries.
            switch (timezoneOffsetHours) {
                case -13:
                    defaultIndex = 26;
                    break;
                case -12:
                    defaultIndex = 25;
                    break;
                case -11:
                    defaultIndex = 24;
                    break;
                case -10:
                    defaultIndex = 23;
                    break;
                case -9:
                    defaultIndex = 22;
                    break;
                case -8:
                    defaultIndex = 21;
                    break;
                case -7:
                    defaultIndex = 20;
                    break;
                case -6:
                    defaultIndex = 19;
                    break;
                case -5:
                    defaultIndex = 18;
                    break;
                case -4:
                    defaultIndex = 17;
                    break;
                case -3:
                    defaultIndex = 16;
                    break;
                case -2:
                    defaultIndex = 15;
                    break;
                case -1:
                    defaultIndex = 14;
                    break;
                case 0:
                    defaultIndex = 0;
                    break;
                case 1:
                    defaultIndex = 1;
                    break;
                case 2:
                    defaultIndex = 2;
                    break;
                case 3:
                    defaultIndex = 3;
                    break;
                case 4:
                    defaultIndex = 4;
                    break;
                case 5:
                    defaultIndex = 5;
                    break;
                case 6:
                    defaultIndex = 6;
                    break;
                case 7:
                    defaultIndex = 7;
                    break;
                case 8:
                    defaultIndex = 8;
                    break;
                case 9:
                    defaultIndex = 9;
                    break;
                case 10:
                    defaultIndex = 10;
                    break;
                case 11:
                    defaultIndex = 11;
                    break;
                case 12:
                    defaultIndex = 12;
                    break;
                case 13:
                    defaultIndex = 13;
                    break;
                default:
                    defaultIndex = 0;
                    break;
            }
            double[] city = DEFAULT_CITIES[defaultIndex];
            cityLatitude = city[0];
            cityLongitude = city[1];
        } else {
            cityLatitude = latitude;
            cityLongitude = longitude;
        }
        // The day number and the zone offset come from the Calendar read at construction, so the
        // results are for the current day in the device's default zone.
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        latitudeRad = latitudeRad * cityLatitude;
        longitudeRad = longitudeRad * cityLongitude;
        // Unlike timezoneOffsetHours, this keeps fractions, so +5:30 adds 5.5 × 15 degrees.
        hourStepRad = hourStepRad * (calendar.get(Calendar.ZONE_OFFSET) / 3600000.0);

        // вычисление восхода
        double utcSunriseDegrees = 1.5708;
        // Starting time in days: dayOfYear plus (π/2 − longitude)/2π. At longitude 0 this is
        // dayOfYear + 0.25.
        double utcSunriseTime = dayOfYear + ((utcSunriseDegrees - longitudeRad) / 6.28319);
        // A term linear in that time plus two sine corrections gives an angle, which the loops
        // below wrap into [0, 2π).
        double currentSunTrueAnomaly = 0.017202 * utcSunriseTime - 0.0574039;
        double anomalyCorrection = Math.sin(currentSunTrueAnomaly) * 0.0334405 + currentSunTrueAnomaly;
        double currentSunTrueLongitude = Math.sin(currentSunTrueAnomaly * 2.0) * 0.000349066 + 4.93289 + anomalyCorrection;
        while (currentSunTrueLongitude < 0.0) {
            currentSunTrueLongitude += 6.28319;
        }
        while (currentSunTrueLongitude >= 6.28319) {
            currentSunTrueLongitude -= 6.28319;
        }
        double sunquadrantLikeInt = currentSunTrueLongitude / 1.5708;
        // An angle that is an exact multiple of π/2 is nudged slightly, so the tangent below never
        // divides by a zero cosine.
        if (sunquadrantLikeInt - ((int) sunquadrantLikeInt) == 0.0) {
            currentSunTrueLongitude += 0.00000484814;
        }
        double longitudeOfSunTimesAbsolutEccentricity = Math.sin(currentSunTrueLongitude) / Math.cos(currentSunTrueLongitude) * 0.91746;
        double longitudeOfSunInDegrees = Math.atan2(longitudeOfSunTimesAbsolutEccentricity, 1.0);
        // atan2(x, 1) only returns values between −π/2 and π/2, so beyond 3π/2 the code adds 2π
        // and beyond π/2 it adds π, putting the angle back in the input's quadrant.
        if (currentSunTrueLongitude > 4.71239) {
            longitudeOfSunInDegrees += 6.28319;
        } else if (currentSunTrueLongitude > 1.5708) {
            longitudeOfSunInDegrees += 3.14159;
        }
        double tString = Math.sin(currentSunTrueLongitude) * 0.39782;
        // atan2(t/√(1−t²), 1) is arcsin(t) written with atan, and the same form is used for m
        // below. If |m| exceeds 1 the root is NaN, the wrap loops pass NaN through unchanged, and
        // the int casts turn it into 0, so sunrise becomes 0.
        double j = Math.atan2(tString / Math.sqrt((-tString * tString) + 1.0), 1.0);
        double f = Math.sin(j);
        double j2 = (-0.0145439) - (f * Math.sin(this.latitudeRad));
        double g = Math.cos(j);
        double m = j2 / (Math.cos(this.latitudeRad) * g);
        // 2π − (π/2 − arcsin m) equals 2π − arccos(m), which picks the morning root; the sunset
        // pass uses arccos(m) directly.
        double result = 6.28319 - (1.5708 - Math.atan2(m / Math.sqrt((-m * m) + 1.0), 1.0)) + longitudeOfSunInDegrees
                - utcSunriseTime * 0.0172028 - 1.73364 - this.longitudeRad;
        // Adds the zone offset angle to move from UTC to local time, then wraps the result into
        // [0, 2π).
        result += this.hourStepRad;
        while (result < 0.0) {
            result += 6.28319;
        }
        while (result >= 6.28319) {
            result -= 6.28319;
        }
        // 3.81972 is 24/2π, which maps the angle to hours. For example, timeT 6.5 gives 390.5 and
        // rounds down to 390 minutes; hours is 6, so sunrise is 600 + 390 − 360 = 630.
        double timeT = 3.81972 * result;
        int hours = (int) (timeT * 60.0 + 0.5) / 60;
        this.sunrise = hours * 100 + (int) (timeT * 60.0 + 0.5) - hours * 60;

        // вычисление заката
        double utcSunriseDegrees1 = 4.71239;
        double utcSunriseTime1 = this.dayOfYear + ((utcSunriseDegrees1 - this.longitudeRad) / 6.28319);
        double currentSunTrueAnomaly1 = 0.017202 * utcSunriseTime1 - 0.0574039;
        double anomalyCorrection1 = Math.sin(currentSunTrueAnomaly1) * 0.0334405 + currentSunTrueAnomaly1;
        double currentSunTrueLongitude2 = Math.sin(currentSunTrueAnomaly1 * 2.0) * 0.000349066 + 4.93289 + anomalyCorrection1;
        while (currentSunTrueLongitude2 < 0.0) {
            currentSunTrueLongitude2 += 6.28319;
        }
        while (currentSunTrueLongitude2 >= 6.28319) {
            currentSunTrueLongitude2 -= 6.28319;
        }
        double sunquadrantLikeInt2 = currentSunTrueLongitude2 / 1.5708;
        if (sunquadrantLikeInt2 - ((int) sunquadrantLikeInt2) == 0.0) {
            currentSunTrueLongitude2 += 0.00000484814;
        }
        double longitudeOfSunTimesAbsolutEccentricity1 = Math.sin(currentSunTrueLongitude2) / Math.cos(currentSunTrueLongitude2) * 0.91746;
        double longitudeOfSunInDegrees1 = Math.atan2(longitudeOfSunTimesAbsolutEccentricity1, 1.0);
        if (currentSunTrueLongitude2 > 4.71239) {
            longitudeOfSunInDegrees1 += 6.28319;
        } else if (currentSunTrueLongitude2 > 1.5708) {
            longitudeOfSunInDegrees1 += 3.14159;
        }
        double tString1 = Math.sin(currentSunTrueLongitude2) * 0.39782;
        double j3 = Math.atan2(tString1 / Math.sqrt((-tString1 * tString1) + 1.0), 1.0);
        double f2 = Math.sin(j3);
        double j4 = (-0.0145439) - (f2 * Math.sin(this.latitudeRad));
        double g2 = Math.cos(j3);
        double m2 = j4 / (g2 * Math.cos(this.latitudeRad));
        double result4 = 1.5708 - Math.atan2(m2 / Math.sqrt((-m2 * m2) + 1.0), 1.0) + longitudeOfSunInDegrees1
                - utcSunriseTime1 * 0.0172028 - 1.73364 - this.longitudeRad;
        result4 += this.hourStepRad;
        while (result4 < 0.0) {
            result4 += 6.28319;
        }
        while (result4 >= 6.28319) {
            result4 -= 6.28319;
        }
        double timeT2 = 3.81972 * result4;
        int hours2 = (int) (timeT2 * 60.0 + 0.5) / 60;
        this.sunset = hours2 * 100 + (int) (timeT2 * 60.0 + 0.5) - hours2 * 60;
    }
}
