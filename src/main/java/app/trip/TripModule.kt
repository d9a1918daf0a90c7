package app.trip

/**
 * Declares no members or bindings; it is only passed to TripComponentProvider.
 */
class TripModule
