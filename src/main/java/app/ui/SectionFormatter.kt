package app.ui

import app.ui.YN

object SectionFormatter : (LogCategory) -> String {
	/**
	 * Each category becomes a dashed header followed by its messages, separated by blank lines.
	 */
	override fun invoke(category: LogCategory) = "\n----- ${category.getName()} -----\n\n ${YN.auX(category.messages).joinToString(separator = "\n\n")} \n\n"
}
