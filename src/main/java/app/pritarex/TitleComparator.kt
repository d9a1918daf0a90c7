/*
 * Orders plans by title, lowercased with the root locale, so "alpha" sorts before "Beta".
 */
package app.pritarex

import app.plan.DriverPlanModel
import java.util.Locale

object TitleComparator : Comparator<DriverPlanModel> {
    override fun compare(o1: DriverPlanModel, o2: DriverPlanModel): Int {
        val o11 = o1.title.lowercase(Locale.ROOT)
        val o22 = o2.title.lowercase(Locale.ROOT)
        return o11.compareTo(o22)
    }
}
