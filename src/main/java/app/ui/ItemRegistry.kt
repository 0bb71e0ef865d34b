/*
 * Holds two lookup tables built on first use. One maps a label to an ItemSpec with a drawable
 * resource and a resolved color. The other maps a text key to an ItemEntry with a raw resource.
 * Callers read both through the two public properties, which return the cached maps.
 */
package app.ui

import com.cic_prod.bad.R

import androidx.core.content.ContextCompat

object ItemRegistry {

    /**
     * Colors are resolved from AppContext.instance only when itemSpecs is first read, so that
     * context must be ready by then; if two specs shared a label, associateBy would keep the last
     * one.
     */
    private val itemSpecsLazy = lazy {
        arrayOf(
            ItemSpec(
                label = "ic_timer",
                layout = com.cic_prod.bad.R.drawable.re_ic_pending,
                span = ContextCompat.getColor(AppContext.instance, R.color.color_secondary)
            ),
            ItemSpec(
                label = "ic_check",
                layout = com.cic_prod.bad.R.drawable.ic_check,
                span = ContextCompat.getColor(AppContext.instance, R.color.color_success)
            ),
            ItemSpec(
                label = "ic_error",
                layout = com.cic_prod.bad.R.drawable.ic_error,
                span = ContextCompat.getColor(AppContext.instance, R.color.color_fail)
            ),
            ItemSpec(
                label = "ic_unlock_unsecure",
                layout = com.cic_prod.bad.R.drawable.ic_lock_open,
                span = ContextCompat.getColor(AppContext.instance, R.color.re_color_secondary)
            ),
            ItemSpec(
                label = "ic_lock_secure",
                layout = com.cic_prod.bad.R.drawable.ic_lock_outline,
                span = ContextCompat.getColor(AppContext.instance, R.color.color_fail)
            ),
            ItemSpec(
                label = "re_ic_confirmation_success",
                layout = com.cic_prod.bad.R.drawable.re_ic_success,
                span = ContextCompat.getColor(AppContext.instance, R.color.re_color_secondary)
            ),
            ItemSpec(
                label = "re_ic_confirmation_failure",
                layout = com.cic_prod.bad.R.drawable.re_ic_failure,
                span = ContextCompat.getColor(AppContext.instance, R.color.re_color_error)
            )
        ).associateBy { it.label }
    }

    /**
     * Keyed by ItemEntry.text and built separately, so reading itemEntries does not trigger the
     * color lookups above.
     */
    private val itemEntriesLazy = lazy {
        arrayOf(
            ItemEntry("ic_confirmation_success", R.raw.re_ic_confirmation_success),
            ItemEntry("ic_confirmation_failure", R.raw.re_ic_confirmation_failure)
        ).associateBy { it.text }
    }

    /**
     * Each read returns the map built by the first read; lazy's default mode synchronizes that
     * first build across threads.
     */
    val itemSpecs: Map<String, ItemSpec> get() = itemSpecsLazy.value
    val itemEntries: Map<String, ItemEntry> get() = itemEntriesLazy.value
}
