/*
 * Shows a read-only summary of a pending trade order stored in AlertFormState and lets the user
 * send, modify or cancel it. onActivityCreated adds the rows in a fixed order: an optional error
 * banner, a heading chosen by direction, then the security, trading place, modality with its limit
 * amounts, market and validity. Then come the current alert's details and the optional cash
 * account and estimated net amount. onSubmit builds an OrderRequest from the stored detail, but
 * only when order creation is enabled as a feature. Its outcome arrives in onDetail, which on
 * success stores the returned order, saves the notification choice, shows a confirmation and swaps
 * the buttons through ShowDetailButtonTask. Connection failures return to a quote or valuation
 * screen, chosen by the session's selected position.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;
import com.ei.webservice.exceptions.ConnectionException;
import com.ei.webservice.exceptions.WebServiceException;

public class OrderDetailFragment extends CompatFormFragment implements DetailCallback {


    //#region Fields

    private AlertFormState session;
    /**
     * Taken from AlertFormState in onActivityCreated and replaced by the returned order in
     * onDetail; the info menu reads its disclaimer.
     */
    @RuntimeMarker
    private TradeOrder order;

    //#endregion

    //#region Constructors

    public OrderDetailFragment() {
        session = AlertFormState.getInstance();
    }

    //#endregion

    //#region Methods

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The info action is consumed only when a non-blank disclaimer exists; otherwise the event
        // goes to the superclass.
        if (item.getItemId() == R.id.action_info && order != null && order.disclamer != null && order.disclamer.trim().length() != 0) {
            MessageDialogFragment dialog = AppDialogFactory.DialogPresets.messageDialog(null, order.disclamer.toString());
            delegate.presentTask(dialog);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The detail is expected to be in AlertFormState before this screen is created, since its
        // fields are read directly below.
        order = AlertFormState.getDetail();

        if (!TextUtils.isEmpty(order.error)) {
            this.addItem(new MessageIconItem(order.error, getResources().getDrawable(R.drawable.re_ic_error)));
        }

        // Direction "A" selects one heading and any other value, null included, selects the other.
        if ("A".equals(order.direction)) {
            this.addItem(new SubheaderItem((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821767), null));
        } else {
            this.addItem(new SubheaderItem((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821854), null));
        }

        // Nominal-amount orders show the unsigned formatted amount in place of the quantity; in
        // both cases the line is that value, the label and the ISIN code joined by single spaces,
        // then title-cased.
        if (order.flag_nominal_amount) {

            String label = new StringBuilder().append(order.nominal_amount.format(Money2.UNSIGNED_AMOUNT_FORMATTER)).append(" ").append(order.label).append(" ").append(order.isinCode).toString();

            this.addItem(new BrokerageItemValue((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821832), TextFormatKt.toTitleCase(label), null, true));
        } else {

            String libelle = new StringBuilder().append(order.quantity).append(" ").append(order.label).append(" ").append(order.isinCode).toString();

            this.addItem(new BrokerageItemValue((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821832), TextFormatKt.toTitleCase(libelle), null, true));
        }

        this.addItem(new BrokerageItemValue((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821824), TextFormatKt.toTitleCase(order.tradingPlaceLabel), null, true));
        this.addItem(new BrokerageItemValue((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821804), getModalityLabel(order), null, true));
        this.addItem(new BrokerageItemValue((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821821), getMarketLabel(order), null, true));
        // Validity is shown as a numeric day, month and year date.
        this.addItem(new BrokerageItemValue((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821839), order.validity.format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER), null, false));
        this.addItem(new SubheaderItem((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821840), null));
        // The current alert's title-cased name and its display value form one row under their own
        // heading.
        this.addItem(new BrokerageItemValue(TextFormatKt.toTitleCase(AlertFormState.getCurrentAlert().name), AlertFormState.getCurrentAlert().display, null, false));
        // The cash account heading and row appear only when a raw value exists, and the estimated
        // net amount only when it is non-null.
        if (order.cashAccount != null && order.cashAccount.getRawValue() != null) {
            this.addItem(new SubheaderItem((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821782), null));
            this.addItem(new BrokerageItemValue(order.cashAccount.getRawValue(), null, null, false));
        }
        if (order.estimatedNetAmount != null) {
            this.addItem(new SubheaderItem((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821830), null));
            this.addItem(new BrokerageItemValue(order.estimatedNetAmount.toStringDecimal(), null, null, false));
        }

        this.addButtons(R.layout.re_element_formitem_button_holder, R.layout.re_element_formitem_button_cancel, R.id.lisa_button, (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131822058), (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131822034), (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131822044));
    }

    @Override
    public final void onAction(FieldAction action) {
        // MODIFY finishes the host activity to return to the previous screen. CANCEL starts
        // BourseActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears the screens above an existing
        // instance.
        if (action == FieldAction.MODIFY) {
            if (getHostActivity() != null) {
                getHostActivity().finish();
            }
        } else if (action == FieldAction.CANCEL) {
            final Intent intent = new Intent(getHostActivity(), BourseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Returns the label of the first listMarket entry whose value equals the order's market, or an
     * empty string when none matches; equals is called on g.market, so it must be non-null.
     */
    private static String getMarketLabel(TradeOrder g) {

        for (LabelledPosition labelledPosition : g.listMarket) {

            if (g.market.equals(labelledPosition.value)) {
                return labelledPosition.label;
            }
        }

        return "";
    }

    private String getModalityLabel(final TradeOrder g) {

        // The first entry whose value equals the order's modality supplies the base label; its
        // limit and stopLimit flags count as set only when they equal "1".
        for (LimitItem e : g.listModality) {
            if (g.modality.equals(e.value)) {
                String modalite = e.label;

                boolean limit = "1".equals(e.limit);
                boolean stoplimit = "1".equals(e.stopLimit);

                String stringId;
                // With both flags set, replaceFirst puts the limit amount into the first %@ and
                // replace puts the stop limit amount into every remaining one. For example, a
                // template with two markers, a limit of 10 and a stop limit of 9 yields the
                // markers 10 and 9 in that order.
                if (limit && stoplimit) {
                    stringId = (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821801);
                    modalite = new StringBuilder().append(modalite).append(" ").append(stringId.replaceFirst("%@", g.limit.getAmount()).replace("%@", g.stoplimit.getAmount())).toString();
                } else if (limit) {
                    stringId = (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821800);
                    modalite = new StringBuilder().append(modalite).append(" ").append(stringId.replace("%@", g.limit.getAmount())).toString();
                } else if (stoplimit) {
                    stringId = (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821800);
                    modalite = new StringBuilder().append(modalite).append(" ").append(stringId.replace("%@", g.stoplimit.getAmount())).toString();
                }

                // With neither flag set, the bare label is returned; when no entry matches, the
                // result is an empty string.
                return modalite;
            }
        }

        return "";
    }

    @Override
    public final void onDetail(TradeOrder g, String message, int httpCode, String code) {

        // Responses arriving after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }

        switch (httpCode) {
            case 0: {
                // Code 0 is success: the returned order replaces the stored detail, so later reads
                // of AlertFormState see it.
                AlertFormState.setDetail(g);
                order = g;

                // The notification choice is saved under ORDER_NOTIFICATION_CHOICE only when
                // session criteria exist; a NullPreferencesException just skips the save.
                if (session.criteria != null) {
                    try {
                        getPreferences();

                        PreferenceStore.setValue("ORDER_NOTIFICATION_CHOICE", session.criteria.notification.value);

                    }catch (NullPreferencesException ignored) {

                    }
                }

                // The first %@ becomes the order date in numeric day, month and year form, and
                // every later %@ becomes the order number.
                String str = (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821806)
                        .replaceFirst("%@", g.date.format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER))
                        .replace("%@", g.numberOrder);

                delegate.presentTask(AppDialogFactory.DialogPresets.messageDialog(null, str.toString()));
                if (this.getHostActivity() != null) {
                    // Swapping the buttons changes views, so it is posted to the host activity's
                    // UI thread.
                    this.getHostActivity().runOnUiThread(new ShowDetailButtonTask(this));
                }
                break;
            }
            default: {
                // Any other code shows the message supplied with the response as it is.
                delegate.presentTask(AppDialogFactory.DialogPresets.messageDialog(null, message.toString()));
                break;
            }
        }
    }

    @Override
    public final void onError(WebServiceException exception, WebServiceRequest request) {
        if (exception instanceof ConnectionException) {
            // On a connection failure, position 2 reopens the quote detail and position 1 the
            // valuation screen, each with a NetworkError extra of true; any other position does
            // nothing.
            if (session.selectedPosition == 0x2) {
                final Intent intent = new Intent(getHostActivity(), QuoteDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("NetworkError", true);
                startActivity(intent);
            } else if (session.selectedPosition == 0x1) {
                final Intent intent = new Intent(getHostActivity(), ValuationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("NetworkError", true);
                startActivity(intent);
            }
        } else {
            // Every other kind of failure is left to the superclass handling.
            super.onError(exception, request);
        }
    }

    @Override
    public final MessageDialogFragment createMessage(final CharSequence message) {
        // Presents a title-less message dialog through the delegate and returns it cast to
        // MessageDialogFragment.
        return (MessageDialogFragment) delegate.presentTask(AppDialogFactory.DialogPresets.messageDialog(null, message.toString()));
    }

    @Override
    public final void onSubmit() {


        // When the order creation feature is off, submitting does nothing.
        if (FeatureFlags.hasFeature(Feature.BROKERAGE_CREATE_ORDER)) {
            try {
                getPreferences();
                String id = (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821893);
                TradeOrder g = AlertFormState.getDetail();
                final String service = "2";
                // The request is built from the detail in AlertFormState, with the fixed service
                // code "2" and the validity written as yyyyMMdd.
                OrderRequest request = new OrderRequest(id, g.securityAccount, g.isinCode, g.tradingPlace, service, g.direction, g.modality, g.quantity.getAmount(), g.limit.getAmount(), g.stoplimit.getAmount(), g.market, g.validity.toString("yyyyMMdd"), g.notification, g.forcing, this);
                // Registered under id 39 with this fragment as callback, so the reply arrives in
                // onDetail.
                registerWithId(request, 39);

            } catch (NullPreferencesException e) {
                // Without available preferences, a default error message is shown and no request
                // is sent.
                createMessage((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(R.string.global_error_message_default));
            }
        }
    }

    @Override
    public final String getTitle2() {
        return (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821779);
    }

    @Override
    public final int getMenuResource() {
        return 2131623939;
    }

    //#endregion
}
