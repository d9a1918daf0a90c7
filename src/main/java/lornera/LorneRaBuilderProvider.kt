package lornera

interface LorneRaBuilderProvider {

    /**
     * Gives callers a builder for wiring the prinono addresses component.
     */
    fun getBuilder10(): LorneRaComponent.Builder

}
