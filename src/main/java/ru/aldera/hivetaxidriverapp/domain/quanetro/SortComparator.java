/*
 * Comparator with two fixed modes: mode 0 orders TariffCurve segments by ascending position, and
 * any other mode orders LocationPoint samples by ascending time.
 */
package ru.aldera.hivetaxidriverapp.domain.quanetro;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public static final SortComparator BY_POSITION = new SortComparator(0);
    public static final SortComparator BY_TIME = new SortComparator(1);
    public final int mode;

    public SortComparator(int sortMode) {
        mode = sortMode;
    }

    @Override
    public final int compare(Object t0, Object t1) {
        // Both arguments must be of the type the mode expects, or the cast throws
        // ClassCastException.
        return switch (mode) {
            case 0 -> {
                TariffCurve.Segment point1 = (TariffCurve.Segment) t0;
                TariffCurve.Segment point2 = (TariffCurve.Segment) t1;
                yield Float.compare(point1.position, point2.position);
            }
            default -> {
                LocationPoint point1 = (LocationPoint) t0;
                LocationPoint point2 = (LocationPoint) t1;
                // Equal times compare as 0, so a stable sort keeps such samples in their existing
                // order.
                yield (point1.timeMillis < point2.timeMillis) ? -1 : ((point1.timeMillis > point2.timeMillis) ? 1 : 0);
            }
        };
    }
}
