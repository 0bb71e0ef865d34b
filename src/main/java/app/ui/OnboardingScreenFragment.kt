package app.ui

import com.cic_prod.bad.R

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

/**
 * Template for all the "onboarding screen" fragments.
 * `re_fragment_onboarding` is used as the layout id.
 * Subclasses can override [dismissAction], [confirmAction] and [cancelAction]
 * to change the behavior of the buttons. The default [cancelAction] invokes
 * [dismissAction] before finishing the activity.
 */
abstract class OnboardingScreenFragment : FormFragment4() {

    /**
     * The action run by the default [cancelAction] before finishing the activity, if any.
     */
    open val dismissAction: (() -> Unit)? = null

    /**
     * The callback run by the default [confirmAction], if any.
     */
    var dismissCallback: (() -> Unit)? = null

    /**
     * The action to run when the validate button is triggered, if any.
     */
    open val confirmAction: (() -> Unit)? = {
        dismissCallback?.invoke()
    }

    /**
     * The action to run when the cancel button is triggered, if any.
     */
    open val cancelAction: (() -> Unit)? = {
        dismissAction?.invoke()
        activity?.finish()
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var primaryButton : ButtonItem
    protected lateinit var secondaryButton : ButtonItem
            private set

    /** The validate button, or null while none was added. */
    fun findPrimaryItem(): ButtonItem? = if (::primaryButton.isInitialized) primaryButton else null

    /**
     * Arguments extracted from the input, if any.
     */
    protected val screenArgs: OnboardingScreen? by lazy {
        // A missing extra or a value of another type gives null rather than throwing; lazy means
        // the arguments are read only once.
        arguments?.getSerializable(EXTRA_SCREEN) as? OnboardingScreen
    }

    protected var titleView: TextView? = null
        private set
    protected var bodyText: TextView? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme is set on the activity before super.onCreate, so views built afterwards
        // already use it.
        activity?.setTheme(R.style.OnboardingTheme)
        super.onCreate(savedInstanceState)

        // Titles are lambdas resolved here; with no screen arguments both texts are null.
        val validateButtonText = screenArgs?.validateButtonTitle?.invoke()
        val cancelButtonText = screenArgs?.cancelButtonTitle?.invoke()
        val (validate, cancel) = addValidateCancelButtons(
            validateButtonText, cancelButtonText
        )
        validate?.let { primaryButton = it }
        cancel?.let { secondaryButton = it }
    }

    override fun getLayoutId(): Int {
        return R.layout.re_fragment_onboarding
    }

    override fun getValidateLabelRes(): Int {
        return R.layout.re_element_formitem_onboarding_button_validate
    }

    override fun getCancelLabelRes(): Int {
        return R.layout.re_element_formitem_onboarding_button_cancel
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflatedView = super.createView(inflater, container, savedInstanceState)
        screenArgs?.title?.let {
            activity?.let { act ->
                val title = it()
                // The activity title is changed only while a screen reader is active, so sighted
                // users keep the existing title.
                if (AccessibilityUtils.isScreenReaderActive()) {
                    act.title = title
                }
            }
        }
        inflatedView.findViewById<ImageView>(R.id.image).let { image ->
            screenArgs?.imageRes?.let { image?.setImageResource(it) }
        }

        titleView = inflatedView.findViewById(R.id.title)
        titleView?.let { titleView -> ViewHelpers.setTextOrHide(titleView, screenArgs?.title?.invoke()) }

        bodyText = inflatedView.findViewById(R.id.text)
        bodyText?.let { bodyText -> ViewHelpers.setTextOrHide(bodyText, screenArgs?.text?.invoke()) }

        // isContentFitting is false by default, so every screen scrolls to the bottom unless a
        // subclass says otherwise. post waits until layout has run, so fullScroll sees the
        // measured content.
        if (!isContentFitting()) {
            val scrollview = inflatedView.findViewById<ScrollView>(R.id.holder_SV)
            scrollview?.post { scrollview.fullScroll(View.FOCUS_DOWN) }
        }

        return inflatedView
    }

    /**
     * Returns true when the screen content fit entirely in the view.
     */
    protected open fun isContentFitting(): Boolean {
        return false
    }

    /**
     * Does nothing.
     */
    final override fun showErrors(errors: List<Validator>) {}

    /**
     * Trigger the [confirmAction] callback if any, otherwise set
     * [android.app.Activity.RESULT_OK] as the activity result and remove the fragment.
     */
    final override fun onValid() {
        // The default confirmAction is never null, so this else branch runs only when a subclass
        // overrides it with null.
        if (confirmAction != null) {
            confirmAction?.invoke()
        } else {
            activity?.setResult(Activity.RESULT_OK)
            Dialogs.removeFragment(this, false)
        }
    }

    /**
     * Trigger the [cancelAction] callback if any, otherwise set
     * [android.app.Activity.RESULT_CANCELED] as the activity result and remove the fragment.
     */
    final override fun onCancel() {
        // The default cancelAction is never null; the RESULT_CANCELED path needs a subclass to
        // override it with null.
        if (cancelAction != null) {
            cancelAction?.invoke()
        } else {
            activity?.setResult(Activity.RESULT_CANCELED)
            Dialogs.removeFragment(this, false)
        }
    }

    companion object ScreenArgs {
        /**
         * Create a bundle with the appropriate extras to show the given [screen].
         */
        @JvmStatic
        fun createArguments(screen: OnboardingScreen): Bundle {
            val bdl = Bundle()
            // The screen is stored as a Serializable under the private key that screenArgs reads
            // back.
            bdl.putSerializable(EXTRA_SCREEN, screen)
            return bdl
        }

        /**
         * Key used to store the screen in the fragment arguments.
         */
        private const val EXTRA_SCREEN = "SCREEN_EXTRA"
    }
}
