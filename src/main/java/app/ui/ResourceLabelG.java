/*
 * Supplies BaseCurrencyFormatter with its currency pattern from string resource label52.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class ResourceLabelG extends BaseCurrencyFormatter
{
   @Override
    public final String currencyPattern()
   {
      String s = EIApplication.instance.getString(R.string.label52);
      return s;
   }
}
