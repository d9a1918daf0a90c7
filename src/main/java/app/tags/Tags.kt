/*
 * Immutable flags for passenger, cargo and package, each false by default.
 */
package app.tags

data class Tags(
    val isPassenger: Boolean = false,
    val isCargo: Boolean = false,
    val isPackage: Boolean = false,
)
