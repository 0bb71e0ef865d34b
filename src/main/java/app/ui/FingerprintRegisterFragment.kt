/*
 * Drives a fingerprint registration screen: the user reads a prompt card and information rows,
 * turns on a switch that enables the main button, then registers a fingerprint. The main button
 * either sends a password check built from Base64 device info and a screen report through
 * StreamCache, or goes straight to animateCardOut, depending on the cached user's
 * hasReinforcedLogin. A successful check reaches ControllerImpl.handleEvent, which also calls
 * animateCardOut. The end of the first animation stage calls performLogin, which starts
 * FingerprintAuth.authenticateWithKey with FingerprintCallback. The view fields set in createView
 * are shared by all these steps, and onPause cancels authentication and drops the password
 * argument.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.ei.utils.fingerprint.listener.EIFingerprintListener
import java.io.UnsupportedEncodingException

/**
 * Gets its user id and password only from the arguments bundle written by newInstance, so create
 * it through that factory.
 */
class FingerprintRegisterFragment : DetailBaseFragment() {

    companion object {

        /**
         * Stores both values under the keys the lazy properties read back; a null argument is
         * stored as null and read back as null.
         */
        fun newInstance(userId: String?, password: String?): FingerprintRegisterFragment {
            val bundle = Bundle()
            bundle.putString("EXTRA_USER_ID", userId)
            bundle.putString("EXTRA_PASSWORD", password)

            val fragment = FingerprintRegisterFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each value is read from the arguments once, on first access; later changes to the arguments
     * do not change an already read value.
     */
    private val userId by lazy { arguments?.getString("EXTRA_USER_ID") }
    private val password by lazy { arguments?.getString("EXTRA_PASSWORD") }

    /**
     * Built on first use, when the main button sends the password check; handleEvent on its
     * success starts animateCardOut.
     */
    private val controller: EventDispatcher by lazy {
        ControllerImpl(
            DialogAction(this),
            LoadingDialogAction(this)
        )
    }

    /**
     * These views are bound in createView and stay null before that, so every use goes through a
     * safe call and skips a missing view.
     */
    private var fingerprintHolder: ViewGroup? = null
    private var cguSwitch: SwitchCompat? = null
    private var mainButton: Button? = null
    private var secondaryButton: Button? = null
    private var bottomToolbar: ViewGroup? = null
    private var lisaHolder: ViewGroup? = null
    private var messageCard: FingerprintPrompt? = null
    private var root: ViewGroup? = null

    /**
     * Filled by onViewReady and read by buildReport, which appends each row's text to the report.
     */
    private val items = arrayListOf<BottomSheetHeader>()

    override fun onResume() {
        super.onResume()

        // When a screen reader is on, the card title becomes the activity title so it is
        // announced.
        activity?.let { activity ->
            if (AccessibilityUtils.isScreenReaderActive()) {
                activity.title = messageCard?.titleView?.text
            }
        }

        // The Handler uses the looper of the calling thread and clears the title 1000 ms later.
        Handler().postDelayed({
            activity?.let { activity ->
                if (AccessibilityUtils.isScreenReaderActive()) {
                    activity.title = ""
                }
            }
        }, 1000)

        // The switch is set to GONE only when animateCardOut's first stage ends, so this restarts
        // authentication when the screen comes back after registration began. A null switch or no
        // cached user makes the check false, so nothing runs.
        if (cguSwitch?.let { it.visibility != View.VISIBLE } == true && (UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedLoginUser?)?.hasReinforcedLogin() == true) {
            performLogin()
        }
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binds every view reference on the view returned by the base class, before onViewReady
        // uses them.
        return super.createView(inflater, container, savedInstanceState).apply {
            cguSwitch = findViewById(R.id.switch_cgu)
            mainButton = findViewById(R.id.main_action)
            secondaryButton = findViewById(R.id.secondary_action)
            lisaHolder = findViewById(R.id.lisa_holder)
            bottomToolbar = findViewById(R.id.bottom_toolbar)
            root = findViewById(R.id.root)
            fingerprintHolder = findViewById(R.id.fingerprint_holder)
        }
    }

    override fun onPause() {
        super.onPause()

        // Stops any pending fingerprint prompt when the screen leaves the foreground.
        FingerprintAuth.cancelAuthentication()
        // Removes the password from the fragment arguments after the screen leaves the foreground.
        // The lazy password property is read first, so it keeps the value for performLogin.
        password
        arguments?.run {
            putString("EXTRA_PASSWORD", null)
            remove("EXTRA_PASSWORD")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.re_organism_fingerprint_register
    }

    override fun onViewReady() {
        // The card gets the registration title and message and is inflated into fingerprintHolder.
        messageCard = FingerprintPrompt(getString(R.string.bio_register_title), getString(R.string.bio_register_message), loginScreen = false)
        fingerprintHolder?.run {
            addView(
                messageCard?.inflate(
                    LayoutInflater.from(this@FingerprintRegisterFragment.context),
                    this
                )
            )
        }

        mainButton?.text = getStringSafe(R.string.bio_register_action)
        // Stays disabled until CheckedChangeListener sees the switch turned on.
        mainButton?.isEnabled = false
        mainButton?.setOnClickListener {
            // Only an explicit false starts the password check; with no cached user the result is
            // null, null == false is false, and the else branch animates directly.
            if ((UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedLoginUser?)?.hasReinforcedLogin() == false) {
                StreamCache.subscribeWithDefaults(
                    StreamRequest(stream = UserRepository.passwordCheck(buildDeviceInfo(), buildReport()).link),
                    controller
                )
            } else {
                animateCardOut()
            }
        }
        secondaryButton?.text = getStringSafe(R.string.cancel)
        // Clears the memorized activation for this user, reports the cancel at INFO level and
        // closes the activity.
        secondaryButton?.setOnClickListener {
            UserRepository.setMemorizeFingerprintActivation(userId, false)
            FingerprintAuth.showError(R.string.bio_error_cancel, LogLevel.INFO)
            activity?.finish()
        }

        cguSwitch?.setOnCheckedChangeListener(CheckedChangeListener())

        // Four rows share the check icon; the third row's text has its app_name_with_prefix
        // placeholder filled by TextTemplate before conversion to a String.
        items.add(
            addElement(
                BottomSheetHeader(
                    getStringSafe(R.string.bio_information_unlock_session),
                    ContextCompat.getDrawable(context, R.drawable.re_ic_check)
                ),
                null
            )
        )

        items.add(
            addElement(
                BottomSheetHeader(
                    getStringSafe(R.string.bio_information_manage_id),
                    ContextCompat.getDrawable(context, R.drawable.re_ic_check)
                ),
                null
            )
        )

        items.add(
            addElement(
                BottomSheetHeader(
                    TextTemplate(getStringSafe(R.string.bio_information_connect_junon))
                        .put("app_name_with_prefix", getStringSafe(R.string.app_name_with_prefix))
                        .format()
                        .toString(),
                    ContextCompat.getDrawable(context, R.drawable.re_ic_check)
                ),
                null
            )
        )

        items.add(
            addElement(
                BottomSheetHeader(
                    getStringSafe(R.string.bio_information_personalization),
                    ContextCompat.getDrawable(context, R.drawable.re_ic_check)
                ),
                null
            )
        )
    }

    /**
     * Receives the authentication results; messageCard is passed as the listener to the base class
     * in performLogin.
     */
    private inner class FingerprintCallback(listener: StringCallback?) : FingerprintListenerBase(listener) {

        override fun onAuthenticationSucceeded(cryptoObject: String, keyInfo: ByteArray?, keyData: ByteArray?) {
            super.onAuthenticationSucceeded(cryptoObject, keyInfo, keyData)
            // Dismisses progress first, then shrinks the fingerprint image and fades it with both
            // texts over 600 ms, with the card's ResetListener attached.
            dismissProgress()

            messageCard?.run {
                ObjectAnimator.ofFloat(fingerprintImage, "scale", 1f, 0f)
                    .let { fade ->
                        AnimatorSet().apply {
                            addListener(
                                FingerprintPrompt.ResetListener(this@run)
                            )

                            // Shrink the fingerprint icon while fading out the icon and both texts
                            playTogether(
                                fade,
                                *listOf(
                                    fingerprintImage,
                                    titleView,
                                    subtitleView
                                ).map { ObjectAnimator.ofFloat(it, "alpha", 1f, 0f) }
                                    .toTypedArray()
                            )

                            duration = 600
                            start()
                        }
                    }
            }

            // After success the main button reads as help, and its click only finishes the
            // activity.
            mainButton?.run {
                text = getString(R.string.help)
                setOnClickListener(HelpClickListener())
            }
        }

        /** The print is registered (the password saved encrypted): this user now logs in with it. */
        override fun onEnrolled() {
            (UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedLoginUser?)?.let {
                // Only the cached user changes; when the cache holds no user, nothing is saved.
                it.type = SavedLoginUser.LoginType.FINGERPRINT
                it.requiresFingerprintUpdateText = null
                UserRepository.saveUser(it)
            }
        }

        private inner class HelpClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.finish()
            }
        }

        /**
         * Opens the help page URL with a bio_method parameter, taking both strings from
         * App.instance.
         */
        override fun openHelp() {
            startActivity(
                SpidLoadingActivity3.intentWithDefaults(
                    this@FingerprintRegisterFragment.requireContext(),
                    App.instance.getString(R.string.url_help_supportpage),
                    hashMapOf("bio_method" to App.instance.getString(R.string.bio_method))
                )
            )
        }

        override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
            super.onAuthenticationError(errMsgId, errString)
            // Reports the failure at INFO level with the platform error code and text wrapped in
            // an EIFingerprintException.
            FingerprintAuth.showErrorDetails(R.string.bio_error_failure, false, LogLevel.INFO, EIFingerprintListener.EIFingerprintException(errMsgId, errString))
        }

        override fun onAuthenticationFailed(e: Exception) {
            super.onAuthenticationFailed(e)
            // Reports the exception at WARNING level after the base class has handled it.
            FingerprintAuth.showErrorDetails(R.string.bio_error_exception, false, LogLevel.WARNING, e)
        }
    }

    private inner class CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // The main button's enabled state follows the switch, on and off.
            mainButton?.isEnabled = isChecked
        }
    }

    private inner class ControllerImpl(listener: EventListener, actionHandler: ActionHandler) : EventDispatcher(listener, actionHandler) {
        /**
         * Every success event, whatever its key, starts the card animation.
         */
        override fun handleEvent(key: StreamKey, response: SuccessResponse) {
            animateCardOut()
        }
    }

    private inner class AnimationEndListener(private val layout: ViewGroup, private val button: Button) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator?) {
            // At the start of the sequence the layout is stretched to full height, which gives the
            // translated card room to move.
            layout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layout.requestLayout()
        }

        override fun onAnimationEnd(animation: Animator?) {
            // At the end the main button, which now reads cancel, gets the same cancel action as
            // the secondary button.
            button.setOnClickListener {
                UserRepository.setMemorizeFingerprintActivation(userId, false)
                FingerprintAuth.showError(R.string.bio_error_cancel, LogLevel.INFO)
                activity?.finish()
            }
        }
    }

    // Fades out the consent screen, then moves the fingerprint card up and shows the success texts
    private fun animateCardOut() {
        // Reports the start of registration through showError at INFO level.
        FingerprintAuth.showError(R.string.bio_register_started, LogLevel.INFO)
        val minSize = resources.getDimension(R.dimen.fingerprint_min)
        // A scale ratio and a size difference between the max and mid sizes; for example, with
        // sizes 120 and 80 the icon scales by 1.5 and moves by 40.
        val fingerprintDiff = (resources.getDimension(R.dimen.fingerprint_max) / resources.getDimension(R.dimen.fingerprint_mid))
        val fingerprintMaxDiff = (resources.getDimension(R.dimen.fingerprint_max) - resources.getDimension(R.dimen.fingerprint_mid))
        val holder = fingerprintHolder
        // Half of the size difference plus the holder height; with a difference of 40 and a height
        // of 400 this gives 220, and a null holder counts as 0.
        val fingerprintTranslation: Float = (fingerprintMaxDiff + (holder?.run {
            height
        } ?: 0)) / 2f
        // Uses integer division before toFloat, so a root height of 901 gives 450, not 450.5.
        val translationRoot: Float = ((root?.run {
            height
        } ?: 0) / 2).toFloat()
        val translationToolbar: Float = (bottomToolbar?.run {
            height
        } ?: 0).toFloat()
        // animateSequence hands the card and the three views to this lambda, which builds the two
        // stages.
        messageCard?.animateSequence(
            fingerprintHolder,
            mainButton,
            secondaryButton
        ) { card, layout, main, secondary ->
            AnimatorSet()
                .apply {
                    // First stage: fades out the texts, the information holder, the switch and
                    // both buttons.
                    playTogether(
                        listOf(
                            card.titleView,
                            card.subtitleView,
                            lisaHolder,
                            cguSwitch,
                            main,
                            secondary
                        ).map { ObjectAnimator.ofFloat(it, "alpha", 1f, 0f) }
                    )

                    addListener(
                        object : AnimatorListenerAdapter() {

                            override fun onAnimationEnd(animation: Animator?) {
                                // Swaps the card to the success texts, makes main a cancel button
                                // and hides the secondary button and switch. The hidden switch is
                                // what the onResume check looks for. performLogin runs only after
                                // this swap.
                                card.bindState(
                                    getStringSafe(R.string.bio_copy_success),
                                    getStringSafe(R.string.bio_copy_success_detail),
                                    failed = false
                                )

                                card.copyText()

                                main.text = getStringSafe(R.string.cancel)
                                secondary.visibility = View.GONE
                                cguSwitch?.visibility = View.GONE
                                performLogin()
                            }
                        }
                    )
                }.let { first ->
                    AnimatorSet()
                        .apply {
                            // Second stage: moves the icon down by half the difference, scales it
                            // by the ratio and moves the layout by root/2 − (min +
                            // fingerprintTranslation + toolbar). For example, 450 − (48 + 220 +
                            // 56) gives 126. The texts and the main button fade back in.
                            playTogether(
                                ObjectAnimator.ofFloat(
                                    card.fingerprintImage,
                                    "translationY",
                                    1f,
                                    fingerprintMaxDiff / 2f
                                ),
                                ObjectAnimator.ofFloat(
                                    card.fingerprintImage,
                                    "scaleX",
                                    1f,
                                    fingerprintDiff
                                ),
                                ObjectAnimator.ofFloat(
                                    card.fingerprintImage,
                                    "scaleY",
                                    1f,
                                    fingerprintDiff
                                ),
                                ObjectAnimator.ofFloat(
                                    layout,
                                    "translationY",
                                    1f,
                                    translationRoot - (minSize + fingerprintTranslation + translationToolbar)
                                ),
                                ObjectAnimator.ofFloat(card.titleView, "alpha", 0f, 1f),
                                ObjectAnimator.ofFloat(card.titleView, "translationY", 1f, fingerprintMaxDiff),
                                ObjectAnimator.ofFloat(card.subtitleView, "alpha", 0f, 1f),
                                ObjectAnimator.ofFloat(card.subtitleView, "translationY", 1f, fingerprintMaxDiff),
                                ObjectAnimator.ofFloat(main, "alpha", 0f, 1f)
                            )
                        }.let { second ->
                            AnimatorSet()
                                .apply {
                                    // The stages run one after the other; the 300 ms duration is
                                    // applied to every child animation, so each stage takes 300
                                    // ms.
                                    playSequentially(first, second)
                                    addListener(
                                        AnimationEndListener(
                                            layout,
                                            main
                                        )
                                    )
                                    duration = 300

                                    start()
                                }
                        }
                }

        }

    }

    private fun performLogin() {
        // The flag is true only when a cached user exists without reinforced login; the password
        // comes from the lazy property, so it survives the argument removal in onPause once read.
        FingerprintAuth.authenticateWithKey(userId, password, (UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedLoginUser?)?.hasReinforcedLogin() == false, FingerprintCallback(messageCard))
    }

    // Base64 encoded description of the device sent with the password check
    private fun buildDeviceInfo(): String =
        String.format(
            "AndroidVersion:%s;Model:%s;Brand:%s;Manufacturer:%s;Product:%s;OsId:%s",
            Build.VERSION.RELEASE,
            Build.MODEL,
            Build.BRAND,
            Build.MANUFACTURER,
            Build.PRODUCT,
            Settings.Secure.getString((activity as Context).contentResolver, Settings.Secure.ANDROID_ID)
        ).let { data ->
            try {
                // The fields are joined with semicolons; Base64.DEFAULT adds line breaks to the
                // encoded output.
                data.toByteArray(charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                ByteArray(1024)
            }
        }.let { bytes ->
            Base64.encodeToString(bytes, Base64.DEFAULT)
        }

    // Base64 encoded copy of the texts displayed to the user on this screen
    private fun buildReport(): String =
        StringBuilder()
            .append(messageCard?.titleView?.text)
            .append("\n")
            .append(messageCard?.subtitleView?.text)
            .append("\n\n")
            .apply {
                // The report lists the title, the subtitle, then each row followed by a blank
                // line, and ends with the switch text; a null text is appended by StringBuilder as
                // the word null.
                for (item in items) {
                    append(item.text)
                        .append("\n\n")
                }
            }.append(cguSwitch?.text)
            .let { data ->
                try {
                    data.toString().toByteArray(charset("UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    ByteArray(1024)
                }
            }.let { bytes ->
                Base64.encodeToString(bytes, Base64.DEFAULT)
            }

}
