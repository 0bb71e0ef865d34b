/*
 * Wraps a raw string value with an optional type and display format. computedValue turns the
 * string into a Float according to its type, and checkSpidValidity checks the same string against
 * that type, adding errors or warnings to the shared ValidationReport at the given position.
 * properties reports each field as a string, with an unset type, format or expression shown as an
 * empty string.
 */
package app.ui

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.HashMap

data class OutputValue(var value: String,
                       var type: ValueType? = null,
                       var format: ValueFormat? = null,
                       var formatExpression: String? = null) : SpidItem, Serializable {

    enum class ValueType {
        FLOAT,
        AMOUNT,
        DATE
    }

    /**
     * Reads the value as a chart number: AMOUNT yields the parsed amount, or 0 when Money2.parse
     * returns null; DATE yields the parsed time in milliseconds; FLOAT uses toFloat. FLOAT and
     * DATE parse errors are not caught here and propagate to the caller.
     */
    val computedValue: Float
        get() {
            if (this.type != null) {
                when (this.type!!) {
                    ValueType.AMOUNT -> {
                        val amount = Money2.parse(value)
                        if (amount != null) return amount.amount.toFloat()
                        return 0f
                    }
                    ValueType.FLOAT -> return value.toFloat()
                    ValueType.DATE -> {
                        // The value must be day/month/year followed by hour:minute:second,
                        // separated by slashes and colons, and it is read with
                        // EIApplication.appLocale.
                        val date = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", EIApplication.appLocale).parse(value)
                        return date.time.toFloat()
                    }
                }
            }

            // With no type set, e.g. "3.5" gives 3.5 and "abc" falls through to 0.
            try {
                return value.toFloat()
            } catch (ex: Exception) {
            }

            return 0f
        }

    /**
     * model holds a date pattern for the time-based formats and is empty for SIGNED, UNSIGNED and
     * CUSTOM; CUSTOM relies on formatExpression instead.
     */
    enum class ValueFormat constructor(val model: String) {
        SIGNED(""),
        UNSIGNED(""),
        HOUR("HH:mm"), // 14:31
        DAY("dd MMM yyyy"),
        MONTH_SHORT("MM/yy"),
        MONTH_LONG("MMM yyyy"),
        CUSTOM("") // a custom formatter
    }

    override val spidDescription: String
        get() = this.toString()

    override val properties: HashMap<String, String>
        get() {
            val customProperties = HashMap<String, String>()
            customProperties["value"] = this.value
            customProperties["type"] = if (this.type == null) "" else this.type!!.name
            customProperties["format"] = if (this.format == null) "" else this.format!!.name
            customProperties["formatExpression"] = if (this.formatExpression == null) "" else this.formatExpression!!
            return customProperties
        }

    /**
     * Enum constants are singletons, so this identity check gives the same result as ==.
     */
    fun isADate() = this.type === ValueType.DATE

    /**
     * Returns false on any problem, including problems reported only as warnings, so a DATE that
     * fails to parse or a CUSTOM format with no expression still makes the value invalid.
     */
    fun checkSpidValidity(report: ValidationReport, position: String): Boolean {
        var valid = true

        if (this.type == null) {
            report.errors.add(ReportItem("Missing or invalid output type", this, position))
            valid = false
        }

        // Type-specific checks run only when a type is set; a null type has already been reported
        // above.
        if (this.type != null) {
            when (this.type!!) {

                ValueType.FLOAT -> {
                    try {
                        this.value.toFloat()
                    } catch (ex: NumberFormatException) {
                        report.errors.add(ReportItem("Value is not a float", this, position))
                        valid = false
                    }
                }

                ValueType.AMOUNT -> {
                    val amount = Money2.parse(this.value)
                    if (amount != null) {
                        // An amount must parse and carry a non-blank currency code that
                        // Currency.getInstance accepts; that call throws IllegalArgumentException
                        // for codes outside ISO 4217, which is caught below and reported.
                        if (StringUtils.isBlank(amount.currency)) {
                            report.errors.add(ReportItem("Missing or invalid amount currency", this, position))
                            valid = false
                        } else {
                            try {
                                val currency = Currency.getInstance(amount.currency)
                                currency.symbol
                            } catch (ex: Exception) {
                                report.errors.add(ReportItem("Invalid amount currency", this, position))
                                valid = false
                            }

                        }
                    } else {
                        report.errors.add(ReportItem("Invalid amount value", this, position))
                        valid = false
                    }
                }

                ValueType.DATE -> {
                    val date = SmartDate.parse(this.value)
                    if (date == null) {
                        report.warnings.add(ReportItem("Date/Time value is not valid", this, position))
                        valid = false
                    }
                }
            }
        }

        // A null expression is caught by the first test before isBlank is reached.
        if (this.format == ValueFormat.CUSTOM && (this.formatExpression == null || StringUtils.isBlank(this.formatExpression))) {
            report.warnings.add(ReportItem("Missing FormatExpression", this, position))
            valid = false
        }

        return valid
    }

}
