/*
 * Location result from GPS or network, each either OK or in error.
 */
package app.location2

enum class LocationStatus {
  GPS_OK,
  GPS_ERROR,
  NETWORK_OK,
  NETWORK_ERROR,
}
