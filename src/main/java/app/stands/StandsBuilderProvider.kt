package app.stands

/**
 * Implemented by parents that can create the stands component builder.
 */
interface StandsBuilderProvider {

    val standsBuilder: StandsComponent.StandsBuilder

}
