/*
 * Requests a filtered list of files over POST, sending client, state, account, date range, amount
 * range, sort and category filters as parameters. The XML reply is parsed by
 * FileListResponseHandler, and on success the resulting list is delivered to the listener on
 * publishHandler's thread, skipping delivery if the listener is null when the runnable runs.
 */
package app.ui;

import org.xml.sax.InputSource;

public class FileListRequest extends BaseRequest {

    public AccountDataListener listener;

    /**
     * All filters are strings and are added under fixed parameter names in the order shown; the
     * listener is also given to the base class.
     */
    public FileListRequest(String apiBaseUrl, String wsNumCli, String wsCleRepos, String wsEtat, String wsIban, String wsDatMin, String wsDatMax, String wsMntMin, String wsMntMax, String wsTri, String wsTabNatures, AccountDataListener listener) {
        super(apiBaseUrl, listener);
        this.listener = listener;
        addRequestParameter("num_cli", wsNumCli);
        addRequestParameter("cle_repos", wsCleRepos);
        addRequestParameter("etat", wsEtat);
        addRequestParameter("iban", wsIban);
        addRequestParameter("dat_min", wsDatMin);
        addRequestParameter("dat_max", wsDatMax);
        addRequestParameter("mnt_min", wsMntMin);
        addRequestParameter("mnt_max", wsMntMax);
        addRequestParameter("tri", wsTri);
        addRequestParameter("tab_natures", wsTabNatures);
    }

    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        // Declared final so the posted runnable can read its list after parse has returned.
        final FileListResponseHandler handler = new FileListResponseHandler();

        boolean parsed = IndicatorDrawer.parseXml(handler, inputSource, this);
        if (parsed) {
            publishHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResult(handler.listeFichiers);
                    }
                }
            });
        }

        // Reports parseXml's result, so false means no list was posted.
        return parsed;
    }
}
