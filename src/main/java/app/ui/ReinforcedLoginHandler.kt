package app.ui

/** What the fingerprint login runs for a reinforced-login user when its prompt text is built. */
object ReinforcedLoginHandler {
    // Its effect is named nowhere and nothing reads one: it does nothing (the default path).
    fun handle() {}
}
