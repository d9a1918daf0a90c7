/*
 * Enumerates success and error states for GPS and network separately.
 */
package order.model

enum class GpsNetworkStatus {
    GPS_OK,
    GPS_ERROR,
    NETWORK_OK,
    NETWORK_ERROR
}
