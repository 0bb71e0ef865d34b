/*
 * Shows the mail administration address. On creation it subscribes a lazily built callback to the
 * mail address stream, and on success it adds one header item with the address title, the address
 * text and an icon. The error handler shows a titled message and retries through reloadAdvisor,
 * which resubscribes the same callback.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R

class AdvisorMailAddressFragment: DetailBaseFragment()
{
    private val advisorSupplier = lazy {AdvisorInfoCallback(TitledErrorRequest(this, getString(R.string.c_received_mail_administration_address), { reloadAdvisor(this) }), VersionGatedFragment(this, R.layout.re_fragment_advisor_info_shimmer))}

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        StreamCache.subscribeWithDefaults(InfoStreams().mailAddressStream(), advisorSupplier.value)
    }

    override fun getLayoutId(): Int
    {
        return R.layout.re_element_common_detail_layout
    }

    private inner class AdvisorInfoCallback(listener: EventListener, dialogController: ActionHandler): EventDispatcher(listener, dialogController)
    {
        override fun handleEvent(key: StreamKey, response: SuccessResponse)
        {
            (response.response as? AddressEntry)?.let { address ->
                val item = RichHeader(address.title, address.address, null, R.drawable.re_ic_advisor_mail_address, null, null)
                addElementAt(item, null)
            }
        }
    }

    companion object
    {
        private fun reloadAdvisor(fragment: AdvisorMailAddressFragment)
        {
            val stream = InfoStreams().mailAddressStream()
            StreamCache.subscribeWithDefaults(stream, fragment.advisorSupplier.value)
        }
    }
}
