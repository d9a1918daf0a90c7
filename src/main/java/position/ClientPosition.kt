package position

/** The passenger's position on the map, as the server reports it for an order. */
data class ClientPosition(val latitude: Double, val longitude: Double)
