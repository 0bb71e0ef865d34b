/*
 * Holds one labelled detail value as a string with a type tag, and turns it into a typed object or
 * display text according to that tag. typedValue and format branch the same way. When parsing
 * throws IllegalArgumentException, both fall back to the raw string.
 */
package app.ui

import java.io.Serializable

class DetailField : Serializable {
  var valeur: String? = null
  var libelle: String? = null
  var type: ValueType? = ValueType.STRING
  var name: String? = null
  var isBold: Boolean? = null

  val typedValue: Any?
    get() {
      return try {
        when {
          valeur == null -> null
          // A date is parsed only when the string is made of digits only, so any other text, such
          // as text with separators, is returned unchanged.
          ValueType.DATE == type ->
            if (valeur?.matches("[0-9]+".toRegex()) == true) SmartDate.parse(valeur) else valeur
          ValueType.MONTANTDEVISE == type || ValueType.MONTANTMNT2 == type -> Money2.parse(valeur)
          ValueType.TAUX == type -> Rate.parse(valeur)
          else -> valeur
        }
      } catch (e: IllegalArgumentException) {
        valeur
      }
    }

  /**
   * Same branching as typedValue, but each parsed value is formatted, and a null result becomes an
   * empty string.
   */
  fun format(): String {
    return try {
      when {
        valeur == null -> ""
        ValueType.DATE == type ->
          if (valeur?.matches("[0-9]+".toRegex()) == true) SmartDate.parse(valeur)?.format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)
          else valeur
        ValueType.MONTANTDEVISE == type || ValueType.MONTANTMNT2 == type ->
          Money2.parse(valeur)?.format(Money2.SIGNED_AMOUNT_FORMATTER)
        ValueType.TAUX == type -> Rate.parse(valeur)?.format(Rate.WITH_PLUS_SIGN_FORMATTER)
        else -> valeur
      }
    } catch (e: IllegalArgumentException) {
      valeur
    }
      .orEmpty()
  }

  enum class ValueType {
    DATE, MONTANTDEVISE, MONTANTMNT2, TAUX, STRING
  }
}
