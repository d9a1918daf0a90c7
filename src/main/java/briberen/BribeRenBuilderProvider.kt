/*
 * Exposes a BribeRen.Builder to code that assembles this component.
 */
package briberen

interface BribeRenBuilderProvider {
    fun builder(): BribeRen.Builder
}
