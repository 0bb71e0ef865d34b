/*
 * Routes the user once the terms check stream responds. If the first TermsAcceptance has accepted,
 * consent opens; otherwise terms opens. The gate finishes itself in both cases, and also when its
 * dialog callback fires.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class TermsGateActivity : AppCompatActivity() {
    /**
     * Lazy creation defers building the presenter, with its dialogs bound to this activity, until
     * onCreate subscribes it.
     */
    private val termsGate: Presenter by lazy {
        object : Presenter(
            DialogAction(this@TermsGateActivity, callback = {
                finish()
            }),
            LoadingDialogAction(this@TermsGateActivity)
        ) {
            override fun handleEvent(key: StreamKey, response: SuccessResponse) {
                val list = response.response as? ArrayList<*>
                // A non-list response, an empty list or a null flag all reach the else branch and
                // open the terms screen.
                val isAccepted = (list?.firstOrNull() as TermsAcceptance?)?.hasAccepted
                when (isAccepted) {
                    true -> { startActivity(ConsentActivity.newIntent(this@TermsGateActivity)) }
                    else -> { startActivity(TermsActivity.createIntent(this@TermsGateActivity)) }
                }
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamCache.subscribeWithDefaults(ChatController().checkTermsStream(), termsGate)
    }

    companion object {
        fun createIntent(
            context: Context
        ): Intent {
            return Intent(context, TermsGateActivity::class.java)
        }
    }
}
