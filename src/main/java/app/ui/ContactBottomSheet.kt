/*
 * Builds a bottom sheet of contact actions from arguments stored by the companion's create. It
 * holds a header, an optional feature element, secured-messaging and appointment entries gated by
 * feature checks, and a contacts section or a feature element in its place. The startActivity
 * override, the click listener and onDismiss each finish the hosting AppCompatActivity, so leaving
 * the sheet in any of these ways closes the host screen.
 */
package app.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

/**
 * A [BottomSheetBase] that lists the available ways to get in contact
 */
open class ContactBottomSheet : BottomSheetBase() {

    /**
     * Created only on the first createContentView; later calls reuse the same header.
     */
    lateinit var sheet: BottomSheetHeader

    /**
     * Read lazily from the arguments on first access; each is null when no arguments were set.
     */
    private val titleProvider by lazy {
        arguments?.getString(KEY_TITLE)
    }
    private val messageProvider by lazy {
        // The message is stored as a CharSequence, so it is read as one and flattened with
        // toString, which drops any span styling.
        arguments?.getCharSequence(KEY_MESSAGE)?.toString()
    }
    private val subjectProvider by lazy {
        arguments?.getString(KEY_SUBJECT)
    }
    private val originProvider by lazy {
        arguments?.getString(KEY_ORIGIN)
    }

    override fun createContentView(): View {
        if (!this::sheet.isInitialized) {
            sheet = BottomSheetHeader(getString(R.string.re_contact_label))
        }
        IrccRouter().getFeatureElement(IrccElementType.IRCC_BOTTOM_SHEET_DIALOG_ELEMENT)?.also { sheet.addChildren(it) }

        // Offered only with the feature flag on and while attached to a context, since getString
        // needs one.
        if (FeatureFlags.hasFeature(Feature.SECURED_MESSAGING) && context != null) {
            val title = getString(R.string.btn_send_secured_message)
            val drawable = ContextCompat.getDrawable(EIApplication.instance, R.drawable.re_ic_mail)
            val clickListener = ActionClickListener {
                // Analytics is logged only when the IRCC feature is on, and before the activity
                // starts.
                if (FeatureFlags.hasIrccFeature(true)) {
                    IrccRouter().callFeatureProcess(AccountAnalyticsEvent.IRCC_LOG_BOTTOM_SHEET_ANALYTICS,
                        Bundle().apply {
                            putString("IRCC_BOTTOM_SHEET_ANALYTICS_KEY",
                                EIApplication.instance.getString(R.string.av_send_secured_message))
                        })
                }
                // Goes through the startActivity override below, which also finishes the host
                // activity.
                startActivity(Destination.buildIntent(subjectProvider, messageProvider))
            }
            sheet.addChildren(StatefulBottomSheetItem(title, false, drawable, clickListener))
        }

        if (FeatureUtils.containsFeature("APPOINTMENTS")) {
            val title = getString(R.string.btn_book_appointment)
            val drawable = ContextCompat.getDrawable(EIApplication.instance, R.drawable.re_ic_appointment)
            val clickListener = ActionClickListener {
                // Does nothing when detached, since the appointment intent needs a context.
                context?.also {
                    if (FeatureFlags.hasIrccFeature(true)) {
                        IrccRouter().callFeatureProcess(AccountAnalyticsEvent.IRCC_LOG_BOTTOM_SHEET_ANALYTICS,
                            Bundle().apply {
                                putString("IRCC_BOTTOM_SHEET_ANALYTICS_KEY",
                                    EIApplication.instance.getString(R.string.av_book_an_appointment))
                            })
                    }
                    startActivity(Destination.buildAppointmentIntent(it, titleProvider, subjectProvider, messageProvider))
                }
            }
            sheet.addChildren(StatefulBottomSheetItem(title, false, drawable, clickListener))
        }

        // subject and message, separated by " : " when both are present
        val featureSection = IrccRouter().getFeatureElement(IrccElementType.IRCC_CALL_ADVISOR_BOTTOM_SHEET_ELEMENT)
            ?: ContactsSection(this@ContactBottomSheet, StringBuilder().apply {
                if (!TextUtils.isEmpty(subjectProvider)) {
                    append(subjectProvider)
                }
                if (!TextUtils.isEmpty(messageProvider)) {
                    // Example: subject "Card" and message "Lost" give "Card : Lost"; a message
                    // alone gives "Lost".
                    if (isNotEmpty()) {
                        append(" : ")
                    }
                    append(messageProvider)
                }
            }.toString(), originProvider)
        // The contacts section is always added after any optional entries.
        sheet.addChildren(featureSection)
        return sheet.render(LayoutInflater.from(context), null)
    }

    /**
     * Runs the action, then finishes the host if it is an AppCompatActivity; other hosts stay
     * open.
     */
    inner class ActionClickListener(private val action: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            action()
            (activity as? AppCompatActivity)?.apply {
                finish()
            }
        }
    }

    /**
     * Creates a [ContactBottomSheet] with its title, subject, message and origin
     */
    companion object ContactBottomSheetFactory {
        private const val KEY_TITLE = "EXTRA_TITLE"
        private const val KEY_MESSAGE = "EXTRA_MESSAGE"
        private const val KEY_SUBJECT = "EXTRA_SUBJECT"
        private const val KEY_ORIGIN = "EXTRA_ORIGIN"

        /**
         * All four values are optional; a null is stored and read back as null.
         */
        fun create(title: String?, subject: String?, message: CharSequence?, origin: String?): ContactBottomSheet {
            return ContactBottomSheet().apply {
                arguments = Bundle().apply {
                    putCharSequence(KEY_TITLE, title)
                    putCharSequence(KEY_SUBJECT, subject)
                    putCharSequence(KEY_MESSAGE, message)
                    putCharSequence(KEY_ORIGIN, origin)
                }
            }
        }
    }

    /**
     * Every intent started from this sheet also closes the host screen.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        (activity as? AppCompatActivity)?.apply {
            finish()
        }
    }

    /**
     * Any dismissal of the sheet finishes the host activity as well.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? AppCompatActivity)?.apply {
            finish()
        }
    }

}
