/*
 * Stream key whose id string is IRCC_RECEIVED_MESSAGE_STREAM_ID.
 */
package app.ui;

public final class ReceivedMessageStream extends StreamKey {
    public ReceivedMessageStream() {
        super("IRCC_RECEIVED_MESSAGE_STREAM_ID");
    }
}
