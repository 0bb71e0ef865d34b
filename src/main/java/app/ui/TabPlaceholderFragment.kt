/*
 * Shows the tab placeholder layout and, once the view exists, asks the configured fragment
 * delegate for a host and reports a loading state to it.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R

class TabPlaceholderFragment : BaseFragment() {
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater?.inflate(R.layout.spid_tabs_placeholder, container, false) ?: View(context)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Does nothing if the config has no fragmentDelegate or it returns no host.
        BaseApplication.instance.getConfig()
            .fragmentDelegate?.createFragmentHost(this)?.onAction(LoadingResult())
    }
}
