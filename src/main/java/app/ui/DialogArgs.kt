package app.ui

import java.io.Serializable

/**
 * The arguments of a permission rationale dialog (EIApplication.showFragment,
 * PermissionRationale): the permission it explains. PermissionDialogInfo carries the screen's
 * texts besides.
 */
open class DialogArgs(open val permission: String) : Serializable
