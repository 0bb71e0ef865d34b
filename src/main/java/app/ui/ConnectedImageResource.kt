package app.ui

/** Images of the connected (logged-in) screens that are picked per entry point. */
enum class ConnectedImageResource {
    /** The icon of the IRCC menu entry on the advisor card. */
    IRCC_ADVISOR_ENTRY_IMAGE_RESOURCE
}
