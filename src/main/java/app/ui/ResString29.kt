package app.ui

internal object ResString29 : aai<String>(0), () -> String {

    override fun invoke(): String {
        // Looked up fresh on each invoke; nothing is cached here.
        return EIApplication.instance.getString(2131822695)
    }
}
