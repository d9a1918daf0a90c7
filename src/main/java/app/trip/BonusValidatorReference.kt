package app.trip

import java.util.Objects

/**
 * Bonus input validator bound to the interactor; accepts any input.
 */
internal class BonusValidatorReference(private val receiver: Any) : (String) -> Boolean {

    /**
     * Throws ClassCastException if the receiver is not an OrderFinishInteractor; otherwise returns
     * true.
     */
    override fun invoke(value: String): Boolean {
        Objects.requireNonNull(receiver as OrderFinishInteractor)
        return true
    }
}
