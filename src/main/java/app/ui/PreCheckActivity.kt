/*
 * Runs a pre-check request before continuing the StartActivity flow. proceed subscribes to a
 * pre-check stream built from the intent extras, stores the response, and then calls the
 * superclass proceed. getNextIntent returns an intent built once, lazily, from that response, the
 * parsed extras and a logo position. Both companion builders add clear-task and new-task flags so
 * the launched screen starts a fresh task.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.cic_prod.bad.R
import com.e_i.bad.bo.oauth2.OAuth2PreCheckResponse
import com.e_i.bad.controls.activities.StartActivity

@ExternalEntryPoint
class PreCheckActivity: StartActivity() {

    private var preCheckResponse: OAuth2PreCheckResponse? = null

    /**
     * Built on first access and then cached, so it reflects preCheckResponse only if that was set
     * before getNextIntent was first called; without a response an empty OAuth2PreCheckResponse is
     * used.
     */
    private val intentLazy by lazy {
        val d = preCheckResponse ?: OAuth2PreCheckResponse()
        val intent = this.intent
        val map = AppHelpers.parseIntentExtras(intent)
        // The live logo position wins over the stored one, and -1f is used when neither is set.
        val yPos = (logoY.value?: storedLogoY.value)
        ResultActivity.buildResultIntent(this, d, map, yPos?: -1f)
    }

    override fun proceed() {
        beforeProceed()
        PrecheckRepository().run {
            val intent1 = this@PreCheckActivity.intent
            StreamCache.subscribeWithDefaults(getMappedPrecheckStream(
                intent1?.let { AppHelpers.parseIntentExtras(it) }
           ), object: EventDispatcher(){
               override fun handleEvent(qe: StreamKey, qo: SuccessResponse) {
                   preCheckResponse = qo.response as OAuth2PreCheckResponse
                   // The qualified super call is needed because an unqualified proceed() here
                   // would re-enter this override and request the pre-check again.
                   super@PreCheckActivity.proceed()
               }
           })
        }
    }

    override fun requiresCheck(): Boolean {
        return false
    }

    override fun getNextIntent(): Intent {
        return intentLazy
    }

    companion object {
        fun createIntent(context: Context, oauthParams: Bundle?, data: Uri?): Intent {
            val v = Intent(context, PreCheckActivity::class.java)
            if (oauthParams != null) {
                val b = Bundle()
                b.putParcelable("OAUTH2_PARAMETERS_EXTRA", oauthParams)
                v.putExtras(b)
            }
            if (data != null) {
                v.data = data
            }
            // CLEAR_TASK only takes effect together with NEW_TASK, so both are set to start in an
            // empty task.
            v.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            return v
        }

        fun createRelativeIntent(context: Context, bundle: HashMap<String, Any>?): Intent {
            val lm = LinkItem(
                    EIApplication.instance.getString(R.string.precheck_bis_url),LinkItem.LinkType.RELATIVE)
            // Copied into a new map with nullable values; a null bundle leaves parameters null.
            lm.parameters = bundle?.let { HashMap<String, Any?>(it) }
            return SpidLoadingActivity3.SpidLoadingLauncher.newIntent(context, lm).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
