/*
 * Decides where startup goes by checking an external package found through LyfPayAppInfo. When
 * that package is installed but older than MinimumVersion, an info dialog is shown and dismissing
 * it closes the activity. Otherwise a state request is cached and subscribed; NavigationCallback
 * opens PaylibTutorialActivity with the extras from createIntent and finishes, and
 * ResultFinishingCallback also finishes after its base handling.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class StartupActivity : AppCompatActivity() {
    companion object IntentFactory {
        /**
         * The two extras written here are read back in NavigationCallback.
         */
        fun createIntent(context: Context, startedFromScreen: StartSource?, cardHpan: String?): Intent {
            return Intent(context, StartupActivity::class.java).apply {
                putExtra("EXTRA_STARTED_FROM", startedFromScreen)
                putExtra("EXTRA_CARD_HPAN", cardHpan)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the package is not installed, the version check is skipped and startup goes on as
        // if the version were high enough.
        val packageIsInstalled = LyfPayAppInfo.isPackageInstalled()
        var packageVersionBelowMinimum = false
        if (packageIsInstalled) {
            val versionName = LyfPayAppInfo.getVersionName()
            // Splits on every non-digit character, so "2.10.3" gives "2", "10", "3"; trailing
            // empty pieces are dropped and inner ones are skipped below.
            val versionNameParts = Regex("[\\.|\\D]").split(versionName, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Parts the version lacks stay 0, so "4" is read as 4.0.0.
            val packageVersion = IntArray(3)
            var partIndex = 0
            for (part in versionNameParts) {
                if (!TextUtils.isEmpty(part)) {
                    packageVersion[partIndex++] = part.toInt()
                    // Parts after the third are ignored.
                    if (partIndex == 3) break
                }
            }

            // Compare major, minor and patch against the minimum supported version
            packageVersionBelowMinimum =
                (packageVersion[0] < MinimumVersion.parts[0]
                        || (packageVersion[0] <= MinimumVersion.parts[0] && (packageVersion[1] < MinimumVersion.parts[1]
                        || (packageVersion[1] <= MinimumVersion.parts[1] && packageVersion[2] < MinimumVersion.parts[2]))))
        }

        // The comparison is lexicographic: with a minimum of 3.2.0, version 3.1.9 is below it
        // because the majors are equal and 1 < 2, while 4.0.0 is not.
        if (packageVersionBelowMinimum) {
            val infoDialog = LyfPayAppInfo.showInfoDialog(applicationContext)
            infoDialog.callback = object : DialogVisibilityListener {
                override fun onShown(dialog: BaseDialog) { }

                // Dismissing the dialog ends the activity, so the state request is never made on
                // this path.
                override fun onDismissed(dialog: BaseDialog) {
                    finish()
                }
            }
            infoDialog.show(supportFragmentManager, null)
        } else {
            val paylibRepository = PaylibRepository()
            val resultKey = CacheKey("HAS_PAYLIB_ID")
            val requestKey = CacheKey("HAS_PAYLIB_ID")
            // Mapping to the state type lets NavigationCallback read hasPaylib from
            // response.response.
            val paylibRequest = PaylibService().getPaylibState().map { it.toPaylibState() }
            val cachedRequest = paylibRepository.cacheRequest(requestKey, paylibRequest, null)
            StreamCache.subscribeWithDefaults(
                LinkResult(resultKey, cachedRequest),
                NavigationCallback(this, ResultFinishingCallback(this))
            )
        }
    }

    /**
     * hasPaylib is passed as false whenever the response holds no PaylibState.
     */
    class NavigationCallback(private val startupActivity: StartupActivity, callback: PresenterRepository) : Presenter(handler = callback) {
        override fun handleEvent(key: StreamKey, response: SuccessResponse) {
            startupActivity.startActivity(
                PaylibTutorialActivity.createIntent(
                    context = startupActivity,
                    startedFrom = startupActivity.intent.getSerializableExtra("EXTRA_STARTED_FROM") as? StartSource,
                    cardHpan = startupActivity.intent.getStringExtra("EXTRA_CARD_HPAN"),
                    hasPaylib = (response.response as? PaylibState)?.hasPaylib == true
                )
            )

            startupActivity.finish()
        }
    }

    /**
     * Runs the base LoadingDialogAction handling for each signal, then finishes the activity.
     */
    class ResultFinishingCallback(private val activity: FragmentActivity) : LoadingDialogAction(activity) {
        override fun onSignal(response: StreamResult) {
            super.onSignal(response)
            activity.finish()
        }
    }
}
