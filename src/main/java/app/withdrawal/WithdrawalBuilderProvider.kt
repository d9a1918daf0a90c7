package app.withdrawal

/**
 * Implemented by the wallet's component, which opens the withdrawal sheet.
 */
interface WithdrawalBuilderProvider {
    fun withdrawalBuilder(): WithdrawalComponent.Builder
}
