/*
 * Holds a nullable bonus value and a flag for whether bonuses may be edited, with identity-based
 * equality.
 */
package app.bonuses

class Bonuses(
    val value: String?,
    val isEditBonusesEnabled: Boolean
) {
    override fun toString(): String {
        return "Bonuses(value=$value, isEditBonusesEnabled=$isEditBonusesEnabled)"
    }

    // Instances compare equal only to themselves.
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    /**
     * Identity hash, which stays consistent with the identity equals above.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }
}
