package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.cic_prod.bad.R;

import java.util.LinkedHashMap;

/**
 * A list row displaying a financial summary (title, sub-title and amount).
 */
public final class HubSummaryRow extends RichItemView {
  /**
   * Makes sure the shared AppManager exists before anything in this row reads it.
   */
  public HubSummaryRow(Context context) {
    super(context);
    if (FragmentUtils.instance == null) {
      FragmentUtils.instance = new FragmentUtils();
    }
  }

  @Override public final int getLayoutResId() { return R.layout.hub_list_remise; }

  @Override public final void bindItem(Object item, PagingItem id) {
    if (item instanceof SummaryItem) {
      final SummaryItem sm = (SummaryItem) item;

      // A missing sub-title shows as "-" so the title line never stays empty.
      setTitle(sm.sousTitre != null ? sm.sousTitre : "-");
      setText(sm.titre);

      setAmount(sm.total);
      amountView.colorTextView(true, false);

      // Insertion order is kept, so lines follow info 1, 2, 3. A repeated label keeps its first
      // position but takes the later value.
      final LinkedHashMap<String, String> additionalInfo = new LinkedHashMap<>();

      addNonEmpty(sm.infoLib1, sm.infoVal1, additionalInfo);
      addNonEmpty(sm.infoLib2, sm.infoVal2, additionalInfo);
      addNonEmpty(sm.infoLib3, sm.infoVal3, additionalInfo);

      String infoLibs = null;
      String infoValues = null;

      // One line per entry: labels in the important subtitle, values in the subtitle.
      for (final String libelle : additionalInfo.keySet()) {
        // The first entry starts from "" so there is no leading newline, e.g. "A" then "B" gives
        // "A\nB". With no entries both strings stay null.
        infoLibs = (infoLibs == null ? "" : infoLibs + "\n") + libelle;
        infoValues = (infoValues == null ? "" : infoValues + "\n") + additionalInfo.get(libelle);
      }

      setImportantSubtitle(infoLibs);
      setSubtitle(infoValues);
    }
  } // afi

  /** Adds the pair to the map unless both are empty, replacing nulls with empty strings. */
  private static void addNonEmpty(String key, String value, LinkedHashMap<String, String> map) {
    // A pair is dropped only when both sides are empty. A pair with one side missing is kept with
    // "" on that side.
    if (TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) { return; /* don't care */ }
    map.put(key == null ? "" : key, value == null ? "" : value);
  }
} // HubSummaryRow
