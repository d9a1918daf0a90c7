/*
 * Three independent flags marking ticket kinds, all false when omitted.
 */
package app.item

data class Tags(
  val isPassenger: Boolean = false,
  val isCargo: Boolean = false,
  val isPackage: Boolean = false,
)
