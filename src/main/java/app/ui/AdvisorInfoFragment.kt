/*
 * Shows the advisor info section. onCreate subscribes the shared advisor info stream to an
 * AdvisorInfoResponseHandler, which renders the result into this fragment. loadInfo repeats the
 * same subscription and serves as the retry action for the error request.
 */
package app.ui

import com.cic_prod.bad.R

import android.os.Bundle

class AdvisorInfoFragment : DetailBaseFragment() {

    override fun getLayoutId(): Int =
        R.layout.re_element_common_detail_layout

    /**
     * Created on first access, so the initial subscription and every retry share one handler
     * instance.
     */
    private val infoLazy = lazy {
        AdvisorInfoResponseHandler(this,
                TitledErrorRequest(this) { loadInfo(this@AdvisorInfoFragment) },
                VersionGatedFragment(this@AdvisorInfoFragment, R.layout.re_fragment_advisor_info_shimmer))
    }
    private val info by infoLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamCache.instance.subscribeWithDefaults(InfoStreams().advisorInfoStream(), info)
    }

    companion object {
        fun loadInfo(fragment: AdvisorInfoFragment) {
            StreamCache.instance.subscribeWithDefaults(InfoStreams().advisorInfoStream(), fragment.info)
        }
    }


}
