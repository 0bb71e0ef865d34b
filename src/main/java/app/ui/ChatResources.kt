/*
 * Gives each of two chat styles the Android resource ids that theme a chat screen: a background
 * colour, a header drawable, client and server message shapes, and a raw resource for the writing
 * animation. The last two fields are optional and default to null.
 */
package app.ui

import com.cic_prod.bad.R

enum class ChatResources(
    val backgroundColor: Int,
    val chatHeader: Int,
    val clientMessageBackground: Int,
    val serverMessageBackground: Int,
    val writingLottieRes: Int,
    val colorTint: Int? = null,
    val chatHeaderTitle: Int? = null
) {
    AUTOMATED_CHAT_RESOURCES(
        backgroundColor = R.color.re_ic_chat_background,
        chatHeader = R.drawable.re_ic_ircc_chat_header,
        clientMessageBackground = R.drawable.re_shape_ircc_automated_chat_client_message_background,
        serverMessageBackground = R.drawable.re_shape_ircc_automated_server_message_background,
        writingLottieRes = R.raw.writing_background,
        colorTint = null,
        chatHeaderTitle = R.string.re_ircc_chat_title
    ),
    /**
     * Unlike the automated style, this one sets a tint colour but leaves the header title null.
     */
    CUSTOMER_RELATIONSHIP_CHAT_RESOURCES(
        backgroundColor = R.color.re_customer_relationship_chat_background,
        chatHeader = R.drawable.re_ic_customer_relationship_chat_header,
        clientMessageBackground = R.drawable.re_shape_ircc_customer_chat_client_message_background,
        serverMessageBackground = R.drawable.re_shape_ircc_customer_server_message_background,
        writingLottieRes = R.raw.writing_background_orange,
        colorTint = R.color.re_customer_relationship_chat_clipart_tint,
        chatHeaderTitle = null
    )

}
