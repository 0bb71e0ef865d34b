package app.ui

internal object ResString2 : aai<String>(0), () -> String {

    override fun invoke(): String {
        // Looked up on each invoke; the result is never cached here.
        return EIApplication.instance.getString(2131822980)
    }
}
