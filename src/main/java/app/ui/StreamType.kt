/*
 * Kinds of stream; links with TAB skip analytics when resolved.
 */
package app.ui

enum class StreamType {

    DEFAULT,PAGING,REFRESH,TAB

}
