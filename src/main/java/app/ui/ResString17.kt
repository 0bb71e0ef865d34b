package app.ui

internal object ResString17 : aai<String>(0), () -> String {

    override fun invoke(): String {
        // Resolved on each invoke; this object holds no state of its own.
        return EIApplication.instance.getString(2131822976)
    }
}
