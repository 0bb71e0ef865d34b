/*
 * Embedded tabs with the same behaviour, defaulting to the fullscreen embedded tab layout instead
 * of the wrapped one.
 */
package app.ui

import androidx.fragment.app.FragmentManager
import com.cic_prod.bad.R

class FullscreenEmbeddedTabs(
    fragmentManager: FragmentManager,
    tabs: List<Pair<String, BaseFragment>>,
    layoutId: Int = R.layout.re_molecule_fullscreen_embedded_tab
) : EmbeddedTabs(fragmentManager, tabs, layoutId)
