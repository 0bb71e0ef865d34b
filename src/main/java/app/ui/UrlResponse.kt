package app.ui

/**
 * XML object content. It's a response after a xml call.
 */

class UrlResponse : ResponseData() {

    // ================================================================================
    //  MEMBERS DECLARATION
    // ================================================================================

    @JvmField
    var url: String? = null
    
    

    override fun getReturnCode(): Int {
        // Null or blank url reports -1, anything else 0; setReturnCode ignores its input, so the
        // code always follows url.
        return if (url.isNullOrBlank()) -1 else 0
    }

    override fun setReturnCode(returnCode: Int) {}
}
