/*
 * An item that inflates the PFM rule form holder layout.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class PfmRuleFormItem extends BaseItem {
    public PfmRuleFormItem() {
        super(R.layout.re_molecule_pfm_rule_form_holder);
    }
}
