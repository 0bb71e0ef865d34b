/*
 * Renders a log category as a dashed header followed by its messages, separated by blank lines.
 */
package app.ui

object SectionFormatter : (LogCategory) -> String {
	override fun invoke(category: LogCategory) = "\n----- ${category.getName()} -----\n\n ${category.messages.toList().joinToString(separator = "\n\n")} \n\n"
}
