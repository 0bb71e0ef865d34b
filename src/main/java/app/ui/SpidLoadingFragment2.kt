/*
 * Runs the in-app security request on a loading screen once the phone-state permission is
 * available. onCreate either runs the request directly or asks for the permission first, and it
 * finishes the activity if the user refuses. The request's stream is handed to a lazily built
 * SecurityPresenter, whose error side opens mandatory enrolment for code 2000 and whose waiting
 * side shows authentication wait texts.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R
import app.ui.Functions
import java.util.HashMap

class SpidLoadingFragment2 : DetailBaseFragment() {

    /**
     * This is null when arguments are missing or the stored value is not a HashMap; the cast's
     * type arguments are unchecked.
     */
    val requestParams by lazy {
        arguments?.getSerializable("EXTRA_REQUEST_PARAMETERS") as? HashMap<String, Any>
    }

    /**
     * It is built on first access, which happens in runSecurityRequest, so it is never created
     * when the permission is refused.
     */
    private val securityHandler by lazy {

        SecurityPresenter(
            fragment = this@SpidLoadingFragment2,
            input = ErrorPresenter(
                fragment = this@SpidLoadingFragment2,
                onError = { error ->

                    when (error.returnCode) {
                        // Code 2000 opens enrolment first; every error, this one included, then
                        // finishes the activity.
                        2000 -> {

                            startActivity(
                                Intent(
                                    context,
                                    MandatoryEnrolmentScreen::class.java
                                )
                            )
                        }
                    }

                    activity?.finish()
                },
                customErrorMessageHandler = { error ->
                    when (error.returnCode) {
                        // Only code 2000 gets a custom message; other codes yield null.
                        2000 -> getString(
                            R.string.security_invalid_credentials
                        )
                        else -> null
                    }
                },
                customDialogMessage = MainApplication.instance.getString(R.string.payment_instruction_process_error_message)
            ),
            repository = PushWaiter(
                context = this@SpidLoadingFragment2,
                authenticationPresenterWaitingTitle = MainApplication.instance.getString(R.string.karma_static_wait_for_new_authentication_title),
                authenticationPresenterWaitingMessage = MainApplication.instance.getString(R.string.payment_instruction_process_log_in_message)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Without the permission, the request runs only after the user grants it; if the activity
        // is not an AppCompatActivity, neither the request nor finish happens.
        when (RequestBuilder.hasPhoneStatePermission()) {

            true -> runSecurityRequest()

            else -> (activity as? AppCompatActivity)?.let { activity ->

                ViewHelpers()
                    .openScreenOrPermission(
                        context = activity,
                        permission = "android.permission.READ_PHONE_STATE",
                        permissionScreenArgs = ConfirmHelper.helper.buildPhonePermission()
                    )
                    ?.subscribe(
                        { args ->

                            when (args.granted) {

                                true -> runSecurityRequest()

                                else -> this@SpidLoadingFragment2.activity?.finish()
                            }
                        },
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
            }
        }
    }

    private fun runSecurityRequest() {

        StreamCache.subscribeWithDefaults(
            RequestBuilder().requestInAppTransaction(
                context = context,
                params = requestParams
            ),
            securityHandler
        )
    }
}
