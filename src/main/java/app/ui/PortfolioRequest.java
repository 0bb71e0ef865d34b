/*
 * Requests portfolio data for one security account and reports it to a SettingsCallback. parse
 * runs a PortfolioParser through IndicatorDrawer.parseXml. On success a notifier posted to
 * publishHandler passes the parser's values, overview and types to onSettings in one call.
 */
package app.ui;

import org.xml.sax.InputSource;

public class PortfolioRequest extends BaseRequest {
    private final SettingsCallback valorListener;

    public PortfolioRequest(String url, String securityAccount, SettingsCallback valorListener) {
        super(url, valorListener);
        this.valorListener = valorListener;
        // The account is sent as given, with no null check.
        addRequestParameter("SecurityAccount", securityAccount);
        addRequestParameter("_wsversion", "9");
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final PortfolioParser portfolioParser = new PortfolioParser();
        if (!IndicatorDrawer.parseXml(portfolioParser, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (PortfolioRequest.this.valorListener != null) {
                    // All three results come from the same parser instance.
                    PortfolioRequest.this.valorListener.onSettings(portfolioParser.values, portfolioParser.overview, portfolioParser.types);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
