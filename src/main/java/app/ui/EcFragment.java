/*
 * Account list fragment whose empty-view hook always returns the fixed string "EC".
 */
package app.ui;

@AnalyticsScreen(title = 2131821413, category = 2131821558)
public class EcFragment extends BaseAccountListFragment {

    @Override
    protected final String updateEmptyView() {
        return "EC";
    }

}
