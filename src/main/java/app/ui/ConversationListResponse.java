package app.ui;

/** The get_conversations response: its objects are the folder's ConversationList. */
public class ConversationListResponse extends BaseResponse<ConversationList> {
}
