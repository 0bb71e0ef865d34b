/*
 * Shows the saved login users as UserSwitchCell rows followed by a row for a new login, and sends
 * the chosen row to the next fragment in the parent's fragment_holder. The user list comes from
 * UserRepository, filtered by the reinforced-login flag of the precheck data on the activity
 * intent. bindItem3 acts by view type: -5501 opens identification for that user, -5502 starts a
 * new login or finishes the activity, and -5503 asks to delete the user. That deletion returns
 * through DeleteUserDialogListener into deleteUser, which rebuilds the list or goes to login once
 * no user is left.
 */
package app.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cic_prod.bad.R
import java.util.HashMap

@ScreenName(nameRes = 2131821401)
class SwitchUserFragment : BaseRecyclerFragment2() {

    companion object {
        @JvmStatic
        fun deleteUser(fragment: SwitchUserFragment, user: SavedLoginUser) {
            val savedUsers = UserRepository.getSavedUsers(fragment.precheckData?.isReinforcedLoginRequired
                    ?: false)
            // Read from the filtered list before removal, so it matches the row notifyItemRemoved
            // drops below; a user absent from that list gives -1.
            val index = savedUsers.indexOf(user)

            RequestBuilder.ensureInitialized()
            RequestBuilder.revokeMigration(user.uniqueId, 2131821401, 2131821556)

            // delete saved information locally
            val remainingUsers = UserRepository.getSavedUsers().apply {
                // Removal works on the unfiltered list, and the result is written to the memory
                // cache under SAVED_USERS.
                remove(user)
            }
            PreferenceStore.memoryCache.put("SAVED_USERS", remainingUsers)
            user.id?.let { FingerprintAuth.deleteStoredPassword(it) }
            // The filtered list is read again after the change; when it is empty, login is opened
            // with replace false, which also clears the parent's back stack.
            if (UserRepository.getSavedUsers(fragment.precheckData?.isReinforcedLoginRequired ?: false).isEmpty()) {
                fragment.navigateToLogin(false)
            } else {
                // buildUserList always ends with the -5502 row, so entries is non-empty when
                // last() runs below.
                fragment.replaceItems(fragment.buildUserList(), false)
                fragment.adapter.notifyItemRemoved(index)
                val lastItem = fragment.adapter.entries.last()
                if (lastItem.viewType!=-5503)
                {
                    // Only the cell at adapter position 0 gets the transition name; transitionName
                    // exists only from API 21, hence the version check.
                    val userSwitchCell = (fragment.recyclerView?.findViewHolderForAdapterPosition(0) as CellData).contentView as
                            UserSwitchCell
                    val accessibilityText = fragment.getString(2131823962)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        userSwitchCell.root.transitionName = accessibilityText
                    }
                }
            }
        }

        @JvmStatic
        private fun showWarningDialog(messageId: Int) {
            // All three strings are resolved through AppContext, so companion code can show the
            // dialog without a fragment.
            SimpleDialogs.showDialog(AppContext.instance.getString(2131821256), AppContext.instance.getString(2131821214), AppContext.instance.getString(messageId))
        }

        @JvmStatic
        fun showInfoDialog() {
            showWarningDialog(2131821283)
        }
    }

    override fun getLayoutId(): Int  = R.layout.re_organism_switch_user_layout

    /**
     * Null when the activity is not an AppCompatActivity or the extra is missing or of another
     * type; every isReinforcedLoginRequired check then defaults to false.
     */
    private val precheckData by lazy { (activity as? AppCompatActivity)?.intent?.getSerializableExtra("EXTRA_OAUTH2_PRECHECK_DATA") as? AuthorizationRequest }

    override fun onResume() {
        super.onResume()
        // Use the text of the title view as the activity title when a screen reader is on
        activity?.apply {
            val title = view?.findViewById<TextView>(R.id.title)?.text
            if (AccessibilityUtils.isScreenReaderActive()) {
                setTitle(title)
            }
        }
    }

    /**
     * Set in createView; navigateWithTransition reads it, so navigating before the view exists
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var rootView: ViewGroup

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.createView(inflater, container, savedInstanceState)!!
        rootView = view.findViewById(R.id.root)
        return view
    }

    override fun onViewReady() {
        replaceItems(buildUserList(), true)
    }

    /**
     * One -5501 row per saved user, then a trailing -5502 row: with two saved users, positions 0
     * and 1 hold them and 2 holds the new-login row.
     */
    private fun buildUserList() = ArrayList<ListItem>().apply {
        for (user in UserRepository.getSavedUsers(precheckData?.isReinforcedLoginRequired ?: false)) {
            add(ListItem(-5501, user, true))
        }

        // This row carries a SavedLoginUser with every field null and type NEW, so bindItem3 can
        // still cast each built item to SavedLoginUser.
        add(ListItem(-5502, SavedLoginUser(null, null, null, null, SavedLoginUser.LoginType.NEW), true))
    }

    override fun createHolder(viewType: Int) = UserSwitchCell(requireContext(), precheckData)

    override fun bindItem3(item: Any?, holder: CellData, listItem: ListItem) {
        val user = item as SavedLoginUser
        // only the clicked cell keeps this transition name
        adapter.entries.forEachIndexed { index, _ ->
            val usersSwitchCell = ((recyclerView?.findViewHolderForAdapterPosition(index) ?: return@forEachIndexed) as CellData).contentView as
                    UserSwitchCell

            var accessibilityText = ""
            // Holders not currently laid out are skipped by the early return, so rows off screen
            // keep whatever name they had.
            if (holder.adapterPosition == index) {
                accessibilityText = getString(2131823962)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                usersSwitchCell.root.transitionName = accessibilityText
            }
        }
        when (listItem.viewType) {
            -5501 -> {
                val userSwitchCell = holder.contentView as UserSwitchCell
                // The user is moved to the top of the saved list before the fragment for its
                // identification method is created.
                UserRepository.moveSavedUserToTop(user)
                val nextFragment = IdentificationEntryFragment.FragmentFactory.createFragmentForMethod(
                        IdentificationEntryFragment.FragmentFactory.getMethodType(user),
                        user)
                // Root view and cell root go in as shared elements under their transition names or
                // empty ones; replace false clears the parent's back stack and adds no entry.
                navigateWithTransition(nextFragment, hashMapOf(
                        Pair(
                                rootView,
                                TextStyler.getTransitionNameOrEmpty(rootView)),
                        Pair(
                                userSwitchCell.root,
                                TextStyler.getTransitionNameOrEmpty(userSwitchCell.root))), false)
            }
            -5502 -> {
                // Without a precheck client the password login is added to the back stack; with
                // one, the AuthActivity gets result 42 and finishes.
                when (precheckData?.client) {
                    null -> {
                        navigateToLogin(true)
                    }
                    else -> {
                        (activity as? AuthActivity)?.setResult(42)
                        (activity as? AuthActivity)?.finish()
                        return
                    }
                }
            }
            -5503 -> {
                val dialogTitle = Dialogs.getStringSafe(this, 2131822070)
                val uniqueId = user.uniqueId
                // Only a usable id that has migrated to mobile confirmation gets the other
                // message, and only that case initializes RequestBuilder.
                val dialogMessage = if(ConfirmHelper.isUsableId(uniqueId) && RequestBuilder.hasMigratedToMobileConfirmation(uniqueId)) {
                    RequestBuilder.ensureInitialized()
                    Dialogs.getStringSafe(this, 2131822753)
                } else {Dialogs.getStringSafe(this, 2131822749)}
                val acceptButton = Dialogs.getStringSafe(this, 2131822038)
                val cancelButton = Dialogs.getStringSafe(this, 2131822034)
                val listener = DeleteUserDialogListener(this,user)
                val dialog =  ValidateDialog.create(dialogTitle, dialogMessage, acceptButton, cancelButton, listener)
                Dialogs.showDialogSafely(this, dialog, null)
            }
        }
    }

    private fun navigateToLogin(replace: Boolean) {
        showWarningDialog(2131821258)
        val nextFragment = IdentificationEntryFragment.FragmentFactory.createPasswordFragment()

        navigateWithTransition(nextFragment, hashMapOf(
                Pair(
                        rootView,
                        TextStyler.getTransitionNameOrEmpty(rootView))
        ), replace)
    }

    private fun navigateWithTransition(fragment: Fragment, transitions: HashMap<View, String>, replace: Boolean) {
        // POP_BACK_STACK_INCLUSIVE with a null name pops every entry, so a non-replacing
        // navigation leaves nothing to go back to.
        if (!replace) {
            // Clear the back stack of the parent fragment
            parentFragment?.childFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        // Without a parent fragment nothing is shown and the pop above is skipped as well.
        parentFragment?.let {
            Dialogs.replaceFragment(it, fragment, R.id.fragment_holder, addToBackStack = replace, sharedElements = transitions,
                    transitionSet = SharedTransitions.createTransitionSet())
        }
    }

}
