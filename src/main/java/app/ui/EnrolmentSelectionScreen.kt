/*
 * Hosts DeviceListFragment in a single-fragment activity titled with the device registration menu
 * string.
 */
package app.ui

import com.cic_prod.bad.R

class EnrolmentSelectionScreen : SingleFragmentActivity4(DeviceListFragment::class.java, ScreenTitleProvider) {
    object ScreenTitleProvider : (SingleFragmentActivity) -> String {
        override fun invoke(iy: SingleFragmentActivity): String = AppContext.instance.getString(R.string.deviceregistration_menu_register_title)
    }
}
