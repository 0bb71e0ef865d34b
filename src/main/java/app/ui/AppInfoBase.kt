package app.ui

/**
 * The app's description for the server pages (SPID): name, version, the endpoint paths that
 * relative links resolve against, and the request a link opens. The configuration reads it as
 * server, endpoints, web services and render context.
 */
abstract class AppInfoBase {
    abstract fun getTitle(): String
    abstract fun getVersion(): String
    abstract fun getPermissions(): Array<String>
    abstract fun createDelegate(lm: LinkItem): SpidRequest

    /** The endpoint paths; entry 0 prefixes relative links. */
    fun paths(): List<String> = getPermissions().toList()

    fun root(): String = paths().first()

    fun baseUrl(): String = root()

    fun spidVersion(): String = getVersion()
}
