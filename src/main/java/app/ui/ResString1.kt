package app.ui

internal object ResString1 : aai<String>(0), () -> String {

    override fun invoke(): String {
        // Reads the resource on every call; this object keeps no copy.
        return EIApplication.instance.getString(2131823269)
    }
}
