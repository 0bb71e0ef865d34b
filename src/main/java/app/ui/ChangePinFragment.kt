/*
 * Runs a PIN update as soon as the fragment is created, showing only a fullscreen loading layout
 * meanwhile. onCreate reads the old PIN, new PIN, action and unique id from the arguments, builds
 * an Observable from a task whose result is flat-mapped through a matching transform, and
 * subscribes it through StreamCache with a lazily built result handler. On success the handler
 * opens a confirmation screen and finishes the activity; the CloseOnErrorAction handed to
 * DialogAction finishes the activity when it is invoked with a failed result.
 */
package app.ui

import com.cic_prod.bad.R

import android.os.Bundle
import io.reactivex.Observable

class ChangePinFragment : DetailBaseFragment() {

    private val oldPinCode: String? by lazy { arguments?.getString("EXTRA_OLD_PIN_CODE") }
    /**
     * Neither createArguments overload writes this key, so it is set only if the caller adds it to
     * the bundle itself.
     */
    private val pinCode: String? by lazy { arguments?.getString("EXTRA_PIN_CODE") }
    private val pinCodeAction: PinCodeAction? by lazy { arguments?.getSerializable("EXTRA_PIN_CODE_ACTION") as PinCodeAction? }
    private val uniqueId: String? by lazy { arguments?.getSerializable("EXTRA_UNIQUE_ID") as String? }
    /**
     * The provider object is the lazy initializer, so the handler is built on first access; the
     * handler and CloseOnErrorAction keep the provider to reach this fragment later.
     */
    private val resultHandler: ChangePinResultHandler by lazy(ChangePinHandlerProvider(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any other value, including a missing or null action, takes the forgotten-PIN branch.
        if (this.pinCodeAction == PinCodeAction.CHANGE_PIN_CODE) {
            val reBuilder = ReBuilder()
            // The same ReBuilder instance is shared by the task and its transform.
            val stream = Observable.fromCallable(app.ui.ChangePinCodeTask(reBuilder, this.oldPinCode, this.pinCode)).flatMap(app.ui.ChangePinCodeTransform(reBuilder))
            // Both branches subscribe under the same stream key, so either flow reports to the
            // same handler.
            StreamCache.subscribeWithDefaults(CachedStream(StreamKey("CHANGE_PIN_CODE_STREAM_ID"), stream), this.resultHandler)
        } else {
            val reBuilder = ReBuilder()
            val stream = Observable.fromCallable(app.ui.UpdateForgottenPinCodeTask(reBuilder, this.pinCode, this.uniqueId)).flatMap(app.ui.UpdateForgottenPinCodeTransform(reBuilder))
            StreamCache.subscribeWithDefaults(CachedStream(StreamKey("CHANGE_PIN_CODE_STREAM_ID"), stream), this.resultHandler)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.re_fragment_loading_fullscreen
    }

    companion object {
        fun newInstance(bundle: Bundle?): ChangePinFragment {
            return instantiateFragmentWithArgs(ChangePinFragment::class.java, bundle)
        }

        /**
         * Delegates with a null old PIN, so EXTRA_OLD_PIN_CODE is present but null.
         */
        fun createArguments(pinCodeAction: PinCodeAction?, uniqueId: String?): Bundle {
            return createArguments(null, pinCodeAction, uniqueId)
        }

        fun createArguments(oldPinCode: String?, pinCodeAction: PinCodeAction?, uniqueId: String?): Bundle {
            val extras = Bundle()
            extras.putString("EXTRA_OLD_PIN_CODE", oldPinCode)
            extras.putSerializable("EXTRA_PIN_CODE_ACTION", pinCodeAction)
            // Stored with putSerializable, matching the getSerializable read and String? cast in
            // uniqueId.
            extras.putSerializable("EXTRA_UNIQUE_ID", uniqueId)
            return extras
        }
    }

    class ChangePinHandlerProvider(val fragment: ChangePinFragment) : () -> ChangePinResultHandler {
        override fun invoke(): ChangePinResultHandler {
            return ChangePinResultHandler(
                this,
                DialogAction(fragment, CloseOnErrorAction(this)),
                LoadingDialogController(fragment)
            )
        }
    }

    class ChangePinResultHandler(private val provider: ChangePinHandlerProvider, input: PresenterInput, repository: PresenterRepository) : Presenter(input, repository) {
        override fun handleEvent(key: StreamKey, response: SuccessResponse) {
            val context = this.provider.fragment.context
            val subject = this.provider.fragment.getString(R.string.confirmation_pin_changed_subject)
            val text = this.provider.fragment.getString(R.string.confirmation_pin_changed_text)
            val closeCaption = this.provider.fragment.getString(R.string.button_validate)
            val fullscreenIntent = ParticipantDetailActivity.IntentFactory.newIntent(context, "", subject, text, closeCaption)

            LoggerHelper.showPinFailure(this.provider.fragment.pinCodeAction)
            this.provider.fragment.startActivity(fullscreenIntent)
            // Finishing after starting the confirmation screen removes the loading screen from the
            // back stack.
            this.provider.fragment.activity?.finish()
        }
    }

    class CloseOnErrorAction(private val provider: ChangePinHandlerProvider) : (FailedResult) -> Unit {
        override fun invoke(result: FailedResult) {
            this.provider.fragment.activity?.finish()
        }
    }
}
