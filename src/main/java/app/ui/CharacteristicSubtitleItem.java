/*
 * Element item on the characteristic subtitle layout, built with only the given title set.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class CharacteristicSubtitleItem extends BaseElementItem {

    public CharacteristicSubtitleItem(String title) {
        super(R.layout.re_molecule_characteristic_subtitle, null, title, null, null);
    }
}
