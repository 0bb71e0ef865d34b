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
    
    

    override var returnCode: Int
        // Null or blank url reports -1, anything else 0; the setter ignores its input, so the
        // code always follows url.
        get() = if (url.isNullOrBlank()) -1 else 0
        set(value) {}
}
