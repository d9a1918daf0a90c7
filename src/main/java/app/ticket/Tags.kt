/*
 * Three independent booleans, so any combination, including none or all, can be set.
 */
package app.ticket

data class Tags(val isPassenger: Boolean,
                val isCargo: Boolean,
                val isPackage: Boolean)
