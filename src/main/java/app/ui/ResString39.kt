package app.ui

internal object ResString39 : aai<String>(0), () -> String {

    override fun invoke(): String {
        // Looked up fresh on each invoke; this object keeps no copy.
        return EIApplication.instance.getString(2131822962)
    }
}
