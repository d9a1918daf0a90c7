package app.orderdetails

/** The order details builder's source under the name the taximeter screens import. */
typealias OrderDetailsBuilderProvider = BuilderProvider
