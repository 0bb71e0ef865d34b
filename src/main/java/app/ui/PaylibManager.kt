package app.ui

/** Whether the Paylib payment feature has been set up in this process (done on its first deep link). */
object PaylibManager {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun initialize() {
        initialized = true
    }
}
