package app.ui

/** The amount's text as [formatter] writes it. */
fun FormattedValue.formatAmount(formatter: DisplayValueFormatter): String = format(formatter)
