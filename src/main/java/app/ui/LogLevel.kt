/*
 * Three log severities, each paired with a fixed marker string.
 */
package app.ui

enum class LogLevel(val levelString: String)
{
    INFO("-_INFO_-"),WARNING("-_WARNING_-"),ERROR("-_ERROR_-");
}
