package app.geo

/** The map position type under the name this package's callers import. */
typealias GeoPoint2 = geo.GeoPoint2
