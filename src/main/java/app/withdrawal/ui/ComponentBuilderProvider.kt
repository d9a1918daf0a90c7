/*
 * Gives access to a Builder that creates WithdrawalInputsComponent instances.
 */
package app.withdrawal.ui

interface ComponentBuilderProvider {
    val builder: WithdrawalInputsComponent.Builder
}
