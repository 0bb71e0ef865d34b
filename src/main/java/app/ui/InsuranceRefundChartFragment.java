/*
 * Draws a pie chart of a reimbursement breakdown passed in the launching intent. tabValeurs gives
 * slice sizes, tabLibelles slice labels, and tabMnt the amount strings shown on slices through
 * AmountValueFormatter. Values and labels are read by the same index, so labels needs at least as
 * many items as values. The first slice starts highlighted with its label in the centre, and later
 * selections show the label with spaces turned into line breaks. onClick opens
 * FragmentContainerActivity with the urlacthop URL and a resource title.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cic_prod.bad.R;
import com.e_i.bad.views.common.BADTextView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class InsuranceRefundChartFragment extends BaseLoaderFragment implements OnChartValueSelectedListener, View.OnClickListener {

    private PieChart pieChart;

    /**
     * Kept as a field, though only labels[0] is read, for the initial centre text.
     */
    private String[] labels;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.insurance_refund_example_chart, parent, false);

        final Intent intent = getBaseActivity().getIntent();

        // InsuranceContractFragment puts these keys. If the values or labels extra is missing,
        // getFloatArrayExtra or getStringArrayExtra returns null and the entry loop throws.
        final float[] values = intent.getFloatArrayExtra("tabValeurs");
        labels = intent.getStringArrayExtra("tabLibelles");
        final String[] mnt = intent.getStringArrayExtra("tabMnt");

        final Typeface mTfLight = TextFontHelper.loadFont(BADTextView.getBADCustomFont(FontProvider.FontStyle.LIGHT));
        final Typeface mTfRegular = TextFontHelper.loadFont(BADTextView.getBADCustomFont(FontProvider.FontStyle.REGULAR));

        pieChart = view.findViewById(R.id.pie_chart);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawEntryLabels(false);
        pieChart.setOnChartValueSelectedListener(this);

        pieChart.getDescription()
                .setEnabled(false);

        pieChart.setCenterTextTypeface(mTfLight);
        int centerSize = (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                .getResources()).getDimensionPixelSize(2131165462);
        pieChart.setCenterTextSizePixels(centerSize);

        pieChart.getLegend()
                .setTypeface(mTfRegular);

        // The pixel size is divided by display density because the chart takes text sizes in dp.
        // For example, 42 px at density 3 gives 14.
        int textSize = (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                .getResources()).getDimensionPixelSize(2131165278);
        pieChart.getLegend()
                .setTextSize((float) textSize / (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                        .getResources()).getDisplayMetrics().density);
        pieChart.getLegend()
                .setOrientation(Legend.LegendOrientation.VERTICAL);
        pieChart.getLegend()
                .setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        pieChart.getLegend()
                .setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        final float legendOffset = (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                .getResources()).getDimension(2131165499);
        // The viewport is inset by the same offset on left and right, leaving room for the
        // right-aligned legend.
        pieChart.getViewPortHandler()
                .restrainViewPort(legendOffset, 0, legendOffset, 0);

        final ArrayList<PieEntry> pieEntries = new ArrayList<PieEntry>();
        for (int i = 0; i < values.length; i++) {
            // Slice i pairs values[i] with labels[i], and the label later becomes the centre text
            // on selection.
            final PieEntry entry = new PieEntry(values[i], labels[i]);

            pieEntries.add(entry);
        }

        final PieDataSet dataSet = new PieDataSet(pieEntries, "");
        final PieData pieData = new PieData(dataSet);
        // Each slice's value is mapped back to its amount string. Equal values all show the first
        // matching amount.
        pieData.setValueFormatter(new AmountValueFormatter(values, mnt));

        // Colors come from the resource ids in ColorIds; the chart library repeats them when there
        // are more slices than colors.
        dataSet.setColors(ColorTemplate.createColors((getActivity() != null ? getActivity().getResources() : EIApplication.instance
                                                             .getResources()),
                                                     ColorIds.getColorIds()));
        dataSet.setValueTypeface(mTfRegular);
        dataSet.setValueTextSize((float) textSize / (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                .getResources()).getDisplayMetrics().density);

        pieChart.setData(pieData);

        // Both axes animate over 1500 ms.
        pieChart.animateXY(1500, 1500);

        // set selected item to first element
        pieChart.highlightValue(new Highlight(0, 0, 0));

        // The centre text matches the first highlighted slice but keeps its spaces, unlike
        // onValueSelected. An empty labels array throws here.
        pieChart.setCenterText(labels[0]);

        return view;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = getBaseActivity().getIntent();
        // The URL comes from the chart screen's own launching intent, not from the slice data.
        final String url = intent.getStringExtra("urlacthop");

        final Intent targetIntent = new Intent(getBaseActivity(), FragmentContainerActivity.class);
        targetIntent.putExtra("url", url);
        targetIntent.putExtra("title", (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                .getResources()).getString(2131821707));
        getActivity().startActivity(targetIntent);
    }

    @Override
    public void onValueSelected(final Entry entry, final Highlight highlight) {
        // Re-enabled here because onNothingSelected turns the centre text off.
        pieChart.setDrawCenterText(true);
        pieChart.setCenterText(((PieEntry) entry).getLabel()
                                                 .replace(" ", "\n"));
    }

    @Override
    public void onNothingSelected() {
        pieChart.setDrawCenterText(false);
    }
}
