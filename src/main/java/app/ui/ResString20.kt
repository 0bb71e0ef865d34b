package app.ui

internal object ResString20 : aai<String>(0), () -> String {

    override fun invoke(): String {
        // The resource is read on every call rather than stored.
        return EIApplication.instance.getString(2131823645)
    }
}
