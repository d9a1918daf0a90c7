package app.cars

import carsscreen.AppComponent

/**
 * Implemented by parents that open the car picker (Home, the order info sheet).
 */
interface CarsBuilderProvider {
    fun carsBuilder(): AppComponent.Builder
}
