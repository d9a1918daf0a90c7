package app.obnobex

import com.hivetaxi.driver.ostkovrov.R
import obnobex.ObnoBexInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * Runs each time the board comes back to the front: the address filters search near the driver,
 * so while no position is known the board's error line says so, and it is hidden again once one is.
 */
class HistoryListener(private val interactor: ObnoBexInteractor) {
    suspend fun run() {
        val location = interactor.locationController.marker ?: interactor.locationController.userMarker
        interactor.messageState.emit(
            if (location == null) Navigation.appContext.getString(R.string.prinono_location_error) else null
        )
    }
}
