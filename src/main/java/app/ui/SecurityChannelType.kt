package app.ui

/**
 * Channel types: login, in-app and web.
 */
enum class SecurityChannelType  {
    /**
     * Declaration order sets each ordinal; reordering changes ordinal() and compareTo results.
     */
    LOGIN, IN_APP, WEB
}
