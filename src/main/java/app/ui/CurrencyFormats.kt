/*
 * Lazily builds currency formats for the default locale and caches them: one that cuts amounts to
 * whole units and one with no integer digits. It also caches a check of whether formatted output
 * shows the currency symbol. Each value is computed on first use and reused after that.
 */
package app.ui

import java.math.RoundingMode
import java.text.NumberFormat

object CurrencyFormats {

	private val truncatingFormat = lazy(TruncatingCurrencyFormat)
	private val zeroIntegerFormat = lazy(ZeroIntegerCurrencyFormat)
	private val eurSymbolCheck = lazy(EurSymbolMatcher)

	/**
	 * This returns the same cached instance as getTruncatingFormat, so a change made through
	 * either getter affects both.
	 */
	fun getCurrencyFormat(): NumberFormat = truncatingFormat.value

	fun getTruncatingFormat(): NumberFormat = truncatingFormat.value

	fun getZeroIntegerFormat(): NumberFormat = zeroIntegerFormat.value

	fun isEurSymbolShown(): Boolean = eurSymbolCheck.value

	private object EurSymbolMatcher : () -> Boolean {
		override fun invoke(): Boolean {
			val format = getCurrencyFormat()
			val eur = Money2(1.0, "EUR")
			val formattedEur = format.format(eur.amount)
			// Only the amount is passed to the format, so this tests whether the default locale's
			// currency symbol appears in its own output.
			return formattedEur.contains(format.currency.symbol, ignoreCase = false)
		}
	}

	private object TruncatingCurrencyFormat : () -> NumberFormat {
		override fun invoke(): NumberFormat {
			return NumberFormat.getCurrencyInstance().apply {
				// DOWN with no fraction digits drops the cents, so 12.99 formats as 12 units.
				roundingMode = RoundingMode.DOWN
				maximumFractionDigits = 0
				maximumIntegerDigits = Int.MAX_VALUE
			}
		}
	}

	private object ZeroIntegerCurrencyFormat : () -> NumberFormat {
		override fun invoke(): NumberFormat {
			return NumberFormat.getCurrencyInstance().apply {
				// With zero integer digits only the fraction part is printed, so 12.34 in a US
				// locale prints as $.34.
				maximumIntegerDigits = 0
			}
		}
	}
}
