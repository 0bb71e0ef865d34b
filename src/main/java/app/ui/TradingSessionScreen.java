/*
 * An account-list screen for trading sessions whose empty-view hook returns the fixed string "TS".
 */
package app.ui;

import com.cic_prod.bad.R;

@ScreenInfo(titleRes = R.string.ti_session_detail, descriptionRes = R.string
		.ds_sessions_info)
public class TradingSessionScreen extends BaseAccountListFragment {

	// Methods

	@Override
	protected final String updateEmptyView() {
		return "TS";
	}
}
