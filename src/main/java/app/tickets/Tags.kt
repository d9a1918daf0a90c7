/*
 * Three independent flags; equality and hashing compare all three values.
 */
package app.tickets

data class Tags(val isPassenger: Boolean, val isCargo: Boolean, val isPackage: Boolean)
