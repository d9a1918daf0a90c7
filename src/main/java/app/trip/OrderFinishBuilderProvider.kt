package app.trip

/** The order finish builder's source under the name the map taximeter imports. */
typealias OrderFinishBuilderProvider = TripComponentFactory
