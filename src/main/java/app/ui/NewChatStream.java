/*
 * Stream key whose id string is IRCC_NEW_CHAT_STREAM_ID.
 */
package app.ui;

public final class NewChatStream extends StreamKey {
    public NewChatStream() {
        super("IRCC_NEW_CHAT_STREAM_ID");
    }
}
