package app.ui

import io.reactivex.functions.Function

/**
 * Turns the last-unread-mail answer (a [MailStatus]) into the mailbox card's [MessageResponse].
 * Loading and failure results pass through unchanged.
 */
object UnreadMailPreviewMapper : Function<StreamResult, StreamResult> {
    override fun apply(result: StreamResult): StreamResult {
        if (result !is SuccessResponse) return result
        val status = (result.response as BaseResponse<*>).objects as MailStatus?
        return SuccessResponse(MessageResponse(status?.lastUnReadMail, status?.unreadMailCount ?: 0), result.headers)
    }
}
