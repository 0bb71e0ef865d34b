/*
 * Response payload holding optional update details that can also be serialized.
 */
package app.ui

import java.io.Serializable

class AppVersionResponse : ResponseData(), Serializable {
    var update: UpdateInfo? = null
}
