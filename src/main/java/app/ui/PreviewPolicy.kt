/*
 * Decides from an event's content type and Content-Disposition header whether it counts for inline
 * display, and exposes a fixed size constant.
 */
package app.ui

class PreviewPolicy {


    companion object {

        private val inlineMimeTypes = HashSet(listOf("application/pdf"))

        /**
         * Returns the backing set itself, so entries a caller adds change what isDisplayInline
         * accepts.
         */
        fun getInlineMimeTypes(): HashSet<String> {
            return inlineMimeTypes
        }

        val maxBytes: Int
            get() = 1024


        /**
         * 判断内容是否为 PDF、图片或附件
         */
        fun isDisplayInline(event: EventType): Boolean {
            // Checks are case-sensitive: "image/png" or "application/pdf" return true, as does any
            // type whose disposition contains "attachment".
            val mimeType = (event.getContentType())

            // content-type 是 pdf 直接返回 true
            if (inlineMimeTypes.contains(mimeType)) return true


            // content-type 是图片，直接返回 true
            if (mimeType.startsWith("image")) return true


            // 获取Content-Disposition来判断是否为附件
            val disposition = EventType.HeaderParser.findHeader(event.headers, "Content-Disposition")

            // 只有附件返回 true
            return disposition != null && disposition.contains("attachment")
        }


        fun isInlineContent(event: EventType): Boolean {
            return isDisplayInline(event)
        }
    }

}
