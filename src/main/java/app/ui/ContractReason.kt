package app.ui

import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

/**
 * A full screen ScreenActivity shows (its SCREEN_EXTRA), with only the members its callers read.
 * NOT_SIGNED_BAD_CONTRACT: the post-login step of a user whose contract is not signed
 * (LoginWorkflow.BAD_CONTRACT_NOT_SIGNED); not final, so navigation stays locked, and its one
 * button is ScreenNavigator's, which ends the session.
 */
enum class ContractReason(
    val fragment: Class<out Fragment>,
    val isFinal: Boolean,
    private val titleRes: Int,
    private val buttonRes: Int
) {
    NOT_SIGNED_BAD_CONTRACT(ScreenNavigator::class.java, false, R.string.contract_title, R.string.contract_not_signed_button);

    val title: String? get() = EIApplication.instance.getString(titleRes)
    val subtitle: String? get() = null
    val image: Int? get() = null
    val mainButtonText: String? get() = EIApplication.instance.getString(buttonRes)
}
