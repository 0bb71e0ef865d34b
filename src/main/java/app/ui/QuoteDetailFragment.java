/*
 * Shows one instrument's quote detail. buildRows assembles a header element holding price,
 * variation, range, market, type and PEA rows, plus optional order and palmares buttons, a chart
 * row and a source footnote, then records an analytics screen view. The chart row is filled
 * asynchronously: loadIntraday requests intraday history, onPage renders it into viewHolder on the
 * UI thread, and onError or an empty history switches that row to its error state. Button handlers
 * write into the shared BrokerageState and AlertFormState singletons, and chart rendering changes
 * the shared ChartTheme and ChartLayout singletons. refreshView and refreshData disable and
 * re-enable the header's button through QuoteDetailActivity.RefreshListener.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.ei.preferences.NullPreferencesException;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;
import java.util.List;

public class QuoteDetailFragment extends InstrumentDetailFragment implements PageCallback, QuoteDetailActivity.RefreshListener {


    /**
     * Chart placeholder row appended to infoSection. buildRows removes the previous one before
     * rebuilding, onPage draws into it, and onError or an empty history puts it in its error
     * state.
     */
    protected ImageRow viewHolder;
    /**
     * Chart built by the latest onPage call, then rendered into viewHolder.image.
     */
    private SeriesAdapter chartModel;
    /**
     * Widest chart label length in characters, never below 3. onPage recomputes it from the
     * history amounts and uses it to size ChartLayout.instance.xLabelSpace.
     */
    private int buildContent = 3;
    /**
     * Header element that holds every info row. refreshView and refreshData look up its button and
     * do nothing until its view exists.
     */
    private BrokerageHeaderDetailElement infoSection;

    @Override
    public final String getTitle2() {
        return getString(2131821848);
    }


    @Override
    public final void buildRows() {
        flushPending();
        // Detaches the chart row left by an earlier build, so a rebuild does not keep a stale
        // chart in the main list.
        if (viewHolder != null) {
            removeMainItem(viewHolder);
        }

        // With no instrument there is nothing to show, so the error state is shown and no rows are
        // added.
        if (instrument == null) {
            showError();
            return;
        }

        infoSection = new BrokerageHeaderDetailElement(instrument.name, instrument.isinCode, instrument.time);
        pendingRows.add(infoSection);

        // The real-time button appears only when flag_real_time_button is "1" and flag_real_time
        // is "0". Any other strings, including null, give no button.
        if ("1".equals(instrument.flag_real_time_button) && "0".equals(instrument.flag_real_time)) {
            infoSection.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When warning_cost is "1", activation runs only after the user confirms a
                    // dialog showing warning_cost_text, and cancelling does nothing. Otherwise
                    // activation runs immediately.
                    if ("1".equals(instrument.warning_cost)) {
                        createMessageWithListener(instrument.warning_cost_text, new DialogActionListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }

                            @Override
                            public void onDialogEvent(BaseDialog dialog) {
                            }

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // The host intent's isIndice extra picks where the flag is
                                // written: the instrument held by BrokerageState (created on first
                                // use) or the item selected in AlertFormState. realTimeEnabled is
                                // then set and the action view refreshed.
                                if (((BaseActivity) selector.fragment.getActivity()).getIntent().getBooleanExtra("isIndice", false)) {
                                    if (BrokerageState.instance == null) BrokerageState.instance = new BrokerageState();
                                    BrokerageState.instance.listener.flag_real_time = "1";
                                } else {
                                    AlertFormState.getSelectedItem().flag_real_time = "1";
                                }
                                realTimeEnabled = true;
                                ((BaseActivity) selector.fragment.getActivity()).updateActionView();
                            }
                        });
                    } else {
                        // Same activation as the confirmed dialog path, without the warning.
                        if (((BaseActivity) selector.fragment.getActivity()).getIntent().getBooleanExtra("isIndice", false)) {
                            if (BrokerageState.instance == null) BrokerageState.instance = new BrokerageState();
                            BrokerageState.instance.listener.flag_real_time = "1";
                        } else {
                            AlertFormState.getSelectedItem().flag_real_time = "1";
                        }
                        realTimeEnabled = true;
                        ((BaseActivity) selector.fragment.getActivity()).updateActionView();
                    }
                }
            });
        }

        // Order buttons need both the instrument flag and the BROKERAGE_CREATE_ORDER feature. The
        // two orders differ only in the last TradeOrder argument: "V" here and "A" under flag_buy.
        if (instrument.flag_sell && FeatureFlags.hasFeature(Feature.BROKERAGE_CREATE_ORDER)) {
            // Resources come from the activity while it is attached and from the application
            // otherwise, so strings still resolve when the fragment is detached. The same
            // expression recurs throughout this class.
            pendingFooter = new BrokerageButton((getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821854));
            pendingFooter.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TradeOrder order = new TradeOrder(instrument.isinCode, instrument.trading_place, instrument.name, "V");
                    openOrder(order);
                }
            });
            addHeaderItem(pendingFooter);
        }

        if (instrument.flag_buy && FeatureFlags.hasFeature(Feature.BROKERAGE_CREATE_ORDER)) {
            pendingHeader = new BrokerageButton((getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821767));
            pendingHeader.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TradeOrder order = new TradeOrder(instrument.isinCode, instrument.trading_place, instrument.name, "A");
                    openOrder(order);
                }
            });
            addHeaderItem(pendingHeader);
        }

        // The palmares button hands this instrument to PalmaresTabActivity by storing it in the
        // shared BrokerageState before starting that activity.
        if (instrument.flag_palmares) {
            pendingFooter = new BrokerageButton((getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821774));
            pendingFooter.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BrokerageState.instance == null) BrokerageState.instance = new BrokerageState();
                    BrokerageState.instance.listener = instrument;
                    Intent intent = new Intent(QuoteDetailFragment.this.getActivity(), PalmaresTabActivity.class);
                    QuoteDetailFragment.this.startActivity(intent);
                }
            });
            addHeaderItem(pendingFooter);
        }

        // Price rows follow the first matching case. A non-zero net asset value gives value,
        // variation and date rows. Otherwise a non-zero previous_open_quote gives that row plus
        // the variation when it is non-zero. Otherwise last price, variation and up and down
        // quotes are shown.
        if (instrument.net_asset_value != null && !instrument.net_asset_value.isEqualToZero()) {
            addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821785), instrument.net_asset_value.toStringNoSign());

            addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821786), instrument.variation_tracking.toString());

            addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821787), instrument.date.format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER));
        } else if (instrument.previous_open_quote != null && !(instrument.previous_open_quote.isEqualToZero())) {
            addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821817), instrument.previous_open_quote.toStringNoSign());

            // A zero variation adds no row. This item is appended to the header's children
            // directly rather than through addInfoRow.
            if (!instrument.variation_tracking.isEqualToZero()) {
                infoSection.children.add(new BrokerageItemValue((getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821852), instrument.variation_tracking.toString(), null, true));
            }
        } else {
            BaseApplication.getInstance();
            // Each price prefers its preformatted _nd string. Without one, the amount is formatted
            // as Money2, with a null currency for indices and the instrument currency for other
            // instruments.
            if (instrument.last_price_nd != null) {
                addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821785), instrument.last_price_nd);
            } else if (instrument.flag_is_indice) {
                addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821785), AmountFormatHelper.formatAmount(new Money2(instrument.last_price, null), Money2.UNSIGNED_SPACED_SYMBOL_AMOUNT_FORMATTER, Money2.UNSIGNED_AMOUNT_FORMATTER));
            } else {
                addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821785), AmountFormatHelper.formatAmount(new Money2(instrument.last_price, instrument.currency), Money2.UNSIGNED_SPACED_SYMBOL_AMOUNT_FORMATTER, Money2.UNSIGNED_AMOUNT_FORMATTER));
            }

            if (!instrument.variation_tracking.isEqualToZero()) {
                infoSection.children.add(new BrokerageItemValue((getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821852), instrument.variation_tracking.toString(), null, true));
            }

            if (instrument.plus_up_quote_nd == null) {
                if (instrument.flag_is_indice) {
                    addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821826), AmountFormatHelper.formatAmount(new Money2(instrument.plus_up_quote, null), Money2.UNSIGNED_SPACED_SYMBOL_AMOUNT_FORMATTER, Money2.UNSIGNED_AMOUNT_FORMATTER));
                } else {
                    addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821826), AmountFormatHelper.formatAmount(new Money2(instrument.plus_up_quote, instrument.currency), Money2.UNSIGNED_SPACED_SYMBOL_AMOUNT_FORMATTER, Money2.UNSIGNED_AMOUNT_FORMATTER));
                }
            } else {
                addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821826), instrument.plus_up_quote_nd);
            }

            if (instrument.plus_down_quote_nd == null) {
                if (instrument.flag_is_indice) {
                    addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821825), AmountFormatHelper.formatAmount(new Money2(instrument.plus_down_quote, null), Money2.UNSIGNED_SPACED_SYMBOL_AMOUNT_FORMATTER, Money2.UNSIGNED_AMOUNT_FORMATTER));
                } else {
                    addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821825), AmountFormatHelper.formatAmount(new Money2(instrument.plus_down_quote, instrument.currency), Money2.UNSIGNED_SPACED_SYMBOL_AMOUNT_FORMATTER, Money2.UNSIGNED_AMOUNT_FORMATTER));
                }
            } else {
                addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821825), instrument.plus_down_quote_nd);
            }
        }

        // A null trading place label or security type simply adds no row.
        if (instrument.trading_place_label != null) {
            addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821824), TextFormatKt.toTitleCase(instrument.trading_place_label));
        }
        if (instrument.security_type != null) {
            addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821846), TextFormatKt.capitalizeEachPart(instrument.security_type));
        }

        // PEA eligibility row
        if (!instrument.flag_is_indice) {
            // flag_pea values other than "1" and "0", including null, add no row, and indices
            // never get one.
            if ("1".equals(instrument.flag_pea)) {
                addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821847), (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131822047));
            } else if ("0".equals(instrument.flag_pea)) {
                addInfoRow(infoSection, (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821847), (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131822045));
            }
        }

        // The chart row is created fresh on every build and placed after all info rows; onPage
        // fills it later.
        viewHolder = new ImageRow();
        infoSection.children.add(viewHolder);

        // If QuoteDetailActivity was opened with the NetworkError extra, a message replaces the
        // intraday load. Dismissing it resets the extra to false, so the next build calls
        // loadIntraday. Otherwise the chart request starts now.
        if (getHostActivity() instanceof QuoteDetailActivity && getHostActivity().getIntent().getBooleanExtra("NetworkError", false)) {
            createMessage((getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821795)).dismissListener = new DialogCallback() {
                @Override
                public void onDialogEvent(BaseDialog dialog) {
                    ((BaseActivity) selector.fragment.getActivity()).getIntent().putExtra("NetworkError", false);
                }
            };
        } else {
            loadIntraday();
        }

        // A source that is null, empty or only whitespace adds no footnote.
        if (instrument.source != null && instrument.source.trim().length() != 0) {
            pendingBanner = new FootnoteRow(instrument.source);
            infoSection.children.add(pendingBanner);
        }

        // The header is added to the main list only once all its children are in place.
        addMainItem(infoSection);

        // Indices are tracked with a different title template and category, chosen by the same
        // isIndice extra. The instrument name fills the name placeholder, and the early return
        // keeps each build to one screen view.
        if (getHostActivity().getIntent().getBooleanExtra("isIndice", false)) {
            AnalyticsTracker3.trackScreenView(new StringFormatter(BaseApplication.getInstance().getText(2131821408)).put("name", instrument.name).format().toString(), getString(2131821559), getString(2131821525));
            return;
        }
        AnalyticsTracker3.trackScreenView(new StringFormatter(BaseApplication.getInstance().getText(2131821421)).put("name", instrument.name).format().toString(), getString(2131821561), getString(2131821525));
    }

    /**
     * Builds the intraday URL and registers the request with this fragment as its callback, so
     * onPage or onError follows.
     */
    public final void loadIntraday() {
        try {
            // The result of getPreferences is unused. If it throws NullPreferencesException, the
            // request is skipped silently and the chart row stays as it is.
            getPreferences();
            final String currentUrl = (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getString(2131821899);
            // Everything after the first "?" in url_intraday is kept: "path?id=5&p=2" gives the
            // base plus "?id=5&p=2". With no "?", indexOf returns -1, so the whole string is
            // appended.
            String url = currentUrl + "?" + instrument.url_intraday.substring(instrument.url_intraday.indexOf("?") + 1);
            registerWithId(new YesterdayRequest(url, null, this), 32);
        } catch (NullPreferencesException npe) {
        }
    }

    @Override
    public final void onPage(ArrayList<CourseSession> history, CourseSession dayHistory) {

        // A callback arriving after the fragment has left its activity is ignored.
        if (!isAdded())
            return;

        // A null or empty history puts the chart row in its error state. View work is posted to
        // the UI thread and skipped when there is no host activity.
        if (history == null || history.isEmpty()) {
            if (getHostActivity() != null) {
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.showError();
                    }
                });
            }
            return;
        }

        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable, because the fragment can be detached
                    // between posting and running.
                    if (selector.fragment.getActivity() == null) return;

                    // Hides the error and loading views when present and shows the image the chart
                    // is drawn into.
                    ImageRow row = viewHolder;
                    if (row.errorView != null) {
                        row.errorView.setVisibility(View.GONE);
                    }
                    if (row.loadingView != null) {
                        row.loadingView.setVisibility(View.GONE);
                    }
                    row.image.setVisibility(View.VISIBLE);

                    // Chart styling is set on the shared ChartTheme singleton, so these settings
                    // stay on it after this call.
                    if (ChartTheme.instance == null) ChartTheme.instance = new ChartTheme();
                    ChartTheme theme = ChartTheme.instance;
                    theme.axisLabelColor = Color.BLACK;
                    theme.ressortColor = Color.BLACK;
                    Paint shadowPaint = new Paint();
                    shadowPaint.setColor(Color.TRANSPARENT);
                    theme.shadowEnabled = true;
                    theme.shadowPaint = shadowPaint;

                    // Chart size is 250 by 125 density-independent units converted to pixels; at
                    // density 2 the host is 500 by 250 px. The final rendering call uses the same
                    // size.
                    RenderHost renderHost = new RenderHost(250.0f * (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getDisplayMetrics().density, 125.0f * (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getDisplayMetrics().density);
                    RequestFactory chartBuilder = new RequestFactory((getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getDisplayMetrics().density);

                    // label width follows the longest amount
                    List<Coordinate> list = new ArrayList<>();
                    // Reset before the loop so an earlier history cannot widen the labels. Each
                    // amount's String.valueOf length can only raise it; for example, 1234.5 gives
                    // 6.
                    buildContent = 3;
                    for (CourseSession courseSession : history) {
                        // Each point carries the session, its amount formatted for labels, its
                        // time in milliseconds as x and its amount as a float y.
                        list.add(new Coordinate(courseSession, courseSession.getCours().format(Money2.EDITABLE_AMOUNT_FORMATTER), courseSession.getDate().getTimeInMillis(), (float) courseSession.getCours().getAmount()));
                        buildContent = Math.max(buildContent, String.valueOf(courseSession.getCours().getAmount()).length());
                    }

                    ErrorSink.ChartData pointSerie = new ErrorSink.ChartData(list);
                    pointSerie.label = null;
                    pointSerie.suffix = null;

                    // The chart is built from this single series, with label and suffix cleared
                    // first.
                    chartModel = chartBuilder.createRequest(new ErrorSink.ChartData[]{pointSerie}, renderHost, false);

                    if (ChartLayout.instance == null) ChartLayout.instance = new ChartLayout();
                    // Label space is (3 × width + 4) × density. For width 6 at density 2 that is
                    // (18 + 4) × 2 = 44 px; the minimum width 3 gives 13 × density.
                    ChartLayout.instance.xLabelSpace = (3 * buildContent + 4) * (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getDisplayMetrics().density;

                    // include the current quote in the chart's vertical range
                    if (dayHistory != null) {
                        // The current quote also becomes the scroll offset. After minY and maxY
                        // are widened to include it, the shared layout is marked initialized and
                        // its layout is rerun.
                        float amount = (float) dayHistory.getCours().getAmount();
                        if (ChartLayout.instance == null) ChartLayout.instance = new ChartLayout();
                        ChartLayout.instance.scrollOffset = amount;

                        if (ChartLayout.instance == null) ChartLayout.instance = new ChartLayout();
                        ChartLayout.instance.minY = Math.min(ChartLayout.instance.minY, amount);

                        if (ChartLayout.instance == null) ChartLayout.instance = new ChartLayout();
                        ChartLayout.instance.maxY = Math.max(ChartLayout.instance.maxY, amount);

                        if (ChartLayout.instance == null) ChartLayout.instance = new ChartLayout();
                        ChartLayout.instance.initialized = true;

                        if (ChartLayout.instance == null) ChartLayout.instance = new ChartLayout();
                        ChartLayout.instance.layout();
                    }

                    SeriesAdapter request = chartModel;
                    // Draws the chart into the chart row's image at the same pixel size as the
                    // render host.
                    request.setBlurredImage(viewHolder.image, (BaseActivity) selector.fragment.getActivity(), (int) (250.0f * (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getDisplayMetrics().density), (int) (125.0f * (getActivity() != null ? getActivity().getResources() : BaseApplication.getInstance().getResources()).getDisplayMetrics().density));
                }
            });
        }
    }

    @Override
    public final void onError(WebServiceException error, WebServiceRequest request) {
        // The base handling runs for every failed request. Only a failed YesterdayRequest, the
        // intraday load, marks the chart row as failed, on the UI thread.
        super.onError(error, request);

        if (request instanceof YesterdayRequest) {
            if (getHostActivity() != null) {
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (viewHolder != null) {
                            viewHolder.showError();
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void refreshView() {

        // Disables the header's button, found by id in its view. Before the header has a view this
        // does nothing.
        if (infoSection != null && infoSection.getView() != null) {
            StyledButton button = infoSection.getView().findViewById(com.cic_prod.bad.R.id.button);
            button.setEnabled(false);
        }
    }

    @Override
    public final void refreshData() {

        // Re-enables the same header button that refreshView disables, under the same view check.
        if (infoSection != null && infoSection.getView() != null) {
            StyledButton button = infoSection.getView().findViewById(com.cic_prod.bad.R.id.button);
            button.setEnabled(true);
        }
    }

}
