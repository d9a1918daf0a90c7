package app.stands

/**
 * Implemented by parents that can create the stands component builder. Home calls
 * standsBuilder(), the orders list reads builder5: both are this one builder.
 */
interface StandsBuilderProvider {

    fun standsBuilder(): StandsComponent.StandsBuilder

    val builder5: StandsComponent.StandsBuilder
        get() = standsBuilder()

}
