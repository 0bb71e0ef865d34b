/*
 * Shimmer row for operation details. After inflation it switches to the card layout when the
 * operation has a non-blank card id, and it always reveals the date icon.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class OperationDetailsShimmerCell extends BaseItem {
    private final PfmOperation card;

    public OperationDetailsShimmerCell(PfmOperation card) {
        super(com.cic_prod.bad.R.layout.re_molecule_pfm_operation_details_shimmer);
        this.card = card;
    }

    @Override
    public final View inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = super.inflate(inflater, parent);
        CharSequence cardId = card.getCardId();
        if (cardId != null && !StringUtils.isBlank(cardId)) {
            CellViews.applyCardLayout(view);
        }
        View dateIcon = view.findViewById(com.cic_prod.bad.R.id.date_icon);
        // The layout must contain date_icon; otherwise findViewById returns null and this call
        // throws.
        dateIcon.setVisibility(View.VISIBLE);
        return view;
    }
}
