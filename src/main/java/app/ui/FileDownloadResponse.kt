/*
 * A web service reply holding a downloaded file's title and URI.
 */
package app.ui

import android.net.Uri

open class FileDownloadResponse : WebServiceResponse() {


    @JvmField
    var title: String? = null

    @JvmField
    var uri: Uri? = null

}
