/*
 * Keeps an EditText's text in groups of four characters separated by single spaces, and also holds
 * several helpers nested alongside it. The watcher checks the edited text after each change and
 * rewrites it through the EditText it was built with only when the spacing is wrong.
 * ChartDataBuilder turns ChartItem series into MPAndroidChart line or bar data sets, optionally
 * splitting AUTO_ORIGIN series at a baseline into a positive and a negative set, and colours each
 * set by tone. ResourceIds pairs an array of appcompat attribute ids with constants that name
 * positions in it. getParameter resolves a named value for a LinkItem, preferring its parameter
 * map over the URL query.
 */
package app.ui;

import com.cic_prod.bad.R;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * 文本格式化工具 <br/>
 * 每4个字符之间有一个空格 <br/>
 * 每当文本内容变更时，更新到所附着的文本视图去
 */
public final class GroupingTextWatcher implements TextWatcher {
    /**
     * Nothing is needed before a change, because all formatting is done on the final text in
     * afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Rewrites the text only when its spacing breaks the pattern, so text that is already well
     * formed is left alone and its cursor is not moved.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        // Starts as well formed; any single misplaced or missing space below sets it false. An
        // empty text never enters the loop, so it counts as well formed and is left unchanged.
        boolean formatOK = true;
        for (int i = 0; i < editable.length(); ++i) {
            // In the pattern "dddd dddd dd" every fifth position (i % 5 == 4) must be a space and
            // every other position must not be. For example, in "12345", i = 4 holds '5', so the
            // check fails. A trailing space after a full group, as in "1234 ", passes the check.
            if (((i % 5 == 4) && editable.charAt(i) != ' ')
                    || ((i % 5 != 4) && editable.charAt(i) == ' ')) {
                formatOK = false;
                break;
            }
        }
        // If this watcher is registered on the same EditText, the setText call below fires it
        // again; the early return on the now well-formed text is what ends that second call
        // instead of recursing.
        if (formatOK) {
            return;
        }
        String original = editable.toString();
        // Removes every space, including those the user typed by hand, so grouping restarts from
        // the bare characters.
        original = original.replaceAll(" ", "");
        StringBuilder formatted = new StringBuilder();
        int index = 0;
        // Cuts the bare text into slices of four, the last one possibly shorter, and appends a
        // space after each. For example, "123456" gives "1234 " and then "56 ".
        while (index * 4 < original.length()) {
            formatted.append(original.substring(index * 4, Math.min((index + 1) * 4,
                    original.length()))).append(" ");
            index++;
        }
        // Drops the space left after the last slice, so "1234 56 " becomes "1234 56". The length
        // check keeps an all-space input, which strips to an empty string, from deleting at index
        // -1.
        if (formatted.length() > 0) {
            formatted.deleteCharAt(formatted.length() - 1);
        }
        editText.setText(formatted.toString());
        // Puts the cursor after the last character, because setText replaced the whole content.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Nothing is needed while the text changes; the work is done once the change is complete.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** 所附着的文本视图 */
    private EditText editText;

    /** 每隔多少数字进行一次分组（与数字之间的空格）*/
    private int groupSize;

    /**
     * 创建文本格式化工具
     * @param editText  所附着的文本视图
     */
    public GroupingTextWatcher(EditText editText) {
        // The two-argument form of the check in afterTextChanged relies on a step of four, which
        // is the value recorded here.
        super();
        // Matches the fixed step of 4 and the period of 5 (four characters plus one space) used in
        // afterTextChanged.
        groupSize = 4;
        // The watcher writes back to this view, so it must be the EditText whose text
        // afterTextChanged receives.
        this.editText = editText;
    }

    public GroupingTextWatcher() {}

    /**
     * Converts lists of ChartItem series into MPAndroidChart data sets. Entries, data sets and
     * their constructors are reached through reflection, so any reflective failure is rethrown
     * unwrapped by rethrow.
     */
    public static final class ChartDataBuilder {

        /**
         * Applies shared styling to one data set. dataSets is read only for the AUTO tone, to pick
         * a rotating colour from how many sets already exist.
         */
        @SuppressWarnings("unchecked")
        private static <T extends DataSet<?>> void styleDataSet(
                ChartItem.ChartTone template, T datatSet,
                @Nullable List<T> dataSets) {
            // Hides the value labels on every data set, whether line or bar.
            datatSet.setDrawValues(false);
            // Line sets get smooth cubic curves with no point circles and no fill; bar sets skip
            // this block and only get the value and colour settings.
            if (datatSet instanceof LineDataSet) {
                LineDataSet lineDataSet = (LineDataSet) datatSet;
                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setDrawFilled(false);
            }
            int color;
            // POSITIVE, NEGATIVE and WARNING map to fixed app colours, AUTO rotates through the
            // Material palette, and any other tone falls back to black.
            switch (template) {
                case POSITIVE:
                    color = ContextCompat.getColor(AppContext.instance, R.color.medium_sea_green);
                    break;
                case NEGATIVE:
                    color = ContextCompat.getColor(AppContext.instance, R.color.dark_orange);
                    break;
                case WARNING:
                    color = ContextCompat.getColor(AppContext.instance, R.color.fuel_cyan);
                    break;
                // For example, with three sets already in dataSets the index is 3 %
                // MATERIAL_COLORS.length. A null list counts as zero sets, so it always gets the
                // palette's first colour.
                case AUTO:
                    // 按已有数据集数量轮换颜色
                    color = ColorTemplate.MATERIAL_COLORS[
                            (dataSets != null ? dataSets.size() : 0)
                                    % ColorTemplate.MATERIAL_COLORS.length];
                    break;
                default:
                    color = ContextCompat.getColor(AppContext.instance, com.foxit.uiextensions.R.color.black);
                    break;
            }
            // The chosen colour is set once, as the single colour of the whole data set.
            datatSet.setColor(color);
        }

        /**
         * 模板为 AUTO_ORIGIN 的系列在给出基准线时按基准线拆分为正负两组数据集
         */
        @Nullable
        @SuppressWarnings("unchecked")
        public final List<DataSet<?>> buildDataSets(ChartItem.ChartType chartType,
                                                    List<ChartItem> chartSeries,
                                                    @Nullable Float baseLine) {
            // Both branches follow the same steps and differ only in the entry and data set
            // classes they build. For LINE they build Entry and LineDataSet, and for every other
            // chart type BarEntry and BarDataSet. The result is null when no data set is produced,
            // including when chartSeries is null.
            try {
                if (chartType == ChartItem.ChartType.LINE) {
                    // Ordinary series are every series whose tone is not AUTO_ORIGIN. AUTO_ORIGIN
                    // series are handled only in the baseline block below, so without a baseline
                    // they produce no data set at all.
                    List<ChartItem> lineChartSeries = null;
                    if (chartSeries != null) {
                        lineChartSeries = new ArrayList<>();
                        for (ChartItem series : chartSeries) {
                            if (series.getTemplate() != ChartItem.ChartTone.AUTO_ORIGIN) {
                                lineChartSeries.add(series);
                            }
                        }
                    }
                    // Keyed by series in a HashMap. The sets therefore follow its iteration order
                    // rather than the input list order, and series equal as map keys keep only the
                    // last list put.
                    Map<ChartItem, List<Entry>> lineEntriesSetMap = new HashMap<>();
                    if (lineChartSeries != null) {
                        for (ChartItem series : lineChartSeries) {
                            final List<EntryPair> chartEntries = series.getEntries();
                            if (chartEntries != null) {
                                final List<Entry> lineData = new ArrayList<>(chartEntries.size());
                                int index = 0;
                                for (EntryPair chartEntry : chartEntries) {
                                    // A missing key or value is plotted as 0.
                                    float x = chartEntry.getKey() != null ? chartEntry.getKey().getComputedValue() : 0F;
                                    float y = chartEntry.getValue() != null ? chartEntry.getValue().getComputedValue() : 0F;
                                    // For a date key, the entry's data object keeps the computed
                                    // date and x is replaced by the point's position. For example,
                                    // date keys computing to 1000, 2000 and 3000 become entries
                                    // (0, y, 1000f), (1, y, 2000f) and (2, y, 3000f). The date can
                                    // then be read back from each entry's data object while the
                                    // points sit at consecutive x positions.
                                    final Float date = (chartEntry.getKey() != null && chartEntry.getKey().isADate())
                                            ? x : null;
                                    if (chartEntry.getKey() != null && chartEntry.getKey().isADate()) {
                                        x = index;
                                    }
                                    // Builds the entry through its (float, float, Object)
                                    // constructor, passing the date, or null, as the entry's data
                                    // object.
                                    lineData.add((Entry) Entry.class.getConstructor(new Class[]{Float.TYPE, Float.TYPE, Object.class})
                                            .newInstance(new Object[]{x, y, date}));
                                    index++;
                                }
                                lineEntriesSetMap.put(series, lineData);
                            }
                        }
                    }

                    // Series that yielded no points are dropped here, so they never become an
                    // empty data set.
                    final Map<ChartItem, List<Entry>> lineEntriesSetGroup = new LinkedHashMap<>();
                    for (Map.Entry<ChartItem, List<Entry>> entry : lineEntriesSetMap.entrySet()) {
                        if (!entry.getValue().isEmpty()) {
                            lineEntriesSetGroup.put(entry.getKey(), entry.getValue());
                        }
                    }

                    // Stays null without a baseline, which later skips the whole diverging step.
                    final Map<ChartItem, Pair<List<Entry>, List<Entry>>> divergingLineEntriesSetGroup;
                    if (baseLine != null) {
                        List<ChartItem> candidates = null;
                        if (chartSeries != null) {
                            candidates = new ArrayList<>();
                            for (ChartItem series : chartSeries) {
                                if (series.getTemplate() == ChartItem.ChartTone.AUTO_ORIGIN) {
                                    candidates.add(series);
                                }
                            }
                        }
                        Map<ChartItem, Pair<List<Entry>, List<Entry>>> divergingLineEntriesSetMap = new HashMap<>();
                        if (candidates != null) {
                            for (ChartItem series : candidates) {
                                final List<EntryPair> chartEntries = series.getEntries();
                                if (chartEntries != null) {
                                    final Map<Boolean, List<EntryPair>> dataPointGroup = new LinkedHashMap<>();
                                    for (EntryPair entry : chartEntries) {
                                        // A point goes to the true group when its value is at or
                                        // above the baseline, and a missing value counts as 0. For
                                        // example, with baseline 0 the values 5, -2 and 0 give
                                        // true: [5, 0] and false: [-2].
                                        Boolean aboveBaseLine = (entry.getValue() != null
                                                ? entry.getValue().getComputedValue() : 0F) >= baseLine;
                                        List<EntryPair> group = dataPointGroup.get(aboveBaseLine);
                                        if (group == null) {
                                            group = new ArrayList<>();
                                            dataPointGroup.put(aboveBaseLine, group);
                                        }
                                        group.add(entry);
                                    }

                                    // A side with no points becomes an empty list, so both halves
                                    // of the pair always exist for the checks below.
                                    final List<EntryPair> positiveEntries = dataPointGroup.containsKey(true)
                                            ? dataPointGroup.get(true) : new ArrayList<EntryPair>();
                                    final List<Entry> positiveLineData = new ArrayList<>(positiveEntries.size());
                                    int positiveIndex = 0;
                                    // Date keys are re-indexed from 0 within this half alone. In
                                    // the example above, the positive points get x 0 and 1, and
                                    // the negative point gets x 0.
                                    for (EntryPair chartEntry : positiveEntries) {
                                        float x = chartEntry.getKey() != null ? chartEntry.getKey().getComputedValue() : 0F;
                                        float y = chartEntry.getValue() != null ? chartEntry.getValue().getComputedValue() : 0F;
                                        final Float date = (chartEntry.getKey() != null && chartEntry.getKey().isADate())
                                                ? x : null;
                                        if (chartEntry.getKey() != null && chartEntry.getKey().isADate()) {
                                            x = positiveIndex;
                                        }
                                        positiveLineData.add((Entry) Entry.class.getConstructor(new Class[]{Float.TYPE, Float.TYPE, Object.class})
                                                .newInstance(new Object[]{x, y, date}));
                                        positiveIndex++;
                                    }
                                    final List<EntryPair> negativeEntries = dataPointGroup.containsKey(false)
                                            ? dataPointGroup.get(false) : new ArrayList<EntryPair>();
                                    final List<Entry> negativeLineData = new ArrayList<>(negativeEntries.size());
                                    int negativeIndex = 0;
                                    for (EntryPair chartEntry : negativeEntries) {
                                        float x = chartEntry.getKey() != null ? chartEntry.getKey().getComputedValue() : 0F;
                                        float y = chartEntry.getValue() != null ? chartEntry.getValue().getComputedValue() : 0F;
                                        final Float date = (chartEntry.getKey() != null && chartEntry.getKey().isADate())
                                                ? x : null;
                                        if (chartEntry.getKey() != null && chartEntry.getKey().isADate()) {
                                            x = negativeIndex;
                                        }
                                        negativeLineData.add((Entry) Entry.class.getConstructor(new Class[]{Float.TYPE, Float.TYPE, Object.class})
                                                .newInstance(new Object[]{x, y, date}));
                                        negativeIndex++;
                                    }
                                    // The pair holds the points at or above the baseline first and
                                    // the points below it second.
                                    divergingLineEntriesSetMap.put(series, new Pair<>(positiveLineData, negativeLineData));
                                }
                            }
                        }
                        // Keeps a series if either half has points; one with both halves empty is
                        // dropped.
                        divergingLineEntriesSetGroup = new LinkedHashMap<>();
                        for (Map.Entry<ChartItem, Pair<List<Entry>, List<Entry>>> series : divergingLineEntriesSetMap.entrySet()) {
                            if (!(series.getValue().getFirst().isEmpty()
                                    && series.getValue().getSecond().isEmpty())) {
                                divergingLineEntriesSetGroup.put(series.getKey(), series.getValue());
                            }
                        }

                    } else {
                        divergingLineEntriesSetGroup = null;
                    }

                    // Ordinary series are added first, so the AUTO colour index counts only the
                    // ordinary sets added before each one.
                    List<DataSet<?>> dataSets = new ArrayList<>();

                    for (Map.Entry<ChartItem, List<Entry>> group : lineEntriesSetGroup.entrySet()) {
                        ChartItem series = group.getKey();
                        List<Entry> entries = group.getValue();
                        DataSet dataSet = (DataSet) LineDataSet.class
                                .getConstructor(new Class[]{List.class, String.class})
                                .newInstance(new Object[]{entries, series.getTitle()});
                        // Passing the growing list makes consecutive AUTO series take successive
                        // palette colours.
                        ChartDataBuilder.styleDataSet(series.getTemplate(), dataSet, dataSets);
                        dataSets.add(dataSet);
                    }

                    // Each kept AUTO_ORIGIN series adds up to two sets, both titled with the
                    // series title. The half at or above the baseline is coloured as POSITIVE and
                    // the half below as NEGATIVE, and an empty half is skipped.
                    if (divergingLineEntriesSetGroup != null) {
                        for (Map.Entry<ChartItem, Pair<List<Entry>, List<Entry>>> group : divergingLineEntriesSetGroup.entrySet()) {
                            ChartItem series = group.getKey();
                            Pair<List<Entry>, List<Entry>> entries = group.getValue();
                            if (!entries.getFirst().isEmpty()) {
                                DataSet dataSet = (DataSet) LineDataSet.class
                                        .getConstructor(new Class[]{List.class, String.class})
                                        .newInstance(new Object[]{entries.getFirst(), series.getTitle()});
                                // No list is passed because fixed tones never read it.
                                ChartDataBuilder.styleDataSet(ChartItem.ChartTone.POSITIVE, dataSet, null);
                                dataSets.add(dataSet);
                            }
                            if (!entries.getSecond().isEmpty()) {
                                DataSet dataSet = (DataSet) LineDataSet.class
                                        .getConstructor(new Class[]{List.class, String.class})
                                        .newInstance(new Object[]{entries.getSecond(), series.getTitle()});
                                ChartDataBuilder.styleDataSet(ChartItem.ChartTone.NEGATIVE, dataSet, null);
                                dataSets.add(dataSet);
                            }
                        }
                    }

                    // Returns null instead of an empty list when nothing could be plotted.
                    return !dataSets.isEmpty() ? dataSets : null;
                } else {
                    // Bar branch. It repeats the line steps, but builds BarEntry points and
                    // BarDataSet sets.
                    List<ChartItem> barChartSeries = null;
                    if (chartSeries != null) {
                        barChartSeries = new ArrayList<>();
                        for (ChartItem series : chartSeries) {
                            if (series.getTemplate() != ChartItem.ChartTone.AUTO_ORIGIN) {
                                barChartSeries.add(series);
                            }
                        }
                    }
                    // Same as the line branch: HashMap order, and a missing key or value is read
                    // as 0.
                    Map<ChartItem, List<Entry>> barEntriesSetMap = new HashMap<>();
                    if (barChartSeries != null) {
                        for (ChartItem series : barChartSeries) {
                            final List<EntryPair> chartEntries = series.getEntries();
                            if (chartEntries != null) {
                                final List<Entry> barData = new ArrayList<>(chartEntries.size());
                                int index = 0;
                                for (EntryPair chartEntry : chartEntries) {
                                    float x = chartEntry.getKey() != null ? chartEntry.getKey().getComputedValue() : 0F;
                                    float y = chartEntry.getValue() != null ? chartEntry.getValue().getComputedValue() : 0F;
                                    final Float date = (chartEntry.getKey() != null && chartEntry.getKey().isADate())
                                            ? x : null;
                                    if (chartEntry.getKey() != null && chartEntry.getKey().isADate()) {
                                        x = index;
                                    }
                                    // BarEntry is built through the same (float, float, Object)
                                    // constructor, with the date or null as its data object.
                                    barData.add((Entry) BarEntry.class.getConstructor(new Class[]{Float.TYPE, Float.TYPE, Object.class})
                                            .newInstance(new Object[]{x, y, date}));
                                    index++;
                                }
                                barEntriesSetMap.put(series, barData);
                            }
                        }
                    }

                    // Series that yielded no bars are dropped.
                    final Map<ChartItem, List<Entry>> barEntriesSetGroup = new LinkedHashMap<>();
                    for (Map.Entry<ChartItem, List<Entry>> entry : barEntriesSetMap.entrySet()) {
                        if (!entry.getValue().isEmpty()) {
                            barEntriesSetGroup.put(entry.getKey(), entry.getValue());
                        }
                    }

                    final Map<ChartItem, Pair<List<Entry>, List<Entry>>> divergingBarEntriesSetGroup;
                    // The AUTO_ORIGIN split applies only when a baseline is given, and uses the
                    // same at-or-above test as the line branch.
                    if (baseLine != null) {
                        List<ChartItem> candidates = null;
                        if (chartSeries != null) {
                            candidates = new ArrayList<>();
                            for (ChartItem series : chartSeries) {
                                if (series.getTemplate() == ChartItem.ChartTone.AUTO_ORIGIN) {
                                    candidates.add(series);
                                }
                            }
                        }
                        Map<ChartItem, Pair<List<Entry>, List<Entry>>> divergingBarEntriesSetMap = new HashMap<>();
                        if (candidates != null) {
                            for (ChartItem series : candidates) {
                                final List<EntryPair> chartEntries = series.getEntries();
                                if (chartEntries != null) {
                                    final Map<Boolean, List<EntryPair>> dataPointGroup = new LinkedHashMap<>();
                                    for (EntryPair entry : chartEntries) {
                                        // A missing value counts as 0, compared with baseLine
                                        // using >=.
                                        Boolean aboveBaseLine = (entry.getValue() != null
                                                ? entry.getValue().getComputedValue() : 0F) >= baseLine;
                                        List<EntryPair> group = dataPointGroup.get(aboveBaseLine);
                                        if (group == null) {
                                            group = new ArrayList<>();
                                            dataPointGroup.put(aboveBaseLine, group);
                                        }
                                        group.add(entry);
                                    }

                                    final List<EntryPair> positiveEntries = dataPointGroup.containsKey(true)
                                            ? dataPointGroup.get(true) : new ArrayList<EntryPair>();
                                    final List<Entry> positiveBarData = new ArrayList<>(positiveEntries.size());
                                    int positiveIndex = 0;
                                    for (EntryPair chartEntry : positiveEntries) {
                                        float x = chartEntry.getKey() != null ? chartEntry.getKey().getComputedValue() : 0F;
                                        float y = chartEntry.getValue() != null ? chartEntry.getValue().getComputedValue() : 0F;
                                        final Float date = (chartEntry.getKey() != null && chartEntry.getKey().isADate())
                                                ? x : null;
                                        if (chartEntry.getKey() != null && chartEntry.getKey().isADate()) {
                                            x = positiveIndex;
                                        }
                                        positiveBarData.add((Entry) BarEntry.class.getConstructor(new Class[]{Float.TYPE, Float.TYPE, Object.class})
                                                .newInstance(new Object[]{x, y, date}));
                                        positiveIndex++;
                                    }
                                    final List<EntryPair> negativeEntries = dataPointGroup.containsKey(false)
                                            ? dataPointGroup.get(false) : new ArrayList<EntryPair>();
                                    final List<Entry> negativeBarData = new ArrayList<>(negativeEntries.size());
                                    int negativeIndex = 0;
                                    for (EntryPair chartEntry : negativeEntries) {
                                        float x = chartEntry.getKey() != null ? chartEntry.getKey().getComputedValue() : 0F;
                                        float y = chartEntry.getValue() != null ? chartEntry.getValue().getComputedValue() : 0F;
                                        final Float date = (chartEntry.getKey() != null && chartEntry.getKey().isADate())
                                                ? x : null;
                                        if (chartEntry.getKey() != null && chartEntry.getKey().isADate()) {
                                            x = negativeIndex;
                                        }
                                        negativeBarData.add((Entry) BarEntry.class.getConstructor(new Class[]{Float.TYPE, Float.TYPE, Object.class})
                                                .newInstance(new Object[]{x, y, date}));
                                        negativeIndex++;
                                    }
                                    divergingBarEntriesSetMap.put(series, new Pair<>(positiveBarData, negativeBarData));
                                }
                            }
                        }
                        divergingBarEntriesSetGroup = new LinkedHashMap<>();
                        for (Map.Entry<ChartItem, Pair<List<Entry>, List<Entry>>> series : divergingBarEntriesSetMap.entrySet()) {
                            if (!(series.getValue().getFirst().isEmpty()
                                    && series.getValue().getSecond().isEmpty())) {
                                divergingBarEntriesSetGroup.put(series.getKey(), series.getValue());
                            }
                        }

                    } else {
                        divergingBarEntriesSetGroup = null;
                    }

                    // Ordinary series come first, and their count drives the AUTO colour rotation.
                    List<DataSet<?>> dataSets = new ArrayList<>();

                    for (Map.Entry<ChartItem, List<Entry>> group : barEntriesSetGroup.entrySet()) {
                        ChartItem series = group.getKey();
                        List<Entry> entries = group.getValue();
                        DataSet dataSet = (DataSet) BarDataSet.class
                                .getConstructor(new Class[]{List.class, String.class})
                                .newInstance(new Object[]{entries, series.getTitle()});
                        ChartDataBuilder.styleDataSet(series.getTemplate(), dataSet, dataSets);
                        dataSets.add(dataSet);
                    }

                    // Split series add a POSITIVE set for the half at or above the baseline and a
                    // NEGATIVE set for the half below, skipping any empty half.
                    if (divergingBarEntriesSetGroup != null) {
                        for (Map.Entry<ChartItem, Pair<List<Entry>, List<Entry>>> group : divergingBarEntriesSetGroup.entrySet()) {
                            ChartItem series = group.getKey();
                            Pair<List<Entry>, List<Entry>> entries = group.getValue();
                            if (!entries.getFirst().isEmpty()) {
                                DataSet dataSet = (DataSet) BarDataSet.class
                                        .getConstructor(new Class[]{List.class, String.class})
                                        .newInstance(new Object[]{entries.getFirst(), series.getTitle()});
                                ChartDataBuilder.styleDataSet(ChartItem.ChartTone.POSITIVE, dataSet, null);
                                dataSets.add(dataSet);
                            }
                            if (!entries.getSecond().isEmpty()) {
                                DataSet dataSet = (DataSet) BarDataSet.class
                                        .getConstructor(new Class[]{List.class, String.class})
                                        .newInstance(new Object[]{entries.getSecond(), series.getTitle()});
                                ChartDataBuilder.styleDataSet(ChartItem.ChartTone.NEGATIVE, dataSet, null);
                                dataSets.add(dataSet);
                            }
                        }
                    }

                    // Returns null when no bar set was produced.
                    return !dataSets.isEmpty() ? dataSets : null;
                }
            } catch (ReflectiveOperationException e) {
                // rethrow never returns normally. Writing "throw" lets the compiler treat this
                // path as ending without a return value.
                throw rethrow(e);
            }
        }

        // 原样抛出反射异常，不做包装
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast to the type parameter is erased at run time, so the original
            // checked exception propagates as is without being declared or wrapped.
            throw (T) thrown;
        }
    }

    /**
     * SLOT_0 to SLOT_11 hold the values 0 to 11, one for each of the 12 entries in attributeIds,
     * so each constant names a position in that array.
     */
    public static final class ResourceIds {
        public static final int SLOT_6;
        public static final int SLOT_1;
        public static final int SLOT_8;
        public static final int SLOT_9;
        public static final int SLOT_5;
        public static final int SLOT_4;
        public static final int SLOT_2;
        public static final int SLOT_0;
        public static final int SLOT_3;
        public static final int SLOT_10;
        public static final int SLOT_11;
        public static final int SLOT_7;
        /**
         * The order of these ids fixes what each SLOT constant refers to. Reordering, adding or
         * removing an id changes the meaning of the matching constants.
         */
        public static final int[] attributeIds = new int[] {
                androidx.appcompat.R.attr.background,
                androidx.appcompat.R.attr.backgroundSplit,
                androidx.appcompat.R.attr.backgroundStacked,
                androidx.appcompat.R.attr.contentInsetEnd,
                androidx.appcompat.R.attr.customNavigationLayout,
                androidx.appcompat.R.attr.homeLayout,
                androidx.appcompat.R.attr.popupTheme,
                androidx.appcompat.R.attr.progressBarPadding,
                androidx.appcompat.R.attr.spinnerDropDownItemStyle,
                androidx.appcompat.R.attr.titleTextStyle,
                androidx.appcompat.R.attr.windowFixedHeightMajor,
                androidx.appcompat.R.attr.windowFixedHeightMinor
        };

        static {
            // Assigned in the static block rather than at declaration. Each value must stay equal
            // to the position in attributeIds that the constant is meant to name.
            SLOT_6 = 6;
            SLOT_1 = 1;
            SLOT_8 = 8;
            SLOT_9 = 9;
            SLOT_5 = 5;
            SLOT_4 = 4;
            SLOT_2 = 2;
            SLOT_0 = 0;
            SLOT_3 = 3;
            SLOT_10 = 10;
            SLOT_11 = 11;
            SLOT_7 = 7;
        }
    }

    /**
     * A plain mutable holder tying a tag and title to a fragment and its arguments; all fields are
     * public and are set directly by callers.
     */
    public static final class FragmentEntry {
        public String tag;
        public String title;
        public Fragment fragment;
        public Bundle args;

        public FragmentEntry() {
        }

        /**
         * Sets tag, title and arguments only; fragment stays null until a caller assigns it.
         */
        public FragmentEntry(String _tag, String _title, @Nullable Bundle _args) {
            tag = _tag;
            title = _title;
            args = _args;
        }
    }

    /**
     * A String stored under key in the link's parameter map takes precedence. If the map is null,
     * lacks the key, or holds a non-String value there, the URL's query parameter of that name is
     * returned instead.
     */
    public static String getParameter(final String key, final LinkItem link) {
        // The URL is parsed before the map is checked, so it is parsed even when the map supplies
        // the answer.
        final Uri uri = Uri.parse(link.getUrl());
        final AbstractMap<?, ?> parameters = link.getParameters();
        if(parameters != null && parameters.containsKey(key) && parameters.get(key) instanceof String) {
            return (String) parameters.get(key);
        } else {
            // Uri.getQueryParameter returns the decoded value of the first matching query
            // parameter, or null when the URL has none by that name.
            return uri.getQueryParameter(key);
        }
    }
}
