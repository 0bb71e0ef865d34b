package app.ui

import android.net.Uri

open class LinkItem2 : WebServiceResponse() {


    @JvmField
    var title: String? = null

    @JvmField
    var uri: Uri? = null

}
