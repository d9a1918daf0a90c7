package app.quanetro

/**
 * Supplies the quanetro component builder; set the order id before calling build.
 */
interface BuilderProvider {
    fun getQuanetroBuilder(): QuanetroComponent.Builder
}
