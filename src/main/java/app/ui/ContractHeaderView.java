package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cic_prod.bad.R;

public final class ContractHeaderView extends BaseHeaderItem {
  public ContractHeaderView(Context context, HeaderMode mode) {
    super(context);
    this.mode = mode;

    setContentView(R.layout.common_list_header);
  }

  private HeaderMode mode;

  @Override public final void bindItem(Object item, PagingItem id) {
    final HeaderMode currentMode = mode;
    SessionHolder.getInstance();
    final String codPrd = SessionHolder.getProfile().getCod_prd();
    final String numPropre = SessionHolder.getProfile().getNum_pol();
    final String l = SessionHolder.getProfile().getLibctr();
    final ClientRecord tier = SessionHolder.getProfile().getTier();

    ((TextView) findViewById(R.id.list_header_line1)).setText(codPrd + numPropre);
    ((TextView) findViewById(R.id.list_header_line3)).setText(String.format("%s %s %s", tier.getTit(), tier.getPrn(), tier.getNom()));

    final TextView libctr = findViewById(R.id.list_header_line2);
    if (currentMode == HeaderMode.DEFAULT) {
      libctr.setText(l);
    } else {
      String libfl = SessionHolder.getSettings().getLibfml();

      // The formula label must be non-null; trim() makes a whitespace-only label count as blank.
      if (TextUtils.isEmpty(libfl.trim())) {
        // Hidden rather than emptied so the blank line takes no space in the header.
        libctr.setVisibility(View.GONE);
      } else {
        libctr.setText("Formule" + " " + libfl);
        libctr.setVisibility(View.VISIBLE);
      }
    }
  } // afi

  public enum HeaderMode {
    DEFAULT,
    FORMULA
  }
}
