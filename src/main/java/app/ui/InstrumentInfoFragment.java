/*
 * Shows the detail of the selected security: a header with value rows, plus buy and sell buttons
 * when allowed. When the shared state's selectedIndex is 1, it first loads the security through an
 * IndexValueRequest. onDetailLoaded then marks the result detailed, stores it as the selected item
 * and fills the rows on the UI thread. Otherwise the rows are filled at once from the selected
 * item. A ValuationActivity host flagged with NetworkError skips the load, and onResume shows an
 * error dialog whose dismissal clears the flag. Button clicks build a TradeOrder and hand it to
 * openOrder.
 */
package app.ui;

import com.cic_prod.bad.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ei.preferences.NullPreferencesException;

import java.util.HashMap;

public class InstrumentInfoFragment extends BaseDetailFragment2 implements IndexValueListener {

  /**
   * Shared singleton whose selectedIndex chooses between loading the detail and filling rows from
   * the current selection.
   */
  private AlertFormState state = AlertFormState.getInstance();

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (state.selectedIndex == 1) {
      // The load is skipped only for a ValuationActivity host flagged with NetworkError; any other
      // host always loads.
      if (!(getHostActivity() instanceof ValuationActivity) || !getHostActivity().getIntent().getBooleanExtra("NetworkError", false)) {
        loadDetail();
      }
    } else {
      fillRows();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (getHostActivity() instanceof ValuationActivity && getHostActivity().getIntent().getBooleanExtra("NetworkError", false)) {

      BaseDialog dialog = this.createMessage(getActivity() != null ? getActivity().getResources().getString(
          R.string.network_error) : EIApplication.instance.getResources().getString(R.string.network_error));
      // Dismissing the dialog resets NetworkError on the host's intent, so later resumes stop
      // showing it and the next creation loads again.
      dialog.dismissListener = new DialogCallback() {
        @Override
        public final void onDialogEvent(BaseDialog type) {
          ((BaseActivity) selector.fragment.getActivity()).getIntent().putExtra("NetworkError", false);
        }
      };
    }
  }

  public final void fillRows() {
    // With no selected item, nothing is added to the screen.
    final ListedSecurity alert = AlertFormState.getSelectedItem();
    if (alert != null) {
      // Every value row becomes a child of this header, and the header is added once, after all
      // children are attached.
      final BrokerageHeaderDetailElement header = new BrokerageHeaderDetailElement(alert.name, alert.isinCode, null);

      // Nominal text precedence: nominal_amount when flag_nominal_amount is set, else the OPCVM
      // amount, else toStringNominal. A null nominal shows the brokerage_none text.
      if (alert.nominal != null) {
        if (alert.flag_nominal_amount) {
          addInfoRow(header,
              getActivity() != null ? getActivity().getResources().getString(R.string.nominal_amount) : EIApplication.instance.getResources().getString(R.string.nominal_amount),
              alert.nominal_amount.format(Money2.UNSIGNED_AMOUNT_FORMATTER));
        } else if (alert.nominal.isOPCVM()) {
          addInfoRow(header, getActivity() != null ? getActivity().getResources().getString(R.string.portfolio_nominal) : EIApplication.instance.getResources().getString(R.string.portfolio_nominal),
              alert.nominal.getAmountOPCVM());
        } else {
          addInfoRow(header, getActivity() != null ? getActivity().getResources().getString(R.string.portfolio_nominal) : EIApplication.instance.getResources().getString(R.string.portfolio_nominal),
              alert.nominal.toStringNominal());
        }
      } else {
        addInfoRow(header, getActivity() != null ? getActivity().getResources().getString(R.string.portfolio_nominal) : EIApplication.instance.getResources().getString(R.string.portfolio_nominal),
            getActivity() != null ? getActivity().getResources().getString(R.string.brokerage_none) : EIApplication.instance.getResources().getString(R.string.brokerage_none));
      }

      // A non-null last_quote_nd is shown verbatim. Otherwise last_quote and its currency are
      // formatted as Money2 with DefaultAmountFormatter and then passed through QuoteFormatter.
      final String price = alert.last_quote_nd == null ? QuoteFormatter.Companion.format(new Money2(alert.last_quote, alert.last_quote_currency).format(new DefaultAmountFormatter())) : alert.last_quote_nd;
      addInfoRow(header, getActivity() != null ? getActivity().getResources().getString(R.string.brokerage_quote) : EIApplication.instance.getResources().getString(
          R.string.brokerage_quote), price);

      // SRD securities show only the nominal and quote rows. Variation, cost price, values, P/L
      // and deposit place are all skipped.
      if (!alert.isSRD) {
        if (alert.day_before_variation != null) {
          int variationColorId;
          // Positive values are blue, zero is dark gray and negative is red. The P/L row below
          // uses the same rule.
          if (alert.day_before_variation.isPositive()) {
            variationColorId = R.color.brokerage_blue;
          } else if (alert.day_before_variation.isEqualToZero()) {
            variationColorId = R.color.dark_gray;
          } else {
            variationColorId = R.color.red;
          }
          // Built directly rather than through addInfoRow, which always passes a null color.
          BrokerageItemValue subtitle = new BrokerageItemValue(getActivity() != null ? getActivity().getResources().getString(
              R.string.brokerage_day_variation) : EIApplication.instance.getResources().getString(R.string.brokerage_day_variation), alert.day_before_variation.toString(),
              variationColorId, true);
          header.children.add(subtitle);
        } else {
          addInfoRow(header, getActivity() != null ? getActivity().getResources().getString(R.string.brokerage_day_variation) : EIApplication.instance.getResources().getString(
              R.string.brokerage_day_variation),
              getActivity() != null ? getActivity().getResources().getString(R.string.brokerage_none) : EIApplication.instance.getResources().getString(R.string.brokerage_none));
        }

        if (alert.unit_cost_price != null) {
          addInfoRow(header,
              getActivity() != null ? getActivity().getResources().getString(R.string.brokerage_unit_cost_price) : EIApplication.instance.getResources().getString(
                  R.string.brokerage_unit_cost_price),
              QuoteFormatter.Companion.format(alert.unit_cost_price.format(new DefaultAmountFormatter())));
        } else {
          addInfoRow(header, getActivity() != null ? getActivity().getResources().getString(R.string.brokerage_unit_cost_price) : EIApplication.instance.getResources().getString(
              R.string.brokerage_unit_cost_price),
              getActivity() != null ? getActivity().getResources().getString(R.string.brokerage_none) : EIApplication.instance.getResources().getString(R.string.brokerage_none));
        }

        // The EUR value is formatted with the spaced-symbol formatter, and the text "0,00 null" in
        // the result is shown as ND.
        if (alert.value_in_eur != null) {
          addInfoRow(header, getActivity() != null ? getActivity().getResources().getString(R.string.value_in_eur) : EIApplication.instance.getResources().getString(
              R.string.value_in_eur),
              AmountFormatHelper.formatSignedAmount(alert.value_in_eur, Money2.UNSIGNED_SPACED_SYMBOL_AMOUNT_FORMATTER).replace("0,00 null", "ND"));
        } else {
          addInfoRow(header, getActivity() != null ? getActivity().getResources().getString(R.string.value_in_eur) : EIApplication.instance.getResources().getString(
              R.string.value_in_eur),
              getActivity() != null ? getActivity().getResources().getString(R.string.brokerage_none) : EIApplication.instance.getResources().getString(R.string.brokerage_none));
        }

        if (alert.value_in_prct != null) {
          addInfoRow(header, getActivity() != null ? getActivity().getResources().getString(R.string.value_in_prct) : EIApplication.instance.getResources().getString(
              R.string.value_in_prct),
              QuoteFormatter.Companion.format(alert.value_in_prct.toStringNoSign()));
        } else {
          addInfoRow(header, getActivity() != null ? getActivity().getResources().getString(R.string.value_in_prct) : EIApplication.instance.getResources().getString(
              R.string.value_in_prct),
              getActivity() != null ? getActivity().getResources().getString(R.string.brokerage_none) : EIApplication.instance.getResources().getString(R.string.brokerage_none));
        }

        if (alert.gain_lost_eur != null) {
          int plColorId;
          if (alert.gain_lost_eur.isPositive()) {
            plColorId = R.color.brokerage_blue;
          } else if (alert.gain_lost_eur.isEqualToZero()) {
            plColorId = R.color.dark_gray;
          } else {
            plColorId = R.color.red;
          }
          // For an amount text A and percentage text P this gives "A (P)". gain_lost_prct must be
          // non-null whenever gain_lost_eur is.
          final String pl = QuoteFormatter.Companion.format(alert.gain_lost_eur.getAmount()) + " (" + alert.gain_lost_prct.toString() + ")";
          BrokerageItemValue subtitle = new BrokerageItemValue(getActivity() != null ? getActivity().getResources().getString(
              R.string.brokerage_pl) : EIApplication.instance.getResources().getString(R.string.brokerage_pl), pl, plColorId, true);
          header.children.add(subtitle);
        } else {
          addInfoRow(header, getActivity() != null ? getActivity().getResources().getString(R.string.brokerage_pl) : EIApplication.instance.getResources().getString(
              R.string.brokerage_pl),
              getActivity() != null ? getActivity().getResources().getString(R.string.brokerage_none) : EIApplication.instance.getResources().getString(R.string.brokerage_none));
        }

        // The deposit place row is added only for a non-empty value, and it has no placeholder and
        // no color.
        if (alert.deposit_place != null && alert.deposit_place.length() != 0) {
          BrokerageItemValue subtitle = new BrokerageItemValue(getActivity() != null ? getActivity().getResources().getString(
              R.string.brokerage_deposit_place) : EIApplication.instance.getResources().getString(R.string.brokerage_deposit_place),
              alert.deposit_place, null, false);
          header.children.add(subtitle);
        }
      }
      addMainItem((header));

      // Each button needs its own security flag plus the create-order feature. The sell button is
      // added before the buy button.
      if (alert.flag_sell && FeatureFlags.hasFeature(Feature.BROKERAGE_CREATE_ORDER)) {
        final BaseRow sell = new TextException(
            getActivity() != null ? getActivity().getResources().getString(R.string.brokerage_sell) : EIApplication.instance.getResources().getString(R.string.brokerage_sell));
        sell.setClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            // Reads the selected item at click time rather than the captured alert, so a later
            // selection change affects the order. "V" is the direction used by the sell button.
            final TradeOrder detail = new TradeOrder(
                AlertFormState.getSelectedItem().isinCode,
                AlertFormState.getSelectedItem().trading_place,
                AlertFormState.getSelectedItem().name,
                "V");
            openOrder(detail);
          }
        });
        addHeaderItem(sell);
      }
      if (alert.flag_buy && FeatureFlags.hasFeature(Feature.BROKERAGE_CREATE_ORDER)) {
        final BaseRow buy = new TextException(
            getActivity() != null ? getActivity().getResources().getString(R.string.brokerage_buy) : EIApplication.instance.getResources().getString(R.string.brokerage_buy));
        buy.setClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            // Same construction as the sell button, with direction "A".
            final TradeOrder detail = new TradeOrder(
                AlertFormState.getSelectedItem().isinCode,
                AlertFormState.getSelectedItem().trading_place,
                AlertFormState.getSelectedItem().name,
                "A");

            openOrder(detail);
          }
        });
        addHeaderItem(buy);
      }
    }
  }

  /**
   * Opens the order entry, through the SPID web flow when that feature is enabled.
   */
  protected final void openOrder(TradeOrder detail) {
    // The order is stored in shared state before either route opens, so the next screen can read
    // it.
    AlertFormState.setDetail(detail);

    if (FeatureTabView.utils.containsFeature("SPID_BROKERAGE_ORDER_MARKET")) {

      final HashMap<String, Object> url_arguments = new HashMap<>();
      url_arguments.put("CodPlcCot", detail.tradingPlace);
      url_arguments.put("CodVal", detail.isinCode);
      url_arguments.put("SecurityAccount", detail.account_name);
      url_arguments.put("Sens", detail.direction);

      startActivity(SpidLoadingActivity3.intentFor(getActivity() != null
          ? getActivity()
          : EIApplication.instance, new LinkItem(EIApplication.instance.getString(R.string.brokerage_spid_sell_url),
          LinkItem.LinkType.RELATIVE,
          WebServiceRequest.HttpMethod.POST,
          url_arguments)));
    } else {
      startActivity(new Intent(getActivity(), RouterActivity.class));
    }
  }

  @Override
  public final boolean isExclusive() {
    return true;
  }

  private void loadDetail() {
    try {
      getEuActivity();
      // Needs AlertFormState's detail to be set already, since its ISIN and trading place are
      // sent. The result returns to onDetailLoaded through this fragment as listener.
      String orderByValue = (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources())
          .getString(R.string.index_value_url);
      IndexValueRequest request = new IndexValueRequest(orderByValue,
          AlertFormState.getDetail().isinCode,
          AlertFormState.getDetail().tradingPlace, "", this);

      this.register(request);
    } catch (NullPreferencesException ignored) {}
  }

  @Override
  public final void onDetailLoaded(final ListedSecurity detail) {
    // Marking it detailed lets InstrumentDetailFragment build its rows at once from the same
    // selected item instead of waiting.
    detail.isDetailed = true;
    AlertFormState.setSelectedItem(detail);
    if (getHostActivity() != null) {
      // The selected item is updated even when there is no host, but rows are filled only with
      // one.
      getHostActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          fillRows();
        }
      });
    }
  }

  @Override
  public final void addInfoRow(BaseRow parent, String title, String subtitle) {
    BrokerageItemValue row = new BrokerageItemValue(title, subtitle, null, true);
    parent.children.add(row);
  }
}
