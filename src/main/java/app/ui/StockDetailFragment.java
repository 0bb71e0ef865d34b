/*
 * Builds a stock's detail view from the inherited instrument field. A header card holds sell, buy
 * and last-trade tables, with optional order buttons, a real-time button and a source line.
 * buildRows fills the card and registers it through addMainItem and pendingRows. Once the card has
 * a view, refreshView disables its button and refreshData enables it again. Button actions read
 * the security stored in AlertFormState rather than this fragment's instrument, and becoming
 * visible sends an analytics screen view.
 */
package app.ui;

import android.content.res.Resources;
import android.view.View;

import com.cic_prod.bad.R;

public class StockDetailFragment extends InstrumentDetailFragment implements QuoteDetailActivity.RefreshListener {

    /**
     * Kept so the refresh callbacks can reach the rendered card; stays null until buildRows gets
     * past the data check.
     */
    private BrokerageHeaderDetailElement detailCard;

    @Override
    public final String getTitle2() {
        return getString(R.string.mtrt_stocks_detail);
    }

    @Override
    public final void buildRows() {
        // Runs before any check, so it happens even when the data check below ends the build
        // early.
        flushPending();

        // All three lists must be non-empty; if any is null or empty, the screen shows a single
        // insufficient-data message and no card is built.
        if (instrument.sellList == null || instrument.sellList.isEmpty()
                || instrument.buyList == null || instrument.buyList.isEmpty()
                || instrument.lastList == null || instrument.lastList.isEmpty()) {
            final Resources res = getActivity() != null ? getActivity().getResources()
                    : EIApplication.instance.getResources();
            addMainItem(new GenericSimpleItem(res.getString(R.string.mtrt_error_insufficient_data_realtime)));
            return;
        }

        detailCard = new BrokerageHeaderDetailElement(instrument.name, instrument.isinCode, instrument.time);
        // add Real Time button if allowed
        if ("1".equals(instrument.flag_real_time_button) && "0".equals(instrument.flag_real_time)) {
            // The button is wired only when the instrument offers real time (flag "1") and real
            // time is not yet active (flag "0"); otherwise the card gets no listener.
            detailCard.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A cost-warning flag of "1" makes the user confirm the warning text first;
                    // cancelling leaves real time off.
                    if ("1".equals(instrument.warning_cost)) {
                        createMessageWithListener(instrument.warning_cost_text, new DialogActionListener() {
                            @Override
                            public void onCancel(final BaseDialog dialog) {

                            }

                            @Override
                            public void onConfirm(final BaseDialog dialog) {
                                // The flag is set on the shared selected security, not on this
                                // fragment's instrument. The activity's action view is then
                                // refreshed to match realTimeEnabled.
                                AlertFormState.getSelectedItem().flag_real_time = "1";
                                realTimeEnabled = true;
                                ((BaseActivity) selector.fragment.getActivity()).updateActionView();
                            }

                            @Override
                            public void onDialogEvent(final BaseDialog dialog) {

                            }
                        });
                    } else {
                        // Same steps as the confirm path, taken at once when no cost warning
                        // applies.
                        AlertFormState.getSelectedItem().flag_real_time = "1";
                        realTimeEnabled = true;
                        ((BaseActivity) selector.fragment.getActivity()).updateActionView();
                    }
                }
            });
        }

        // check if needing to show VENDRE button
        if (instrument.flag_sell
                && FeatureFlags.hasFeature(Feature.BROKERAGE_CREATE_ORDER)) {
            // The sell button needs both the instrument's sell flag and the order-creation
            // feature.
            final Resources res = getActivity() != null ? getActivity().getResources()
                    : EIApplication.instance.getResources();
            // The sell button is kept in pendingFooter yet added as a header item, the same way as
            // the buy button below.
            pendingFooter = new BrokerageButton(res.getString(R.string.mtrt_detail_sell_instrument));
            pendingFooter.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Values are read from the selected security at click time, so they follow
                    // whatever AlertFormState holds then.
                    final String code = AlertFormState.getSelectedItem().isinCode;
                    final String csp = AlertFormState.getSelectedItem().trading_place;
                    final String name = AlertFormState.getSelectedItem().name;
                    // "V" is passed for the sell button; the buy button passes "A".
                    final TradeOrder order = new TradeOrder(code, csp, name, "V");
                    openOrder(order);
                }
            });
            addHeaderItem(pendingFooter);
        }

        // check if needing to show ACHETER button
        if (instrument.flag_buy
                && FeatureFlags.hasFeature(Feature.BROKERAGE_CREATE_ORDER)) {
            // Same rule as for selling, using the buy flag.
            final Resources res = getActivity() != null ? getActivity().getResources()
                    : EIApplication.instance.getResources();
            pendingHeader = new BrokerageButton(res.getString(R.string.mtrt_detail_buy_instrument));
            pendingHeader.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final String code = AlertFormState.getSelectedItem().isinCode;
                    final String csp = AlertFormState.getSelectedItem().trading_place;
                    final String name = AlertFormState.getSelectedItem().name;
                    final TradeOrder order = new TradeOrder(code, csp, name, "A");
                    openOrder(order);
                }
            });
            addHeaderItem(pendingHeader);
        }

        final CurrencyFormatter cf = CurrencyFormatter.INSTANCE;
        // Computed once and appended to price cells in all three tables.
        final String currency = cf.appendCurrencySymbol(instrument.currency);

        for (final String[] column : instrument.sellList) {
            final Resources res = getActivity() != null ? getActivity().getResources()
                    : EIApplication.instance.getResources();
            // Cells are changed in place in the instrument's own arrays, and a cell equal to the
            // compared resource string gets no suffix. Example: with symbol S, a cell "12.50"
            // becomes "12.50 S".
            if (!res.getString(2131821809).equals(column[2])) {
                column[2] += " " + currency;
            }
        }

        // Each lookup uses the activity's resources when attached and the application's otherwise,
        // so headers still resolve without an activity.
        final Resources res = getActivity() != null ? getActivity().getResources()
                : EIApplication.instance.getResources();
        final String col1Title = res.getString(R.string.detail_market_quantity);
        final Resources res2 = getActivity() != null ? getActivity().getResources()
                : EIApplication.instance.getResources();
        final String col2Title = res2.getString(2131821832);
        final Resources res3 = getActivity() != null ? getActivity().getResources()
                : EIApplication.instance.getResources();
        final String col3Title = res3.getString(2131821780);
        final Resources res4 = getActivity() != null ? getActivity().getResources()
                : EIApplication.instance.getResources();
        final String title = res4.getString(R.string.detail_market_sell);
        // The sell table takes a title, three headers and the instrument's rows, whose third cell
        // carries the suffixed price.
        final StringTableData sellData = new StringTableData(title,
                new String[]{col1Title, col2Title, col3Title},
                instrument.sellList);
        // Tables are appended to the card in the order sell, buy, last.
        detailCard.children.add(sellData);

        for (final String[] column : instrument.buyList) {
            final Resources res5 = getActivity() != null ? getActivity().getResources()
                    : EIApplication.instance.getResources();
            // Buy rows follow the same suffix rule on their third cell.
            if (!res5.getString(2131821809).equals(column[2])) {
                column[2] += " " + currency;
            }
        }

        final Resources res6 = getActivity() != null ? getActivity().getResources()
                : EIApplication.instance.getResources();
        final String col1BuyTitle = res6.getString(R.string
                .detail_market_quantity);
        final Resources res7 = getActivity() != null ? getActivity().getResources()
                : EIApplication.instance.getResources();
        final String col2BuyTitle = res7.getString(2131821832);
        final Resources res8 = getActivity() != null ? getActivity().getResources()
                : EIApplication.instance.getResources();
        final String col3BuyTitle = res8.getString(2131821780);
        final Resources res9 = getActivity() != null ? getActivity().getResources()
                : EIApplication.instance.getResources();
        final String titleBuy = res9.getString(R.string.detail_market_buy);
        final StringTableData buyData = new StringTableData(titleBuy,
                new String[]{col1BuyTitle, col2BuyTitle, col3BuyTitle},
                instrument.buyList);
        detailCard.children.add(buyData);

        for (final String[] column : instrument.lastList) {
            final Resources res10 = getActivity() != null ? getActivity().getResources()
                    : EIApplication.instance.getResources();
            // Last-trade rows carry the price in the second cell, so the suffix goes to index 1
            // instead.
            if (!res10.getString(2131821809).equals(column[1])) {
                column[1] += " " + currency;
            }
        }

        final Resources res11 = getActivity() != null ? getActivity().getResources()
                : EIApplication.instance.getResources();
        final String col1LastTitle = res11.getString(2131821796);
        final Resources res12 = getActivity() != null ? getActivity().getResources()
                : EIApplication.instance.getResources();
        final String col2LastTitle = res12.getString(2131821780);
        final Resources res13 = getActivity() != null ? getActivity().getResources()
                : EIApplication.instance.getResources();
        // The last-trade headers differ from the sell and buy ones, ending with volume.
        final String col3LastTitle = res13.getString(R.string.detail_market_volumn);
        final Resources res14 = getActivity() != null ? getActivity().getResources()
                : EIApplication.instance.getResources();
        final String titleLast = res14.getString(R.string.detail_market_last);
        final StringTableData lastData = new StringTableData(titleLast,
                new String[]{col1LastTitle, col2LastTitle, col3LastTitle},
                instrument.lastList);
        detailCard.children.add(lastData);

        // The card is both shown as the main item and recorded in pendingRows.
        addMainItem(detailCard);
        pendingRows.add(detailCard);

        // A source that is null or only whitespace adds no banner.
        if (instrument.source != null && instrument.source.trim().length() != 0) {
            pendingBanner = new TextItem(instrument.source);
            // Appended after the card was registered; the banner still becomes one of its children
            // because the same card object is used.
            detailCard.children.add(pendingBanner);
        }
    }

    @Override
    public final void refreshView() {
        // Only a rendered card has a view to search, so nothing happens before the first render.
        if (detailCard != null && detailCard.getView() != null) { // check rendering
            final View banner = detailCard.getView().findViewById(R.id.button);
            // Disables the view with the button id inside the card; refreshData re-enables the
            // same view.
            banner.setEnabled(false);
        }
    }

    @Override
    public final void refreshData() {
        if (detailCard != null && detailCard.getView() != null) { // check rendering
            final View banner = detailCard.getView().findViewById(R.id.button);
            banner.setEnabled(true);
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracked only when the page becomes visible. The instrument must already be set, since
        // its name fills the "name" argument of the screen-name template.
        if (isVisibleToUser) {
            final CharSequence seq = EIApplication.instance.getText(R.string.mtrt_screen_stock_detail_1);

            // The screen name is the formatted template; the two chapter labels come from string
            // resources.
            AnalyticsTracker3.trackScreenView(
                    new StringFormatter(seq).addArgument("name", instrument.name).build().toString(),
                    getString(R.string.chapter1_brokerage),
                    getString(R.string.chapter2_my_brokerage_position));
        }
    }
}
