/*
 * Hands out a builder for the transfer money component.
 */
package transfer

interface TransferMoneyBuilderProvider {
    fun builder(): TransferMoneyComponent.Builder
}
