package app.ui;

import org.xml.sax.InputSource;

public final class ResponseParser implements Mapper {
    private WebServiceRequest wsr;

    public ResponseParser(WebServiceRequest wsr) {
        this.wsr = wsr;
    }

    /**
     * Inline content uses the shared factory parser. Anything else needs a subclass that overrides
     * getParser, since the base getParser returns null.
     */
    public final Object parse(Object thisInputSource) throws Exception {
        InputSource inputSource = (InputSource)thisInputSource;
        if (PreviewPolicy.isInlineContent(this.wsr.responseHeaderFields)) {
            return WebServiceRequest.getParserFactory().parse(inputSource, this.wsr.responseHeaderFields);
        }
        return this.wsr.getParser().parse(inputSource, this.wsr.responseHeaderFields);
    }
}
