/*
 * Contract the news screen uses: the loaded item list, a change signal, and navigation away.
 */
package app.news2

import app.itinerary.Itinerary
import kotlinx.coroutines.flow.Flow
import app.mvp.InteractorContract

interface NewsInteractorContract : InteractorContract {
    val newsList: List<Itinerary>
    val newsFlow: Flow<Any>
    fun openNewsRouter()
}
