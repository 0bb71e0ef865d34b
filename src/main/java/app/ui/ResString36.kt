package app.ui

internal object ResString36 : aai<String>(0), () -> String {

    override fun invoke(): String {
        // Resolved on every call; the result is never cached here.
        return EIApplication.instance.getString(2131822963)
    }
}
