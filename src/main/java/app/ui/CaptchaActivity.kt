package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.cic_prod.bad.R
import io.reactivex.disposables.Disposable

class CaptchaActivity : AppCompatActivity() {
    private var subscription: Disposable? = null
    /**
     * True only while the latest result is a loading one.
     */
    private var resultPending = false

    /** Set once the screen has gone to the background (the reCAPTCHA sheet on top of it). */
    private var paused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamCache.subscribeWithDefaults(UserRepository.captchaVerification().toCachedStream(),
                CaptchaCallback(LoadingDialogAction(this)))
    }

    override fun onResume() {
        super.onResume()

        // If onResume gets called back (the sheet closed) and there is a result pending, cancel
        // and return. The first onResume can follow the loading result, which arrives on a worker.
        if (resultPending && paused) {
            subscription?.dispose()
            resultPending = false

            // Result canceled
            setResult(Activity.RESULT_CANCELED)

            // Finish activity
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    private inner class CaptchaCallback(handler: ActionHandler?) : EventDispatcher(null, handler) {
        override fun handleEvent(key: StreamKey, response: SuccessResponse) {
            // A non-String response gives a null token, but the result is still RESULT_OK.
            val captchaToken = (response.response as? String)

            // Result successful
            val intent = Intent()
            val args = Bundle()
            args.putString("EXTRA_CAPTCHA_TOKEN", captchaToken)
            intent.putExtras(args)
            setResult(Activity.RESULT_OK, intent)

            // Finish activity
            finish()
        }

        override fun setSession(session: Disposable?) {
            // Kept so that onResume and the failure path can dispose the request.
            this@CaptchaActivity.subscription = session
        }

        override fun dispatch(key: StreamKey, result: StreamResult) {
            super.dispatch(key, result)

            resultPending = (result is LoadingResult)

            if (result is FailedResult) {
                var error = FullScreenErrors.helper.getErrorMessage(result)
                AppHelpers.resetState()

                val errorDialog = MessageDialogFragment.newInstance("Erreur", error, "Valider", R.layout.re_dialog_error)
                // Dismissing the dialog finishes without setResult, so the caller gets the default
                // RESULT_CANCELED.
                errorDialog.dismissListener = CaptchaDismissListener()
                errorDialog.show(supportFragmentManager, "")

                subscription?.dispose()
                // Cleared so that the next onResume does not also cancel and finish.
                resultPending = false
            }
        }

        inner class CaptchaDismissListener : DialogCallback {
            override fun onDialogEvent(dialog: BaseDialog) {
                this@CaptchaActivity.finish()
            }
        }
    }

    companion object {
        fun start(activity: AppCompatActivity, context: Context) {
            val intent = Intent(context, CaptchaActivity::class.java)

            // Activity started for result. Handle result inside onActivityResult.
            ActivityCompat.startActivityForResult(activity, intent, 105, null)
        }

        /**
         * Must match the request code used in start.
         */
        fun isResultCode(requestCode: Int): Boolean {
            return requestCode == 105
        }
    }
}
