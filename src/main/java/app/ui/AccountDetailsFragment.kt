/*
 * Loads one account's details when the fragment becomes visible, then swaps in the fragment the
 * server returns. If the fragment is not yet started, loading waits until ON_START. A LoadState
 * field stops repeat loads once LOADED and survives recreation through the saved instance bundle.
 * loadAccount opens a relative link and subscribes AccountResponseHandler, which marks LOADED and
 * replaces the holder content; its error presenter retries through refreshAccount.
 */
package app.ui

import com.cic_prod.bad.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AccountDetailsFragment : BaseFragment() {

    /**
     * Reads the key written by createArguments; null when arguments or the key are missing, and
     * then RefContExt is left out of the request.
     */
    private val accountName by lazy { arguments?.getString("ACCOUNT_NAME_KEY") }

    private var state = LoadState.IDLE

    public override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                loadAccount()
            } else {
                // The annotation, not the method name, makes this run on ON_START; removing itself
                // first makes it fire once only.
                lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    fun onCreate() {
                        lifecycle.removeObserver(this)
                        refreshAccount()
                    }
                })
            }
        }
    }

    private fun refreshAccount() {
        loadAccount()
    }

    private fun setState(s: LoadState) {
        state = s
    }

    /**
     * Restores any saved LoadState before inflating; the last let runs either way and falls back
     * to an empty View when the inflater is null.
     */
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?)
    : View = savedInstanceState?.getSerializable(LoadState::class.java.name)
            ?.let { it as? LoadState }
            ?.let { state = it }
            .let {
                inflater?.inflate(R.layout.re_element_single_fragment_layout, container, false)
                        ?: View(context)
            }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(LoadState::class.java.name, state)
    }

    private fun loadAccount() {
        // Only LOADED stops a request; IDLE and LOADING both start a new one.
        if (state == LoadState.LOADED) return
        state = LoadState.LOADING

        val m = hashMapOf<String, Any?>()
        accountName?.let { m["RefContExt"] = it }
        m["CodPay"] = "FR"

        val stream = LinkResolver().openLink(LinkItem(Dialogs.resolveString(this, R.string.link_account), LinkItem.LinkType.RELATIVE, parameters = m), this)
        StreamCache.subscribe(stream,
                AccountResponseHandler(this, ErrorPresenter(this, { refreshAccount() }), LoadingDialogController(this)))
    }

    enum class LoadState {
        IDLE, LOADING, LOADED
    }

    class AccountResponseHandler(private val owner: AccountDetailsFragment, p: PresenterInput, r: PresenterRepository)
    : Presenter(p, r) {

        override fun handleEvent(key: StreamKey, value: SuccessResponse) {
            // Responses that arrive after the fragment is detached are dropped.
            if (!owner.isAdded) return
            owner.setState(LoadState.LOADED)

            (value.response as? RedirectResponse)?.let {
                (it.content as? SpidView)?.analytics?.let { BaseApplication.instance.analyticsManager().decistionCouple(it) }
                // A non-redirect response replaces nothing, but the empty view below is hidden
                // anyway.
                it.asNewFragmentInstance()
            }?.let { owner.replaceFragment(it, R.id.holder) }
            owner.view?.findViewById<View>(R.id.empty)?.visibility = View.GONE
        }
    }

    companion object {
        fun createArguments(accountName: String): Bundle {
            val arg = Bundle()
            arg.putString("ACCOUNT_NAME_KEY", accountName)
            return arg
        }
    }
}
