package lornera

interface LorneRaBuilderProvider {

    /**
     * Gives callers a builder for wiring the prinono addresses component.
     */
    val builder10: LorneRaComponent.Builder

}
