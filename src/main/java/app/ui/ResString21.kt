package app.ui

internal object ResString21 : aai<String>(0), () -> String {

    override fun invoke(): String {
        // Same resource id as the MessageFragment2 body text template.
        return EIApplication.instance.getString(2131822968)
    }
}
