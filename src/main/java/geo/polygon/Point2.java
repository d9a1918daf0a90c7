package geo.polygon;

import android.annotation.SuppressLint;

/**
 * Структура для точки на плоскости
 */

public final class Point2 {

    public final float x; // Координата X точки

    public final float y; // Координата Y точки

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public final String toString() {
        // Uses the default locale, so 55.75, 37.62 may print as (55,75,37,62).
        return String.format("(%.2f,%.2f)", x, y);
    }

}
