package carsscreen

import app.model.CarModel
import app.mvp.InteractorContract

/**
 * What the car picker shows and does: the driver's cars, picking one, closing.
 */
interface CarsViewModel : InteractorContract {
    val cars: List<CarModel>
    fun selectCar(id: Long)
    fun close()
}
