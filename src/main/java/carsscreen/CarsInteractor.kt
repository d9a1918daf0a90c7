package carsscreen

import app.driver.settings.DriverState
import app.model.CarModel
import app.mvp.BaseController
import app.mvp.router
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin

/**
 * The car picker: the chosen car becomes the driver's car and the shift starts on it, as Home
 * does when the driver has a single car.
 */
class CarsInteractor(private val driverData: DriverState) : BaseController(), CarsViewModel {

    override val cars: List<CarModel>
        get() = driverData.getCars().map { CarModel(it.id, "${it.brandName} ${it.modelName}", it.regnum ?: "") }

    override fun selectCar(id: Long) {
        driverData.carId = id
        WSShiftBegin.request()
        close()
    }

    override fun close() {
        Navigation.popRouter(router as BaseViewRouter, true)
    }
}
