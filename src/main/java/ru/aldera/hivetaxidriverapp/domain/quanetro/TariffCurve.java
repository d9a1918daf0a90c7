package ru.aldera.hivetaxidriverapp.domain.quanetro;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_TariffItemDTO;

/**
 * Описание кривой цены поездки: фиксированная цена или ступенчатая функция.
 */
public final class TariffCurve {
    /** Ступенчатая функция цен, если задана. Каждый сегмент имеет свою точку начала. */
    @SerializedName("a2") /*package*/ Segment[] thresholds;
    /** Кривая имеет фиксированное значение, если нет сегментов. */
    @SerializedName("a1") public Float fixedValue;

    public TariffCurve() {
        // Для Gson
    }

    TariffCurve(Float fixedRate) {
        fixedValue = fixedRate;
    }

    public static final class Segment {
        @SerializedName("a1")
        /*package*/ final float position;
        @SerializedName("a2")
        public final float rate;

        Segment(float position, float rate) {
            this.position = position;
            this.rate = rate;
        }
    }

    /**
     * Intervals become segments sorted by threshold. With no intervals, only fixedValue is used.
     */
    public TariffCurve(WS_TariffItemDTO sourceTariffItem) {
        if (sourceTariffItem != null) {
            // Заполняем параметры
            fixedValue = sourceTariffItem.fixed;
            // Ступенчатая кривая задаётся интервалами.
            if (sourceTariffItem.intervals != null && sourceTariffItem.intervals.length > 0) {
                thresholds = new Segment[sourceTariffItem.intervals.length];
                for (int j = 0; j < sourceTariffItem.intervals.length; j++) {
                    thresholds[j] = new Segment(sourceTariffItem.intervals[j].threshold, sourceTariffItem.intervals[j].value);
                }
                // Сортируем по возрастанию порога.
                Arrays.sort(thresholds, SortComparator.BY_POSITION);
            }
        }
    }

    /**
     * Вычислить цену тарифной единицы (км или мин) в заданной позиции
     *
     * @param position путь/время от начала работы таксометра, километров или минут
     * @return стоимость "тарифицированной единицы" (км или мин)
     */
    private float valueAt(float position) {
        // When thresholds exist, fixedValue is ignored. Positions below the first threshold give
        // 0, and thresholds below 0 never apply. For example, thresholds 0→30 and 5→20 give 30 at
        // 3 and 20 at 7.
        if (thresholds != null) {
            // Значение последнего порога, не превышающего позицию
            float valueAtPosition = 0.0f;
            float positionLine = 0f;
            for (Segment fragment : thresholds) {
                if (!(fragment.position >= positionLine && fragment.position <= position)) continue;
                valueAtPosition = fragment.rate;
                positionLine = fragment.position;
            }
            return valueAtPosition;
        }
        return fixedValue != null ? fixedValue : 0f;
    }

    /**
     * Рассчитать среднюю цену тарифной единицы на участке от начальной позиции до конечной.
     *
     * @param fromKm стартовая позиция, от начала - км/мин
     * @param toKm конечная позиция
     * @return средняя стоимость "тарифицированной единицы" (км или мин) на участке
     */
    /*package*/ final float averageOver(float fromKm, float toKm) {
        final float startValue = valueAt(fromKm);
        final float endValue = valueAt(toKm);

        // A curve without thresholds, or a zero-length range, always returns here, so the loop
        // below runs only when thresholds exist.
        if ( thresholds == null || fromKm == toKm ) {
            // Кривая без порогов или участок нулевой длины.

            return startValue;
        }

        // Пороги внутри участка вместе с его концами.

        ArrayList<Segment> segments = new ArrayList<>();
        for (Segment segment : this.thresholds) {
            if ((segment.position > fromKm) && segment.position < toKm) {
                segments.add(segment);
            }
        }

        segments.add(0, new Segment(fromKm, startValue));
        segments.add(new Segment(toKm, endValue));

        // Rate-weighted average: thresholds 0→30 and 5→20 over 4..6 give (1·30 + 1·20) / 2 = 25.
        float result = 0f;
        for (int i = 0; i < segments.size() - 1; ++i) {
            Segment next = segments.get(i + 1);
            Segment current = segments.get(i);
            result += (next.position - current.position) * current.rate;
        }
        return result / (toKm - fromKm);
    }
}
