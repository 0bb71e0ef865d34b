/*
 * Supplies a fixed layout configuration: the lists of layout resource ids this group handles, two
 * validation hooks that delegate to companion helpers, and a colour resolver exposed as the
 * resource holder. The instance initializer fills all three fields, so every getter returns the
 * same objects on each call.
 */
package app.ui;

import com.cic_prod.bad.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FormLayoutConfig extends LayoutResources {

        @Override
        public final List<Integer> getLayoutIds() {
            return comparisonLayouts;
        }

        private final List<Integer> comparisonLayouts;

        @Override
        public final List<Integer> getExtraIds() {
            return filterLayouts;
        }

        private final List<Integer> filterLayouts;

        @Override
        public final void validateWithHeader(SpidView linkView, SpidResponse redirectResponse) {
            // Only the confirmation actions of the view are removed; redirectResponse is not read.
            ConfirmationActionsRemover.Companion.removeConfirmationActions(linkView);
        }

        @Override
        public final AssetResolver.Loader getResourceHolderRef() {
            // This cast runs on every call. It throws ClassCastException unless
            // ThemeColorResolver.INSTANCE is also an AssetResolver.Loader.
            return (AssetResolver.Loader) fallbackHandler;
        }

        @Override
        public final void validate(SpidView linkView) {
            // Adds an empty section header to the view and does nothing else.
            SectionHeaderFactory.Companion.addEmptySectionHeader(linkView);
        }

        private final ThemeColorResolver fallbackHandler;

    {
        Integer comparison = R.layout.item_generic_comparison;
        Integer[] layouts = {R.layout.item_generic_simple,
                R.layout.item_generic_key_value, comparison, comparison,
                R.layout.item_generic_comparison_top,
                R.layout.item_generic_comparison_between,
                R.layout.item_generic_comparison_between_odd,
                R.layout.item_generic_comparison_bottom,
                R.layout.item_generic_comparison_bottom_odd,
                R.layout.item_generic_comparison_header,
                R.layout.item_generic_progress_overview,
                R.layout.item_generic_progress_detail, R.layout.item_menu_simple};
        // Arrays.asList returns a fixed-size list backed by the array, so callers of getLayoutIds
        // cannot add or remove ids.
        this.comparisonLayouts = Arrays.asList(layouts);
        // singletonList is immutable and holds only the filter layout.
        this.filterLayouts = Collections.singletonList(R.layout.item_generic_filter);
        this.fallbackHandler = ThemeColorResolver.INSTANCE;
    }
    }
