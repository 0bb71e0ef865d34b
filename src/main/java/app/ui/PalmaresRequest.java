/*
 * Requests a page of ranking results, at most 20 rows. A request targets either one instrument or
 * a criterion and sort key. parse runs a RankingParser through IndicatorDrawer.parseXml. On
 * success it posts a notifier to publishHandler that passes three parsed lists to
 * PalmaresListener.onResultsLoaded.
 */
package app.ui;

import org.xml.sax.InputSource;

public class PalmaresRequest extends PlainRequest {
    PalmaresListener listener;

    public PalmaresRequest(String url, int page, String isinCodeOrCriterion, String tradingPlaceOrSort, boolean byIsin, PalmaresListener listener) {
        super(url, listener);
        addRequestParameter("CurrentPage", Integer.toString(page));
        addRequestParameter("NbElemMaxByPage", Integer.toString(20));
        // byIsin chooses the meaning of the two string arguments. In ISIN mode both are always
        // added, even when null.
        if (byIsin) {
            addRequestParameter("IsinCode", isinCodeOrCriterion);
            addRequestParameter("TradingPlace", tradingPlaceOrSort);
        } else {
            // In criterion mode, VALCRI and VALTRI are sent only when the value is non-null and
            // not "", so either filter can be left out.
            if (isinCodeOrCriterion != null && !"".equals(isinCodeOrCriterion)) {
                addRequestParameter("VALCRI", isinCodeOrCriterion);
            }
            if (tradingPlaceOrSort != null && !"".equals(tradingPlaceOrSort)) {
                addRequestParameter("VALTRI", tradingPlaceOrSort);
            }
        }
        addRequestParameter("_wsversion", "1");
        this.listener = listener;
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final RankingParser rankingParser = new RankingParser();
        if (!IndicatorDrawer.parseXml(rankingParser, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (PalmaresRequest.this.listener != null) {
                    // The parser's criIndices, criPalmares and palmares fields are passed in that
                    // order.
                    PalmaresRequest.this.listener.onResultsLoaded(rankingParser.criIndices, rankingParser.criPalmares, rankingParser.palmares);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
