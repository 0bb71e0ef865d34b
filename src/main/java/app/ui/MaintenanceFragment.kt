/*
 * Shows an opt-in style screen with a fixed unavailable title, a maintenance image and the
 * caller's message as subtitle, packed by newInstance into the fragment's arguments.
 */
package app.ui

import com.cic_prod.bad.R

class MaintenanceFragment : OptinFragment() {

    companion object {
        fun newInstance(message : String) : MaintenanceFragment {
            val title = EIApplication.instance.getString(R.string.msg_optin_unavailable_title)
            return instantiateFragmentWithArgs(MaintenanceFragment::class.java, OptinFragment.createArguments(
                title = title,
                subtitle = message,
                imageResId = R.drawable.re_ic_maintenance
            ))
        }
    }

}
