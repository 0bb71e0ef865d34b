/*
 * Hosts OptionsFragment under the cookie settings title. It offers helpers that launch it from a
 * fragment and recognize its OK result by request code 170.
 */
package app.ui

import android.app.Activity
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

class PickerActivity : FragmentContainerActivity(OptionsFragment::class.java, {
    EIApplication.getString(R.string.cookie_setting_title)
}) {

    companion object {
        fun launchForResult(fragment: Fragment?) {
            // Does nothing when the fragment or its activity is null.
            fragment?.activity?.also {
                fragment.startActivityForResult(SingleFragmentActivity.createIntent(it, PickerActivity::class.java), 170)
            }
        }

        fun isResultOk(requestCode : Int, responseCode : Int) : Boolean {
            return requestCode == 170 && responseCode == Activity.RESULT_OK
        }
    }
}
