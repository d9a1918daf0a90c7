package taximetermenudi

/**
 * Supplies the taximeter menu's builder to the component that opens it.
 */
interface DiBuilderProvider {
    val quanetroMenuBuilder: QuanetroMenuComponent.Builder
}
