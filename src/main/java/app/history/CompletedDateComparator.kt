package app.history

import java.util.Comparator

import kotlin.comparisons.compareValues
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.HistoryItem

/**
 * Компаратор, сравнивающий записи истории по дате завершения
 */

class CompletedDateComparator<T : HistoryItem<*>> : Comparator<T> {
    /**
     * Orders by completedDt alone, ascending. With compareValues, a null date sorts before any
     * non-null one, and two nulls compare as equal.
     */
    override fun compare(obj1: T, obj2: T): Int {
        return compareValues(obj1.completedDt, obj2.completedDt)
    }
}
