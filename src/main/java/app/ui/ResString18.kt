package app.ui

internal object ResString18 : aai<String>(0), () -> String {

    override fun invoke(): String {
        // Same resource as ResString16 and the PermissionDialogInfo cancel default.
        return EIApplication.instance.getString(2131822048)
    }
}
