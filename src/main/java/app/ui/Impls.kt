package app.ui

/**
 * How a news card (NotificationView) is laid out: the layout of its notice type, title and text cut
 * to a few lines or not, and which parts show (actions, the first line with date and labels, title).
 */
class Impls(
    val noticeType: NoticeType,
    val singleLine: Boolean,
    val showActions: Boolean,
    val showFirstLine: Boolean?,
    val showTitle: Boolean?
)
