/*
 * Builds a titled table view from subclass-supplied headers and string rows, inflating one view
 * per row and per cell into a content holder. createView inflates the root and fills the title. It
 * then adds the header row itself when the header row layout is not a TableRow; otherwise
 * populateRows adds it before the body rows. Layout ids are overridable hooks. After building, the
 * title can be wired to collapse the content, and bindListener receives the root view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.cic_prod.bad.R;

import java.util.ArrayList;

public abstract class TableElement extends BaseRow {
    /**
     * Set only by createView; setContentVisible must not run before that.
     */
    public ViewGroup contentHolder;
    private View rootView;
    public TextView titleView;
    private String title2;
    /**
     * When collapsible, title taps toggle expanded, which starts as shown.
     */
    private Boolean collapsible = Boolean.FALSE;
    protected Boolean expanded = Boolean.TRUE;

    public abstract String[] getHeaders();

    public abstract ArrayList<String[]> getRows();

    public TableElement(String title2) {
        // BaseRow gets nulls and zero; the title itself may be null.
        super(null, null, 0);
        this.title2 = title2;
    }

    public final View getView() {
        // Returns null until createView has run.
        return this.rootView;
    }

    public int getLayoutId() {
        return R.layout.lisa_table_layout;
    }

    /**
     * Ignores the listener; tables get no click handler from this method.
     */
    public final void setClickListener(View.OnClickListener onClickListener) {
    }

    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        final TableElement self = this;
        self.rootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        self.titleView = (TextView) self.rootView.findViewById(R.id.table_title_TV);
        if (self.title2 != null) {
            // 0 is View.VISIBLE; the title is shown only when one was given, otherwise the
            // layout's own visibility stands.
            self.titleView.setVisibility(0);
            self.titleView.setText(self.title2);
        }
        self.contentHolder = (ViewGroup) self.rootView.findViewById(R.id.table_content_holder_VG);
        String[] headers = getHeaders();
        ArrayList<String[]> rows = getRows();
        if (headers != null) {
            // Builds the header here only when the header row layout is not a TableRow; the
            // TableRow case is handled in populateRows, so only one of the two paths adds a
            // header.
            ViewGroup headerRowView = (ViewGroup) layoutInflater.inflate(getHeaderRowLayoutId(), self.contentHolder, false);
            if (!(headerRowView instanceof TableRow)) {
                for (String title2 : headers) {
                    TextView header = (TextView) layoutInflater.inflate(getHeaderItemLayoutId(), headerRowView, false);
                    header.setText(title2);
                    // With more than one header, each header cell's bottom margin and bottom
                    // padding are zeroed.
                    if (headers.length > 1) {
                        ViewGroup.LayoutParams layoutParam = header.getLayoutParams();
                        if (layoutParam instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
                            layoutParams.bottomMargin = 0;
                            header.setPadding(header.getPaddingLeft(), header.getPaddingTop(), header.getPaddingRight(), 0);
                            header.setLayoutParams(layoutParams);
                        }
                    }
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                    headerRowView.addView(header, new TableRow.LayoutParams(-1, -2));
                }
                self.contentHolder.addView(headerRowView, new TableRow.LayoutParams(-1, -2));
            }
        }
        populateRows(layoutInflater, self.contentHolder, rows, headers);
        // Tapping the title flips expanded and shows or hides the content without animation.
        if (self.collapsible.booleanValue()) {
            self.titleView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    self.expanded = Boolean.valueOf(!self.expanded.booleanValue());
                    self.setContentVisible(self.expanded.booleanValue(), false);
                }
            });
        }
        // Applies the initial expanded state, with animate set, before the view is returned.
        if (self.collapsible.booleanValue()) {
            setContentVisible(self.expanded.booleanValue(), true);
        }
        // Lets an external binder finish setup on the fully built root view.
        if (self.bindListener != null) {
            self.bindListener.onBind(self.rootView);
        }
        return self.rootView;
    }

    private void populateRows(LayoutInflater inflater, ViewGroup contentHolder, ArrayList<String[]> rowData, String[] headers) {
        // first column is left-aligned, the others right-aligned
        TableRow.LayoutParams firstCellParams = new TableRow.LayoutParams(0, -2, 1.0f);
        // Width 0 with weight 1 splits each row evenly between its cells; these two params objects
        // are shared by every cell added below.
        TableRow.LayoutParams otherCellParams = new TableRow.LayoutParams(0, -2, 1.0f);
        TableRow.LayoutParams cellParams;
        // A header row is inflated on every call, but added only when headers exist and the row is
        // a TableRow.
        ViewGroup headerRow = (ViewGroup) inflater.inflate(getHeaderRowLayoutId(), contentHolder, false);
        if (headers != null && headerRow instanceof TableRow) {
            for (int i = 0; i < headers.length; i++) {
                String str = headers[i];
                TextView header = (TextView) inflater.inflate(getHeaderItemLayoutId(), headerRow, false);
                header.setText(str);
                if (i == 0) {
                    // Gravity 3 is LEFT and 5 is RIGHT.
                    header.setGravity(3);
                    cellParams = firstCellParams;
                } else {
                    header.setGravity(5);
                    cellParams = otherCellParams;
                }
                headerRow.addView(header, cellParams);
            }
            contentHolder.addView(headerRow, new TableRow.LayoutParams(-1, -2));
        }
        if (rowData != null) {
            // Null rows are skipped. Each row's cell count follows its own array length rather
            // than the header count, so rows of different lengths are allowed.
            for (String[] row : rowData) {
                if (row != null) {
                    ViewGroup rowView = (ViewGroup) inflater.inflate(getRowLayoutId(), contentHolder, false);
                    for (int i = 0; i < row.length; i++) {
                        String deco = row[i];
                        TextView deco2 = (TextView) inflater.inflate(getItemLayoutId(), rowView, false);
                        deco2.setText(deco);
                        if (i == 0) {
                            deco2.setGravity(3);
                            cellParams = firstCellParams;
                        } else {
                            deco2.setGravity(5);
                            cellParams = otherCellParams;
                        }
                        rowView.addView(deco2, cellParams);
                    }
                    contentHolder.addView(rowView, new TableRow.LayoutParams(-1, -2));
                }
            }
        }
    }

    /**
     * Overridable layout ids for a body cell, body row, header cell and header row, in that order.
     */
    public int getItemLayoutId() {
        return R.layout.lisa_table_item_layout;
    }

    public int getRowLayoutId() {
        return R.layout.lisa_table_row_layout;
    }

    public int getHeaderItemLayoutId() {
        return R.layout.lisa_table_header_item_layout;
    }

    public int getHeaderRowLayoutId() {
        return R.layout.lisa_table_header_row_layout;
    }

    protected void setContentVisible(boolean showContent, boolean animate) {
        if (showContent) {
            // The animate flag is ignored here; 0 is VISIBLE and 8 is GONE, so collapsed content
            // takes no space. Subclasses may override this to animate.
            this.contentHolder.setVisibility(0);
        } else {
            this.contentHolder.setVisibility(8);
        }
    }
}
