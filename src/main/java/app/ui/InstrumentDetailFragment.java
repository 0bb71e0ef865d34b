/*
 * Resolves the instrument shown by the subclass's rows and defers building them until the
 * instrument is detailed. On creation, an undetailed instrument makes the fragment register under
 * IndexValueRequest's class name and wait. onDetached with that name re-reads the instrument and
 * rebuilds on the UI thread. A detailed instrument is built immediately, and a missing one goes
 * through requestDetail. The protected pending fields hold rows that flushPending removes from the
 * screen.
 */
package app.ui;

import com.cic_prod.bad.R;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Vector;

/**
 * The instrument comes from BrokerageState.instance when the intent has "isIndice" set, and from
 * AlertFormState's selected item otherwise.
 */
public abstract class InstrumentDetailFragment extends BaseDetailFragment2 implements ListenerRegistry.AttachListener {

  /**
   * Rows already placed on screen that flushPending removes and forgets; subclasses fill these.
   */
  protected final Vector<BaseRow> pendingRows = new Vector<>();
  protected BrokerageButton pendingHeader = null;
  protected BrokerageButton pendingFooter = null;
  protected FootnoteRow pendingBanner = null;
  protected ListedSecurity instrument;
  /**
   * When true, onDetached marks the reloaded instrument with flag_real_time "1" before rebuilding.
   */
  public boolean realTimeEnabled = false;

  public InstrumentDetailFragment() {
    AlertFormState.getInstance();
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (getHostActivity().getIntent().getBooleanExtra("isIndice", false)) {
      // Creates the shared state on first use so its listener can be read; the instrument may
      // still be null.
      if (BrokerageState.instance == null) {
        BrokerageState.instance = new BrokerageState();
      }
      instrument = BrokerageState.instance.listener;
    } else {
      instrument = AlertFormState.getSelectedItem();
    }

    if (instrument != null && !instrument.isDetailed) {
      ListenerRegistry.addListener(IndexValueRequest.class.getName(), this);
    } else {
      if (instrument != null) {
        buildRows();
      } else {
        requestDetail();
      }
    }
  }

  @Override
  public final boolean isExclusive() {
    return true;
  }

  @Override
  public void onDestroy() {
    // Unregisters before the superclass tears down, so no callback reaches a destroyed fragment.
    ListenerRegistry.removeListener(IndexValueRequest.class.getName(), this);
    super.onDestroy();
  }

  public abstract void buildRows();

  /**
   * No instrument yet: waits, as for an undetailed one, for the host's IndexValueRequest
   * (QuoteDetailActivity loads the security); onDetached then reads it and builds the rows.
   */
  protected void requestDetail() {
    ListenerRegistry.addListener(IndexValueRequest.class.getName(), this);
  }

  @Override
  public final void addInfoRow(BaseRow parent, String title, String subtitle) {
    BrokerageItemValue row = new BrokerageItemValue(title, subtitle, null, true);
    parent.children.add(row);
  }

  public final void flushPending() {
    if (pendingRows != null && !pendingRows.isEmpty()) {
      // Iterates over an array copy, because removing from the Vector while iterating it directly
      // would throw ConcurrentModificationException.
      for (BaseRow pendingRow : pendingRows.toArray(new BaseRow[0])) {
        removeMainItem(pendingRow);
        pendingRows.remove(pendingRow);
      }
    }

    if (pendingHeader != null) {
      removeHeaderItem(pendingHeader);
      pendingHeader = null;
    }

    if (pendingFooter != null) {
      // The footer is removed through removeHeaderItem, the same call used for the header.
      removeHeaderItem(pendingFooter);
      pendingFooter = null;
    }

    if (pendingBanner != null) {
      removeOverlay(pendingBanner);
      pendingBanner = null;
    }
  }

  @Override
  public final void onDetached(final Object initiator) {
    // Only this exact class-name string is handled; other initiators are ignored.
    boolean isTargetedRequest = initiator.equals(IndexValueRequest.class.getName());

    if (isTargetedRequest) {
      // Without a host activity, the instrument keeps its previous value.
      if (getHostActivity() != null) {
        if (getHostActivity().getIntent().getBooleanExtra("isIndice", false)) {
          if (BrokerageState.instance == null) {
            BrokerageState.instance = new BrokerageState();
          }
          instrument = BrokerageState.instance.listener;
        } else {
          instrument = AlertFormState.getSelectedItem();
        }
      }

      if (realTimeEnabled) {
        instrument.flag_real_time = "1";
      }

      if (getActivity() != null) {
        // Content is shown and rebuilt on the UI thread, and nothing happens while the fragment
        // has no activity.
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            showContent();
            buildRows();
          }
        });
      }
    }
  }

  /**
   * Opens the order entry, through the SPID web flow when that feature is enabled.
   */
  protected final void openOrder(TradeOrder detail) {
    AlertFormState.setDetail(detail);

    if (FeatureTabView.utils.containsFeature("SPID_BROKERAGE_ORDER_MARKET")) {

      // These keys carry the trading place, ISIN, account name and direction to the POST request.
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
}
