/*
 * Shows a confirmation screen whose title, subtitle, close text and success-or-failure animation
 * all come from fragment arguments. onViewCreated fills the views and schedules the animation.
 * When close text is given, the main view becomes a click target that calls onCloseClicked, which
 * subclasses can override.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.cic_prod.bad.R
import java.util.concurrent.TimeUnit

private const val EXTRA_TITLE = "EXTRA_TITLE"
private const val EXTRA_SUBTITLE = "EXTRA_SUBTITLE"
private const val EXTRA_VALIDATE_TEXT = "EXTRA_VALIDATE_TEXT"
private const val EXTRA_SUCCESS = "EXTRA_SUCCESS"

open class ConfirmationFragment : DetailBaseFragment() {

    private val title by lazy { arguments?.getString(EXTRA_TITLE) }
    private val subtitle by lazy { arguments?.getString(EXTRA_SUBTITLE) }
    private val validateText by lazy { arguments?.getString(EXTRA_VALIDATE_TEXT) }
    private val mainView: TextView? get() = view?.findViewById(R.id.main)
    /**
     * A missing or false EXTRA_SUCCESS picks the cross animation. Only true picks successLayoutId,
     * so subclasses can swap the success animation without changing this choice.
     */
    private val animationRes by lazy {
        if (arguments?.getBoolean(EXTRA_SUCCESS) == true) {
            successLayoutId
        } else {
            R.raw.re_cross
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<LottieAnimationView>(R.id.image)?.let { animation ->
            animation.visibility = View.VISIBLE
            animation.setAnimation(animationRes)
            UiThreadUtils.scheduleDelayed(
                {
                    // The view can be detached from the window before the 200 ms delay ends, so
                    // the animation only plays if it is still attached.
                    if (animation.isAttachedToWindow) {
                        animation.playAnimation()
                    }
                },
                200,
                TimeUnit.MILLISECONDS,
                true
            )
        }

        view.findViewById<TextView>(R.id.title)?.let { title->
            title.setTextOrHide(this.title)
        }
        view.findViewById<TextView>(R.id.subtitle)?.let { subtitle ->
            subtitle.setTextOrHide(this.subtitle)
        }
        // Without EXTRA_VALIDATE_TEXT the main view stays as the layout defines it and gets no
        // click listener.
        validateText?.let { validateText ->
            mainView?.setTextOrHide(validateText)
            mainView?.setOnClickListener { onCloseClicked() }
        }
    }

    open fun onCloseClicked() {
        activity?.onBackPressed()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_detail_confirmation
    }

    /**
     * Animation played when the confirmation reports success.
     */
    open val successLayoutId: Int
        get() = R.raw.re_check
}
