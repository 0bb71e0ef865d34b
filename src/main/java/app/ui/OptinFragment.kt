/*
 * Shows an opt-in screen built from fragment arguments: a header image or animation, title,
 * description, an optional legal-terms link, an optional consent checkbox, a footer and two
 * buttons. createArguments packs most of these values into a Bundle. onCreate applies a theme from
 * it, createView reads it to fill and wire the views, and onResume starts the animation once. The
 * checkbox gates the first button through ButtonEnabler. Each button launches an Intent stored in
 * the arguments, and subclasses can replace these click handlers.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

open class OptinFragment : DetailBaseFragment() {

    /**
     * Guards onResume so the animation is scheduled only on the first resume of this fragment
     * instance, not again after returning from another screen.
     */
    private var animationStarted = false
    /**
     * Set only when createView takes the animation-resource branch. It stays null for static
     * images or a hidden icon, which makes the onResume task do nothing.
     */
    private var animationView: AutoPlayLottieView? = null

    protected val title by lazy { arguments?.getString(EXTRA_TITLE) }
    /**
     * Bundle.getInt returns 0 for a missing key, and createView treats 0 as no resource.
     */
    private val animationRes by lazy { arguments?.getInt(EXTRA_ANIM) ?: 0 }
    private val imageResId by lazy { arguments?.getInt(EXTRA_IMAGE_RES_ID) ?: 0 }
    private val imageBitmap by lazy { arguments?.getString(EXTRA_IMAGE)?.let { AppHelpers.decodeBitmap(it) } }
    private val subtitle by lazy { arguments?.getString(EXTRA_SUBTITLE) }
    private val legalTerms by lazy { arguments?.getString(EXTRA_LEGAL_TERMS) }
    private val checkboxText by lazy { arguments?.getString(EXTRA_CHECKBOX) }
    private val footer by lazy { arguments?.getString(EXTRA_FOOTER) }
    private val button1Text by lazy { arguments?.getString(EXTRA_BUTTON1_TEXT) }
    private val button2Text by lazy { arguments?.getString(EXTRA_BUTTON2_TEXT) }
    private val contrastTheme by lazy { arguments?.getBoolean(EXTRA_CONTRAST_THEME) ?: false }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set on the hosting activity before super.onCreate, so it is in place before
        // this fragment's views are inflated. It changes the activity's theme, not only this
        // fragment's.
        activity?.setTheme(if (contrastTheme) R.style.Theme_REFactory_Optin_Contrast else R.style.Theme_REFactory_Optin)
        super.onCreate(savedInstanceState)
    }

    final override fun getLayoutId(): Int {
        return R.layout.re_fragment_optin_layout
    }

    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = super.createView(inflater, container, savedInstanceState)

        // These casts throw if the layout lacks one of these ids or uses a different view type for
        // it.
        val animation = v.findViewById(R.id.icon) as AutoPlayLottieView
        val title = v.findViewById(R.id.title) as BADTextView
        val subtitle = v.findViewById(R.id.description) as BADTextView
        val conditions = v.findViewById(R.id.terms_url) as BADTextView
        val checkbox = v.findViewById(R.id.checkbox) as CompoundButton
        val footer = v.findViewById(R.id.footer) as BADTextView
        val button1 = v.findViewById(R.id.validate) as Button
        val button2 = v.findViewById(R.id.cancel) as Button

        // Only the first match is used: image resource, then bitmap, then animation. With
        // imageResId = 3 and animRes also set, the static image shows and animationView stays
        // null, so nothing plays.
        when {
            imageResId != 0 -> {
                animation.setImageResource(imageResId)
                animation.layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            imageBitmap != null -> animation.setImageBitmap(imageBitmap)
            animationRes != 0 -> {
                animation.setAnimation(animationRes)
                animationView = animation
            }
            else -> animation.visibility = View.GONE
        }

        title.setTextOrHide(this.title)

        subtitle.setTextOrHide(this.subtitle)

        footer.setTextOrHide(this.footer)

        legalTerms?.let {
            ViewHelper.applyLinkSpan(conditions)
            conditions.visibility = View.VISIBLE
            // The URL is read from the arguments again at click time, and the click does nothing
            // once the fragment has no activity.
            conditions.setOnClickListener {
                this.arguments?.let {
                    it.getString(EXTRA_LEGAL_TERMS)?.let { url ->
                        activity?.let { FileDownloadLauncher.download(this, url) }
                    }
                }
            }
        }

        checkboxText?.let {
            checkbox.setTextOrHide(this.checkboxText)
            // The listener is attached only when checkbox text exists, so a checkbox without text
            // never toggles the first button.
            checkbox.setOnCheckedChangeListener(ButtonEnabler(button1))
        }

        // The first button stays disabled until a visible checkbox gets checked.
        button1.setTextOrHide(this.button1Text)
        // This must run after the checkbox text is applied because it reads the checkbox
        // visibility. A visible checkbox starts the button disabled, and a checkbox in any other
        // state leaves it enabled.
        button1.isEnabled = checkbox.visibility != View.VISIBLE
        if (!button1Text.isNullOrBlank()) {
            button1.setOnClickListener { onButton1Clicked() }
        }

        button2.setTextOrHide(this.button2Text)
        if (!button2Text.isNullOrBlank()) {
            button2.setOnClickListener { onButton2Clicked() }
        }
        return v
    }

    override fun onResume() {
        super.onResume()
        if (!animationStarted) {
            // Start the animation once, shortly after the first resume.
            animationStarted = true
            // The flag is already set before this delayed task runs, so a second resume within the
            // 200 ms window does not schedule it again.
            UiThreadUtils.scheduleDelayed({
                animationView?.let { animationView ->
                    if (animationView.isShown) {
                        animationView.playAnimation()
                    } else {
                        // Lottie keeps the play request and starts once the view is visible.
                        animationView.playAnimation()
                    }
                }
            }, 200, onUiThread = true)
        }
    }

    open fun onButton1Clicked() {
        // createArguments stores no intents, so EXTRA_BUTTON1_INTENT has to be put into the bundle
        // separately. When it is missing, the click does nothing.
        val intent = arguments?.let { arguments ->
            arguments.getParcelable<Intent>(EXTRA_BUTTON1_INTENT)
        }
        if (intent != null) {
            startActivity(intent)
        }
    }

    open fun onButton2Clicked() {
        // Works like onButton1Clicked, but uses EXTRA_BUTTON2_INTENT for the second button.
        val intent = arguments?.let { arguments ->
            arguments.getParcelable<Intent>(EXTRA_BUTTON2_INTENT)
        }
        if (intent != null) {
            startActivity(intent)
        }
    }

    companion object {
        /**
         * These keys differ from ConfirmationFragment's file-private keys, so a bundle built for
         * one fragment is not read by the other.
         */
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_SUBTITLE = "extra_subtitle"
        const val EXTRA_LEGAL_TERMS = "extra_legal_terms"
        const val EXTRA_CHECKBOX = "extra_checkbox"
        const val EXTRA_FOOTER = "extra_footer"
        const val EXTRA_BUTTON1_TEXT = "extra_button1_text"
        const val EXTRA_BUTTON2_TEXT = "extra_button2_text"
        const val EXTRA_ANIM = "extra_anim"
        const val EXTRA_IMAGE_RES_ID = "extra_image_res"
        const val EXTRA_IMAGE = "extra_image"
        const val EXTRA_CONTRAST_THEME = "extra_contrast_theme"
        const val EXTRA_BUTTON1_INTENT = "extra_button1_intent"
        const val EXTRA_BUTTON2_INTENT = "extra_button2_intent"

        fun createArguments(
            title: String? = null,
            subtitle: String? = null,
            footer: String? = null,
            button1Text: String? = null,
            button2Text: String? = null,
            animRes: Int = 0,
            imageResId: Int = 0,
            image: String? = null,
            legalTerms: String? = null,
            checkboxText: String? = null,
            contrastTheme: Boolean = false
        ): Bundle {
            // Null strings are stored as null entries and read back as null, and zero resource ids
            // mean unset. With all defaults, createView finds no image, bitmap or animation, so it
            // hides the icon.
            return Bundle().apply {
                putString(EXTRA_TITLE, title)
                putString(EXTRA_SUBTITLE, subtitle)
                putString(EXTRA_LEGAL_TERMS, legalTerms)
                putString(EXTRA_CHECKBOX, checkboxText)
                putString(EXTRA_FOOTER, footer)
                putString(EXTRA_BUTTON1_TEXT, button1Text)
                putString(EXTRA_BUTTON2_TEXT, button2Text)
                putInt(EXTRA_ANIM, animRes)
                putInt(EXTRA_IMAGE_RES_ID, imageResId)
                putString(EXTRA_IMAGE, image)
                putBoolean(EXTRA_CONTRAST_THEME, contrastTheme)
            }
        }
    }
}
