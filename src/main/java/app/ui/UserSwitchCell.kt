/*
 * Shows one row of a user-switch list: either a saved user or an entry for adding another user,
 * chosen in bindItem by the paging item's view type. bind keeps the listener so that a click on
 * the close icon can report back through notifyActionClicked. When an AuthorizationRequest is
 * given, the cell runs in reinforced mode. In that mode the close icon is neither shown nor wired,
 * and the add entry uses a different label.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import com.cic_prod.bad.R
import com.e_i.bad.business_objects.authentication.SavedUser
import com.e_i.bad.views.common.BADTextView

class UserSwitchCell(context: Context, private val user: AuthorizationRequest?) :
        BaseHeaderItem(context, R.layout.re_molecule_switch_user_cell) {

    val root: View = findViewById(R.id.root)
    private val icon: ImageView = findViewById(R.id.icon)
    private val title: BADTextView = findViewById(R.id.title)
    private var subtitle: BADTextView? = findViewById(R.id.subtitle)
    private var actionIcon: ImageView? = findViewById(R.id.action)
    /**
     * Fixed for the life of the cell, since user is a constructor value.
     */
    private val reinforcedLogin by lazy { user != null }

    private var actionListener: Binder? = null

    override fun bind(
            leftItem: PagingItem?,
            centerItem: PagingItem?,
            rightItem: PagingItem?,
            holder: PagingViewHolder?,
            listener: Binder?
    ) {
        super.bind(leftItem, centerItem, rightItem, holder, listener)
        actionListener = listener
    }

    override fun bindItem(obj: Any?, pagingItem: PagingItem) {
        // The cast happens before the view type is checked, so both branches need a SavedUser;
        // null or any other type throws.
        val userAccount = obj as SavedUser

        when (pagingItem.viewType) {
            // Saved user
            -5501 -> {
                getClickableView().setContentDescription("se connecter avec cet utilisateur")

                subtitle?.visibility = View.VISIBLE
                // In reinforced mode the icon keeps whatever visibility it had before.
                if (!reinforcedLogin) {
                    actionIcon?.visibility = View.VISIBLE
                }

                ViewHelpers.setTextOrHide(title, userAccount.userName)
                title.setContentDescriptionUsingText("utilisateur : {text}")

                subtitle?.run {
                    this.setContentDescriptionLabelForObfuscatedText("Identifiant")
                    ViewHelpers.setTextOrHide(this, userAccount.id?.let { maskAllButLastFour(it) })
                }
                title.setTextColor(getColor(this.context, R.color.black))
                icon.setColorFilter(getColor(this.context, R.color.black))
                // Requests the reinforced list only when a request exists and requires it. Only
                // the cell for the first returned user gets the transition name, so a single view
                // matches it.
                val users =
                        UserRepository.getSavedUsers(user?.isReinforcedLoginRequired == true)
                val firstUser = users.firstOrNull() as SavedUser?
                val transitionName =
                        if (firstUser?.uniqueId == userAccount.uniqueId) "login_user_cell" else ""

                // transitionName exists only from API 21.
                if (Build.VERSION.SDK_INT >= 21) {
                    root.transitionName = transitionName
                }
                icon.setImageDrawable(getDrawable(this.context, R.drawable.re_ic_profile))

                if (!reinforcedLogin) {
                    actionIcon?.setImageDrawable(getDrawable(this.context, R.drawable.re_ic_close))
                    actionIcon?.setOnClickListener { notifyActionClicked(this@UserSwitchCell) }
                }
            }

            // Entry for adding another user
            -5502 -> {
                subtitle?.visibility = View.GONE
                actionIcon?.visibility = View.GONE
                title.text =
                        resources.getText(if (reinforcedLogin) R.string.login_with_other_user else R.string.other_user)

                icon.setImageDrawable(getDrawable(this.context, R.drawable.ic_add))
                if (Build.VERSION.SDK_INT >= 21) {
                    root.transitionName = ""
                }
                title.setTextColor(getColor(this.context, R.color.basiBlue))
                icon.setColorFilter(getColor(this.context, R.color.basiBlue))

                // Clears the listener so that a recycled saved-user cell no longer reports clicks.
                actionIcon?.setOnClickListener(null)
            }
        }
    }

    companion object {
        /**
         * Sends the cell's current object to the stored listener as a new item of view type -5503;
         * nothing happens if bind has not set a listener.
         */
        private fun notifyActionClicked(s: UserSwitchCell) {
            s.actionListener?.bindItem(
                    s.currentObject,
                    s.holder,
                    PagingItem(-5503, s.currentObject, true)
            )
        }
    }

}
