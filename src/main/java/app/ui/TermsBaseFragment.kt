package app.ui

import com.cic_prod.bad.R

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposable

abstract class TermsBaseFragment : OnboardingScreenFragment() {

    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both buttons stay disabled until the terms page reports it has loaded.
        primaryButton?.enabled = false
        secondaryButton?.enabled = false

        (activity as? AppCompatActivity)?.window?.apply {
            statusBarColor = ContextCompat.getColor(requireContext(),
                    R.color.extended_onboarding_secondary_color)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Content loads on first creation, not when the retained instance is restored from saved
        // state after a rotation (it keeps its subscription). An instance restored after the
        // process ended has none, and only the page loaded here enables the buttons that onCreate
        // disabled.
        if (savedInstanceState == null || subscription == null) {
            loadContent()
        }
    }

    /**
     * Subclasses override this to load a different URL.
     */
    protected open fun applyConfigs(): String {
        return getStringSafe(R.string.re_terms_url)
    }

    private fun loadContent() {
        val config = applyConfigs()

        val fragment = WebViewFragment2.newInstance(url = config, showProgressBar = true)
        replaceFragment(fragment, R.id.nested_fragment_holder)

        // Drops the previous fragment's subscription so a retried load is the only one that
        // toggles the buttons.
        subscription?.dispose()

        subscription = fragment.pageLoaded?.subscribe {

            // True enables the buttons via showProgress. False disables them and shows an error
            // screen whose retry calls loadContent again.
            if (it) {
                showProgress()
            } else {
                hideProgress()

                val errorFragment = RetryErrorFragment.newInstance(ErrorResponse(), {
                    loadContent()
                })
                replaceFragment(errorFragment, R.id.nested_fragment_holder)
            }
        }
    }

    // UI functions
    // What a subclass prepares before adding its items is named nowhere: nothing (the default path).
    protected open fun prepareViews() {}

    protected open fun showProgress() {
        primaryButton?.enabled = true
        secondaryButton?.enabled = true
    }

    protected open fun hideProgress() {
        primaryButton?.enabled = false
        secondaryButton?.enabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops listening to the nested fragment's page events.
        subscription?.dispose()
    }

    override fun getLayoutId(): Int {
        return R.layout.re_fragment_onboarding_terms
    }
}
