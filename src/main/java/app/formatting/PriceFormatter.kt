/*
 * Formats a BigDecimal price as a locale-formatted number with two decimal places and an optional
 * currency symbol; all four entry points run through format2.
 */
package app.formatting

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

object PriceFormatter {
	@JvmField val instance = this

	fun format(amount: BigDecimal, currencySymbol: String?) = format2(amount, currencySymbol)

	fun formatPrice(amount: BigDecimal, currencySymbol: String?) = format2(amount, currencySymbol)

	@JvmName("formatAmount")
	fun BigDecimal.format2(currencySymbol: String?) = format2(this, currencySymbol)

	/**
	 * Rounds half-up to two places and formats in the default locale, which drops trailing zeros;
	 * 12.5 becomes "12.5", then gets a "0" to read "12.50", and "12.00" stays "12".
	 */
	fun format2(amount: BigDecimal, currencySymbol: String?): String {
		val str: String = NumberFormat.getInstance(Locale.getDefault())
			.format(amount.setScale(2, RoundingMode.HALF_UP))
		val priceBuffer = StringBuilder(str)
		if (str.length > 1) {
			val last: CharArray = str.toCharArray()
			if (last[last.size - 2] == ',' || last[last.size - 2] == '.') {
				priceBuffer.append("0")
			}
		}
		// A null symbol leaves the bare number, otherwise "12.50 $".
		if (currencySymbol != null) {
			priceBuffer.append(" $currencySymbol")
		}
		return priceBuffer.toString()
	}

}
