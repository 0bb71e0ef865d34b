/*
 * Requests client settings over POST and parses the XML reply with ParametrageClientParser. On
 * success the parsed settings object is handed to the listener on publishHandler's thread; the
 * listener is read when that runnable runs, so one cleared in the meantime is skipped.
 */
package app.ui;

import org.xml.sax.InputSource;

public class ClientSettingsRequest extends BaseRequest {

    public OtpStatusListener listener;

    public ClientSettingsRequest(String apiBaseUrl, OtpStatusListener listener) {
        super(apiBaseUrl, listener);
        this.listener = listener;
    }

    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final ParametrageClientParser parser = new ParametrageClientParser();
        final boolean parsed = IndicatorDrawer.parseXml(parser, inputSource, this);
        if (parsed) {
            publishHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onOtpStatusReceived(parser.parametrageClient);
                    }
                }
            });
        }
        // False means parseXml failed and nothing was posted.
        return parsed;
    }
}
