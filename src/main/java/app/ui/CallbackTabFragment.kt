/*
 * Shows the tab placeholder layout and, once the view exists, asks the configured fragment
 * delegate for a retry holder tied to the stored callback and reports a failure to it at once.
 * Create it through newInstance so the callback is set; it lives only in this field, not in the
 * fragment's arguments.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R

class CallbackTabFragment : BaseFragment() {
    companion object {
        
        @JvmStatic
        fun newInstance(callback: Function0<Unit>): CallbackTabFragment {
            val fragment = instantiateFragment(
                CallbackTabFragment::class.java
            ) as CallbackTabFragment
            fragment.callback = callback
            return fragment
        }
    }
    
    private var callback: Function0<Unit> = {}
    
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no inflater it falls back to an empty View, so createView never returns null.
        return inflater?.inflate(R.layout.spid_tabs_placeholder, container, false) ?: View(context)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the config has no fragmentDelegate or it returns no holder, only the placeholder is
        // shown.
        BaseApplication.instance.getConfig()
            .fragmentDelegate?.createRetryHolder(this, callback)?.onFailure(FailedResult())
    }
}
