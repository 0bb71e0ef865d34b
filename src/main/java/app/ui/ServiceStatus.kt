/*
 * A nested status whose returnCode of -1 marks it as unread for WebServiceResponse.
 */
package app.ui

import java.io.Serializable

class ServiceStatus : Serializable {
    var returnCode = -1
    var returnMessage: String? = ""
}
