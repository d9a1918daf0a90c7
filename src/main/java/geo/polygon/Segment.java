package geo.polygon;

/**
 * Структура для отрезка заданного пары точек
 */

public final class Segment {

    private final Point2 start; // Координаты начала отрезка

    private final Point2 end; // Координаты конца отрезка

    Segment(Point2 start, Point2 end) {
        this.start = start;
        this.end = end;
        float endX = end.x;
        float startX = start.x;
    }

    /**
     * Only the start is exposed; Polygon.contains walks vertices through edge starts.
     */
    public final Point2 getStart() {
        return this.start;
    }

    @Override
    public final String toString() {
        // Prints as (x,y)-(x,y) in Point2's two-decimal format.
        return String.format("%s-%s", this.start.toString(), this.end.toString());
    }
}
