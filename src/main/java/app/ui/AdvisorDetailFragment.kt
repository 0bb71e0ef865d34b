/*
 * Shows the advisor card in a compact detail layout. In onCreate the fragment subscribes a shared
 * AdvisorInfoCallback to the advisor info stream, and refresh, which the initializer runs,
 * subscribes it again. When the stream succeeds, the callback replaces the displayed element with
 * an AdvisorCardView built from the response.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R

class AdvisorDetailFragment : DetailFragment() {

    private val content = AdvisorInfoCallback(this,
            FragmentInitializer(this) { refresh() },
            VersionGatedFragment(this,
                    if (true.orFalse()) {
                        R.layout.re_molecule_advisord_card_with_ircc_shimmer
                    } else {
                        R.layout.re_molecule_advisor_card_shimmer
                    }))

    @Suppress("CanBeParameter")
    private class AdvisorInfoCallback(private val fragment: AdvisorDetailFragment,
                                      initializer: EventListener,
                                      action: ActionHandler) : EventDispatcher(initializer, action) {

        // Returns without replacing anything when the response has no objects. The cast assumes
        // the payload is a WebCallbackState.
        override fun handleEvent(result: StreamKey, response: SuccessResponse) {
            @Suppress("UNCHECKED_CAST")
            val advisor = (response.response as WebCallbackState).objects ?: return

            fragment.replaceElement(AdvisorCardView(advisor, fragment.context))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamCache.subscribe(InfoStreams().advisorInfoStream(), content)
    }

    override fun getLayoutId() = R.layout.re_fragment_detail_compact

    companion object {
        fun AdvisorDetailFragment.refresh() {
            StreamCache.subscribe(InfoStreams().advisorInfoStream(), content)
        }
    }
}
