/*
 * What the stands screen's interactor offers: a live list of stand rows, registration toggling and
 * back navigation.
 */
package app.stands

import app.mvp.InteractorContract
import app.model2.StoredItem
import kotlinx.coroutines.flow.Flow

interface StandsContract : InteractorContract {

    val standsFlow: Flow<List<StoredItem>>
    fun toggleStandRegistration(standId: Long)
    fun goBack()
}
