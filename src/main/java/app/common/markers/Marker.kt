package app.common.markers

/**
 * A type that only marks its implementations; it has no members.
 */
interface Marker
