package app.driver.profile

/**
 * GPS and network sources each have separate OK and error states.
 */
enum class LocationStatus {
    // GPS локация - в норме
    GPS_OK,
    // GPS локация - ошибка
    GPS_ERROR,
    // Локация через сеть - в норме
    NETWORK_OK,
    // Локация через сеть - ошибка
    NETWORK_ERROR
}
