/*
 * Passes `ContactPickerFragment`'s class and a title lambda that reads the remove-participant
 * string resource to `SingleFragmentActivity4`.
 */
package app.ui

import com.cic_prod.bad.R

/**
 * Hosts [ContactPickerFragment] under the remove participant title
 */
@ScreenConfig(titleRes = 2131821569, layoutRes = 2131821426, themeRes = 2131821530)
class RemoveParticipantFragment : SingleFragmentActivity4(ContactPickerFragment::class.java, { AppContext.instance.getString(R.string.title_remove_participant) }) {
    companion object
}
