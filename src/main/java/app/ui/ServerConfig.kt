package app.ui

/** Where the server's static web content lives: the current root URL. */
object ServerConfig {
    @JvmStatic
    fun webContentBaseUrl(): String = CurrentSession.baseUrl
}
