/*
 * Non-clickable row that fills the hub_file_detail layout from the AccountInfo in
 * FragmentUtils.instance.adapter, creating the FragmentUtils instance on demand. bindViews writes
 * the type, name, amount and receipt date, an operation-count sentence, the test-mode flag as
 * "Oui" or "Non" and the IBAN. It then shows or hides the optional rows: the two execution dates
 * only when showDates is set and the value is non-empty, the out-of-scope notice only for
 * out-of-scope accounts, and each of the four labels only when non-empty. The optional rows are
 * only ever hidden here, never made visible again.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.cic_prod.bad.R;

/**
 * Displays some detailed informations about a holder (file).
 *
 * It basically displays almost all fields of a AccountInfo.
 */
public final class FileDetailView extends BaseRow {
  /**
   * Set once by the constructor; it decides whether the execution-date rows may be shown.
   */
  private boolean showDates = false;
  public FileDetailView(boolean showDates) {
    super(null, null, R.layout.hub_file_detail);
    this.showDates = showDates;
    super.setClickable(false);
  }

  /**
   * The argument is ignored and false is always passed on, so the row can never become clickable.
   */
  @Override public final void setClickable(boolean clickable) { super.setClickable(false); }

  @Override public final void bindViews() {
    if (FragmentUtils.instance == null) {
      FragmentUtils.instance = new FragmentUtils();
    }
    final AccountInfo data = FragmentUtils.instance.adapter;

    // With no adapter data, the views are left untouched.
    if (null != data) {
      ((TextView) itemView.findViewById(R.id.type)).setText(data.getLibNature());
      ((TextView) itemView.findViewById(R.id.name)).setText(data.getLibEta());
      ((TextView) itemView.findViewById(R.id.amount)).setText(data.getMntTotalAff());
      ((TextView) itemView.findViewById(R.id.number)).setText(data.getDatRecAff());

      final TextView operation = itemView.findViewById(R.id.operation);
      // A count of 0 or 1 takes the singular string and anything higher takes the plural; the
      // "total" placeholder then receives the count, so 3 gives the plural text with 3 filled in.
      String string = data.getNbOpe() <= 1 ? MainApplication.instance.getText(R.string.hub_numb_operation).toString() : MainApplication.instance.getText(R.string.hub_numb_operations).toString();
      string = new StringFormatter(string).put("total", data.getNbOpe()).format().toString();
      operation.setVisibility(View.VISIBLE);
      operation.setText(string);

      final View rowDateExe = itemView.findViewById(R.id.rowDateExe);
      // The row is hidden when dates are off or the value is null or empty; the date text is set
      // only in the shown case.
      if (showDates && (null != data.getDatExeAff()) && !(data.getDatExeAff().equals(""))) {
        ((TextView) itemView.findViewById(R.id.hub_inf_val_date_exe)).setText(data.getDatExeAff());
      } else {
        rowDateExe.setVisibility(View.GONE);
      }

      final View rowDateExeF = itemView.findViewById(R.id.rowDateForcee);
      if (showDates && (null != data.getDatExeFinAff()) && !(data.getDatExeFinAff().equals(""))) {
        ((TextView) itemView.findViewById(R.id.hub_inf_val_date_exe_f)).setText(data.getDatExeFinAff());
      } else {
        rowDateExeF.setVisibility(View.GONE);
      }

      ((TextView) itemView.findViewById(R.id.hub_inf_val_force)).setText(data.isIsModTest() ? "Oui" : "Non");
      ((TextView) itemView.findViewById(R.id.hub_inf_val_compte)).setText(data.getIban());

      final TextView horsPer = itemView.findViewById(R.id.hub_inf_hors_per);
      // The notice text is set only for accounts outside the scope; in-scope accounts hide it.
      if (!data.isPerCompte()) {
        horsPer.setText("Compte hors p\u00e9rim\u00e8tre");
      } else {
        horsPer.setVisibility(View.GONE);
      }

      final TextView lib0 = itemView.findViewById(R.id.hub_inf_lib0);
      if ((null != data.getLibEta0()) && !(data.getLibEta0().equals(""))) {
        lib0.setText(data.getLibEta0());
      } else {
        lib0.setVisibility(View.GONE);
      }

      final TextView lib1 = itemView.findViewById(R.id.hub_inf_lib1);
      if ((null != data.getLibEta1()) && !(data.getLibEta1().equals(""))) {
        lib1.setText(data.getLibEta1());
      } else {
        lib1.setVisibility(View.GONE);
      }

      final TextView lib2 = itemView.findViewById(R.id.hub_inf_lib2);
      if ((null != data.getLibEta2()) && !(data.getLibEta2().equals(""))) {
        lib2.setText(data.getLibEta2());
      } else {
        lib2.setVisibility(View.GONE);
      }

      final TextView lib3 = itemView.findViewById(R.id.hub_inf_lib3);
      if ((null != data.getLibEta3()) && !(data.getLibEta3().equals(""))) {
        lib3.setText(data.getLibEta3());

        // Files in the "RA" state get a dedicated text style.
        if (null != data.getEtat() && data.getEtat().equals("RA")) {
          lib3.setTextAppearance(lib3.getContext(), R.style.C10CB3);
        }
      } else {
        lib3.setVisibility(View.GONE);
      }
    }
  } // fillView
}
