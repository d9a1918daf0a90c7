/*
 * Holds car call sign, model and registration number, each nullable and defaulting to null.
 */
package app.driver.profile

import java.util.Objects

data class CarInfo(val callSign: String? = null, val carModel: String? = null, val carRegNum: String? = null) {
    // Instances never compare equal.
    override fun equals(other: Any?): Boolean = false

    override fun hashCode(): Int = Objects.hash(callSign, carModel, carRegNum)
}
