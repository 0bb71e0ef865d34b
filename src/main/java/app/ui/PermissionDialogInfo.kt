/*
 * Holds the titles, texts and resource ids for a permission dialog and passes the permission to
 * DialogArgs. It is Serializable, so it can be written with Java serialization.
 */
package app.ui

import java.io.Serializable

/**
 * Both button titles default to app string resources, looked up each time the constructor runs
 * without them, and animation and icon default to 0.
 */
data class PermissionDialogInfo(
    override val permission: String,
    val title: String,
    val description: String? = null,
    val info: String? = null,
    val animation: Int = 0,
    val icon: Int = 0,
    val buttonCancelTitle: String? = EIApplication.instance.getString(2131822048),
    val buttonAcceptTitle: String = EIApplication.instance.getString(2131821974)
) : DialogArgs(permission), Serializable {

    /**
     * Replaces the data-class toString with a fixed prefix and lists every constructor property in
     * order.
     */
    override fun toString(): String {
        return "ll(permission=" + permission + ", title=" + title + ", description=" + description +
            ", info=" + info + ", animation=" + animation + ", icon=" + icon +
            ", buttonCancelTitle=" + buttonCancelTitle + ", buttonAcceptTitle=" + buttonAcceptTitle + ")"
    }
}
