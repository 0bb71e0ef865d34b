/*
 * Fetches an account by id, forwards to a screen chosen by the account's appCode, then closes
 * itself. onCreate subscribes the account stream to loader. On success the handler starts the
 * matching activity and finishes the host with a slide-down transition. On error the
 * ErrorPresenter's retry calls reload, which repeats the same subscription with the same loader.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R

class LoadingFragment : DetailBaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.overridePendingTransition(R.anim.stay, R.anim.slide_down)
        super.onCreate(savedInstanceState)
        val streamCache = StreamCache.instance
        streamCache.subscribeWithDefaults(AccountStreams().accountStream(accountId), loader)
    }

    private val accountId by lazy {
        arguments?.getSerializable("EXTRA_ACCOUNT") as String
    }

    private val loader by lazy {
        object: EventDispatcher(ErrorPresenter(this, { reload(this)}), LoadingDialogController(this)) {
            override fun handleEvent(key: StreamKey, successResponse: SuccessResponse) {
                // A response that is not an Account skips the block below, so the screen stays
                // open on its loading layout.
                val account = successResponse.response as? Account

                account?.let {
                    // Only appCode 5 and 7 have a destination; for any other code no screen
                    // starts, but the host still finishes.
                    val destinationActivityIntent = when (account.appCode) {
                        5 -> AccountCharacteristicsActivity.createIntent(context!!, account)
                        7 -> AccountRouterActivity.Launcher.createIntent(context, account)
                        else -> null
                    }
                    if (destinationActivityIntent != null) {
                        startActivity(destinationActivityIntent)
                    }
                    activity?.overridePendingTransition(R.anim.stay, R.anim.slide_down)
                    activity?.finish()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.re_fragment_loading_fullscreen

    companion object {
        private fun reload(fragment: LoadingFragment) {
            val streamCache = StreamCache.instance
            streamCache.subscribeWithDefaults(AccountStreams().accountStream(fragment.accountId), fragment.loader)
        }
    }
}
