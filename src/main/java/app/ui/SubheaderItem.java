/*
 * Subheader row on the list subheader layout that points the base row's value id at R.id.value and
 * its description id at the androidx.media title id.
 */
package app.ui;

import com.cic_prod.bad.R;

/**
 * List subheader with a title and a value.
 */
public final class SubheaderItem extends BaseRow {

    public SubheaderItem(String title, String description) {
        super(title, description, R.layout.re_molecule_list_subheader);

    }

    @Override
    public final int getValueId() {
        return R.id.value;
    }

    @Override
    public final int getDescriptionId() {
        return androidx.media.R.id.title;
    }
}
