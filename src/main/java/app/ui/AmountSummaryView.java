package app.ui;

import android.content.Context;

/**
 * Affiche un ListItem permettant d'afficher un intitulé, un montant et un taux.
 */
public final class AmountSummaryView extends RichItemView {
  public AmountSummaryView(Context context) { super(context); }

  @Override public final void bindItem(Object item, PagingItem id) {
    if (item instanceof PortfolioPosition) {
      final PortfolioPosition pp = (PortfolioPosition) item;
      setTitle(pp.securityNumber);

      // Rate and amount are set only when present. A missing one clears the previous text in the
      // reused row.
      if (pp.value_in_prct != null) {
        setImportantSubtitle(pp.value_in_prct.format(Rate.WITHOUT_PLUS_SIGN_FORMATTER));
      } else {
        setImportantSubtitle(null);
      }

      if (pp.value_in_eur != null) {
        setAmount(pp.value_in_eur.format(Money2.UNSIGNED_AMOUNT_FORMATTER));
      } else {
        setAmount((CharSequence) null);
      }
    }
  }
}
