/*
 * The four kinds a notice can be classed as.
 */
package app.ui

enum class NoticeType {
    DEFAULT,
    PROMOTIONAL,
    PERCENTAGE,
    WARNING,
}
