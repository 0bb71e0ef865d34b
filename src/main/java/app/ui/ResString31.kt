package app.ui

internal object ResString31 : aai<String>(0), () -> String {

    override fun invoke(): String {
        // Reads the resource on each invoke; this object keeps no copy.
        return EIApplication.instance.getString(2131822053)
    }
}
