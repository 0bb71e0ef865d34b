package app.ui

/** The arguments of a permission rationale dialog (EIApplication.showFragment). */
typealias DialogArgs = PermissionDialogInfo
