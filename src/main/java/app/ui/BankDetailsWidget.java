/*
 * Shows a bank account's details as four columns: bank, branch, account number and key. Each
 * column is a child view that holds a title text and a value text. Each column is described by a
 * pair of its view id and a map from child text id to string. inflate walks these specs in order,
 * sets each column's LinearLayout weight from its longest string, then writes every text through
 * ViewHelpers.setTextOrHide.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class BankDetailsWidget extends BaseItem {
    private final Rib bankDetails;

    public BankDetailsWidget(Rib bankDetails) {
        super(com.cic_prod.bad.R.layout.re_molecule_ribiban);
        this.bankDetails = bankDetails;
    }

    @Override
    public final View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = super.inflate(layoutInflater, viewGroup);
        Integer valueOf = Integer.valueOf(androidx.media.R.id.title);
        inflate.getContext();
        // Each spec pairs a column id with an ordered Kotlin map: the fixed caption under the
        // title id, then the bank code under the value id. The other three columns repeat this
        // shape.
        Pair bankColumn = new Pair(Integer.valueOf(com.cic_prod.bad.R.id.bank), MapsKt.mapOf(new Pair(valueOf, "Banque"), new Pair(Integer.valueOf(com.cic_prod.bad.R.id.value), this.bankDetails.getBankCode())));
        Integer valueOf2 = Integer.valueOf(androidx.media.R.id.title);
        inflate.getContext();
        Pair branchColumn = new Pair(Integer.valueOf(com.cic_prod.bad.R.id.branch), MapsKt.mapOf(new Pair(valueOf2, "Guichet"), new Pair(Integer.valueOf(com.cic_prod.bad.R.id.value), this.bankDetails.getBranchCode())));
        Integer valueOf3 = Integer.valueOf(androidx.media.R.id.title);
        inflate.getContext();
        Pair accountColumn = new Pair(Integer.valueOf(com.cic_prod.bad.R.id.account), MapsKt.mapOf(new Pair(valueOf3, "N\u00b0 Compte"), new Pair(Integer.valueOf(com.cic_prod.bad.R.id.value), this.bankDetails.getAccountNumber())));
        Integer valueOf4 = Integer.valueOf(androidx.media.R.id.title);
        inflate.getContext();
        Pair keyColumn = new Pair(Integer.valueOf(com.cic_prod.bad.R.id.key), MapsKt.mapOf(new Pair(valueOf4, "Cl\u00e9"), new Pair(Integer.valueOf(com.cic_prod.bad.R.id.value), this.bankDetails.getKey())));
        // The list order only sets the order in which columns are processed; their positions on
        // screen come from the layout.
        List asList = Arrays.asList(new Pair[]{bankColumn, branchColumn, accountColumn, keyColumn});
        Iterator it = ((Iterable) asList).iterator();
        while (it.hasNext()) {
            Pair columnSpec = (Pair) it.next();
            // Every column id must exist in the inflated layout, because the result is used
            // without a null check.
            View column = inflate.findViewById(((Number) columnSpec.getFirst()).intValue());
            ViewGroup.LayoutParams layoutParams = column.getLayoutParams();
            // Only LinearLayout params carry a weight. Columns under any other parent type keep
            // their size and only get their texts filled.
            if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
                layoutParams = null;
            }
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
            if (layoutParams2 != null) {
                // Weight the column by its longest text; a missing text counts as length 1
                Iterator values = ((Map) columnSpec.getSecond()).values().iterator();
                String longest = null;
                if (values.hasNext()) {
                    longest = (String) values.next();
                    int maxLength = longest != null ? longest.length() : 1;
                    while (values.hasNext()) {
                        String value = (String) values.next();
                        int length = value != null ? value.length() : 1;
                        // The comparison is strict, so on a tie the first string is kept, and the
                        // caption wins over a value of equal length.
                        if (maxLength < length) {
                            longest = value;
                            maxLength = length;
                        }
                    }
                }
                // Worked example: the caption "Guichet" (7 chars) with a five-digit branch code
                // gives weight 7, so columns with longer contents take a larger share of the row.
                layoutParams2.weight = (float) longest.length();
            }
            // Each map key is a child view id inside its column, so all four columns reuse the
            // same title and value ids without clashing.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) columnSpec.getSecond()).entrySet()) {
                View findViewById = column.findViewById(((Number) entry.getKey()).intValue());
                ViewHelpers.setTextOrHide((TextView) findViewById, (CharSequence) entry.getValue());
            }
        }
        return inflate;
    }
}
