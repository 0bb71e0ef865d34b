package app.ui

internal object ResString22 : aai<String>(0), () -> String {

    override fun invoke(): String {
        // Resolved fresh on each invoke; this object keeps no copy.
        return EIApplication.instance.getString(2131822046)
    }
}
