/*
 * Wraps an OrderFinishInteractor so cost checking can be passed as a plain String-to-Boolean
 * function.
 */
package app.trip

/**
 * Function reference to [OrderFinishInteractor.isValidCostInput].
 */
internal class CostValidationFunction(private val interactor: OrderFinishInteractor) : Function1<String, Boolean> {
    override fun invoke(input: String): Boolean {
        return interactor.isValidCostInput(input)
    }
}
