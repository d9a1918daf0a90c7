/*
 * Holds stand name with current and total queue values as nullable strings.
 */
package app.driver.profile

data class StandInfo(val standName: String? = null, val queueCurrent: String? = null, val queueTotal: String? = null) {
    // Instances never compare equal.
    override fun equals(other: Any?): Boolean = false
}
