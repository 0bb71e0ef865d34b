/*
 * Security check form: on creation it fetches the user identity, then builds headers and a
 * password form, and on validation submits a login request before moving to the user id screen.
 * SubmitCallback stores the fetched userId in the fragment and calls populateForm. onValid reads
 * that userId with the typed password, and NextStepCallback starts the next activity and closes
 * this one. populateForm attaches the form only if createView has already set bottomHolder.
 */
package app.ui

import com.cic_prod.bad.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class SecurityFormFragment : FormFragment4() {

    private var bottomHolder: ViewGroup? = null

    private var userId: String? = null
    private var formModel: LoginFormFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Validation starts before the view exists; its result reaches SubmitCallback, which fills
        // the form.
        createForm()
    }

    override fun onPause() {
        super.onPause()
        // Clears the typed password each time the screen leaves the foreground, so it is not kept
        // in the form model while paused.
        formModel?.passwordItem?.value = ""

    }

    override fun createView(inflater: LayoutInflater?,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {

        val view = super.createView(inflater, container, savedInstanceState)
        // Kept so populateForm can insert the rendered password form at the top of this container.
        bottomHolder = view.findViewById(R.id.bottom_holder) as ViewGroup?
        return view
    }

    override fun onCancel() {
        activity?.finish()
    }

    private fun createForm() {

        // On error the handler's retry lambda calls createForm again, which issues a fresh
        // validation request.
        StreamCache.subscribeWithDefaults(
                UserRepository.validateUser(),
                SubmitCallback(
                        this,
                        ErrorHandler(this, {
                            // retry the whole validation
                            createForm()
                        }),
                        ScreenLoadingController(this)))
    }

    private fun populateForm(userId: String) {

        addElementAt(HeaderItem(titleString = AppContext.instance.getString(R.string.re_user_id_form_intro_title)))

        addElementAt(HeaderItem(
                imageUrl = userId,
                sndTitle = AppContext.instance.getString(R.string.re_user_id_form_title)))

        // Falls back to an empty name when no authenticated user is cached or it has no name.
        val userName = (UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as AuthenticatedUser?)
                ?.userName ?: ""
        formModel = LoginFormFragment(userName, userId, AppContext.instance.getString(R.string.re_user_id_form_confirm))
        formModel?.let {

            // Only the first element of the pair returned by addValidateCancelButtons is kept as
            // the form.
            it.form = addValidateCancelButtons(
                    AppContext.instance.getString(R.string.re_button_security_check_positive),
                    AppContext.instance.getString(R.string.re_button_security_check_negative)).first

            // Hints are applied in a posted action rather than inline, so they run on a later pass
            // of the UI thread.
            UiThread.post(LoginFormFragment.SetHintsAction(it))
        }

        val localFormModel = formModel
        if (localFormModel != null) {
            // If the view is not created yet, bottomHolder is null and the form is never attached;
            // index 0 puts it above existing children.
            bottomHolder?.let {
                it.addView(
                        localFormModel.render(LayoutInflater.from(activity), bottomHolder),
                        0)
            }
        }
   }

    class SubmitCallback(
            private val fragment: SecurityFormFragment,
            errorHandler: PresenterInput,
            loadingDialogController: PresenterRepository)
        : Presenter(errorHandler, loadingDialogController) {

        override fun handleEvent(key: CacheKey, response: LinkResponseSuccess) {
            // A response that is not a UserIdentity, or has no id, yields "", so populateForm
            // still runs with an empty userId.
            fragment.userId = (response.response as? UserIdentity)?.userId.orEmpty()
            fragment.userId?.let { fragment.populateForm(it) }
        }
    }

    override fun onValid() {

        // Empty values are sent as they are; showErrors does nothing, so no local error message
        // appears here.
        val userId = userId.orEmpty()
        val password = (formModel?.passwordItem?.value as String?).orEmpty()
        val loginRequest = LoginRequest(userId, password).toObservable()

        // The login result is mapped through NewUserIdMapper with the same userId; errors go to a
        // dialog handler while a loading dialog is shown.
        StreamCache.subscribeWithDefaults(
                StreamRequest(stream = loginRequest.map(UserRepository().NewUserIdMapper(userId))),
                NextStepCallback(this, DialogErrorHandler(this),
                        LoadingDialogController(this)))
    }

    override fun showErrors(errors: List<Validator>) { /* not needed */ }

    class NextStepCallback(
            private val fragment: SecurityFormFragment,
            errorHandler: PresenterInput,
            loadingDialogController: PresenterRepository)
        : Presenter(errorHandler, loadingDialogController) {

        override fun handleEvent(key: CacheKey, response: LinkResponseSuccess) {
            // The next screen starts only if a userId was stored; the host activity finishes in
            // either case.
            val userId = fragment.userId
            userId?.let {
                fragment.startActivity(UserIdActivity.UserIdIntentFactory.createIntent(userId))
            }
            fragment.activity?.finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.re_fragment_security_form_layout
    }

}
