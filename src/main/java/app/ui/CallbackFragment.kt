/*
 * Builds a phone-callback request form: it loads callback options for the origin passed in the
 * arguments, then shows the FAQ, titles, a phone field and an embedded time-slot picker. Slot
 * choices and phone edits both go through updateButtonEnabled, which decides whether submit is
 * enabled. Validation ends in onValid, which maps a masked cached number back to the real one and
 * sends the request. On success, FailureCallback stores the number on the cached user and replaces
 * this screen with a confirmation. A load error offers a retry, and an unusable configuration
 * shows an empty state instead of the form.
 */
package app.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import com.cic_prod.bad.R
import app.ui.SavedLoginUser as UserAccount

@AnalyticsScreen(subChapter = 2131821593, chapter = 2131821515, page = 2131821548)
class CallbackFragment : FormFragment4() {

    private var phoneInput: NumberInputField? = null
    private var callbackDialog: ButtonItem? = null

    private var timeSlot: TimeSlot? = null
    private var selectedDate: DateHours? = null

    /**
     * Receives choices from the embedded picker created in showCallbackForm; timeslot may be null,
     * and each choice recomputes the submit state.
     */
    private val timeSlotListener = object : TimeSlotListener {
        override fun onTimeSlotSelected(date: DateHours, timeslot: TimeSlot?) {
            selectedDate = date
            this@CallbackFragment.timeSlot = timeslot
            updateButtonEnabled(false)
        }
    }

    /**
     * Drives the options stream: success builds the form, errors retry through
     * requestCallbackProps, and the lambda decides when the result counts as empty.
     */
    private val successCallback = SuccessCallback(this,
            ErrorPresenter(this, { requestCallbackProps() }),
            LoadingDialogController(this),
            EmptyStateDelegate(this, { _, result ->
                val callbackConfig = (result.response as AdvisorResponse).objects!!
                // Example: canPhone true, immediate callback false and no days makes the && clause
                // true, so the empty state shows; a null isCanPhone() is not equal to false and
                // does not trigger it.
                val callbackModes = callbackConfig.callbackModesAllowed
                // Nothing to offer when phone callbacks are disabled, or when neither an immediate callback nor any day is available
                callbackModes.isCanPhone() == false
                        || callbackConfig.isIsImmediateCallbackAllowed() == false && callbackConfig.days.isEmpty()
            }))

    /**
     * Both values are read lazily from the arguments; origin keys the options stream and the send
     * stream.
     */
    private val message: String? by lazy { arguments?.getString("EXTRA_MESSAGE") }

    private val origin: String? by lazy { arguments?.getString("EXTRA_ORIGIN") }

    /**
     * Its handleEvent runs when the send stream succeeds; on error the DialogAction lambda
     * recomputes the submit state with no forced error.
     */
    private val failureCallback = FailureCallback(this,
            DialogAction(this, { updateButtonEnabled(false) }),
            LoadingDialogController(this))

    override var refreshConfig: FormInputItem.InputConfig
        get() = listener
        set(config) {
            listener = config
        }

    /**
     * Backs refreshConfig; its lambda runs validate(), which leads to onValid.
     */
    private var listener: FormInputItem.InputConfig = FormInputItem.InputConfig(null, { validate() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts the options load. requestCallbackProps repeats the same subscription for retries.
        StreamCache.subscribe(ScheduleStreams.timeSlotsStream(origin), successCallback)
    }

    private fun requestCallbackProps() {
        StreamCache.subscribe(ScheduleStreams.timeSlotsStream(origin), successCallback)
    }

    /**
     * Example: a dated selection with a slot and "061234567" (9 characters) enables submit; 8
     * characters, a dated selection without a slot, or anyErrors = true disables it.
     */
    private fun updateButtonEnabled(anyErrors: Boolean) {
        // A selected date needs a time slot, unless it has no date (immediate callback)
        callbackDialog?.enabled = (
                (selectedDate != null && (selectedDate?.date == null || timeSlot != null)
                        && (phoneInput?.value?.length ?: 0) in 9..10 && !anyErrors))
    }

    // Maps the displayed (possibly obfuscated) cached number back to the real cached number
    private fun resolvePhoneNumber(phone: String?): String? {
        // No cached number means the input is sent as typed.
        return if (TextUtils.isEmpty((UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as UserAccount?)?.phoneNumber)) {
            phone
        } else {
            // Either the real cached number or its masked form resolves to the real number;
            // anything else counts as a newly typed number.
            if ((UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as UserAccount?)?.phoneNumber == phone
                    || UserAccount.obfuscate((UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as UserAccount?)?.phoneNumber) == phone) {
                (UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as UserAccount?)?.phoneNumber
            } else {
                phone
            }
        }
    }

    private fun showCallbackForm(callbackConfig: CallbackConfig) {
        // The FAQ's questions head the help screen, above the callback request.
        addElementAt(FragmentContainerElement(this, FaqFragment(), R.id.nested_fragment_faq), null)
        addElementAt(ScreenTitle(getString(R.string.title_request_call)), null)

        addElementAt(SectionTitle(getString(R.string.header_details)), null)

        phoneInput = NumberInputField(getString(R.string.phone_call_back)).also {
            // Runs on each inflation: while the value is still masked, focusing selects it all, so
            // typing replaces it.
            it.inflateListeners?.add { element, _ ->
                val field = element as NumberInputField
                field.getInputView()?.setSelectAllOnFocus(
                        phoneInput?.value?.let { value -> AppHelpers.isMasked(value) } ?: false)

                val watcher = object : TextWatcherBase() {
                    override fun afterTextChanged(editable: Editable) {
                        // Typing over the masked number starts a fresh entry
                        if (editable != null && AppHelpers.isMasked(editable)) {
                            editable.clear()
                        }
                        // After any edit, select-on-focus stays off.
                        field.getInputView()?.setSelectAllOnFocus(false)
                        updateButtonEnabled(false)
                    }
                }
                field.watchers.add(watcher)
                // The watcher goes both in the field's watcher list and on the EditText that fires
                // it.
                field.editText?.addTextChangedListener(watcher)
            }
        }
        // Prefills the masked form of the cached number, never the plain number.
        phoneInput?.value = if ((UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as UserAccount?)?.phoneNumber != null) {
            UserAccount.obfuscate((UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as UserAccount?)?.phoneNumber)
        } else {
            null
        }
        phoneInput?.let { phoneInput ->
            addElementAt(phoneInput, null)
        }

        addElementAt(FragmentContainerElement(this, WebCallbackFragment.Factory.newInstance(callbackConfig, timeSlotListener)), null)
        // The first element of the returned pair is the submit button, which starts disabled.
        callbackDialog = addValidateCancelButtons(getString(R.string.menu_submit)).first
        updateButtonEnabled(false)
    }

    override val shouldAddInitialItem = true

    /**
     * Errors are not shown; only the button state reflects validity.
     */
    override fun showErrors(errors: List<Validator>) {}

    override fun onValid() {
        // Passing true disables submit while the request is being sent.
        updateButtonEnabled(true)

        val phone = resolvePhoneNumber(phoneInput?.value)
        // A null phone sends nothing, but the event below is still tracked.
        if (null != phone) {
            StreamCache.subscribe(ScheduleStreams.sendRequestStream(origin, phone, timeSlot, message),
                    failureCallback)
        }

        AnalyticsTracker.trackEventById(2131821326, 2131821325, 2131821327,
                2131821517, 2131821592, 2131821547)
    }

    class SuccessCallback(private val callback: CallbackFragment,
                          errorHandler: ErrorHandler,
                          loadingHandler: ActionHandler,
                          emptyHandler: EmptyStateHandler) : EventDispatcher(errorHandler, loadingHandler, emptyHandler) {

        override fun handleEvent(key: StreamKey, result: SuccessResponse) {
            // objects must be non-null here, or the !! throws.
            callback.showCallbackForm((result.response as AdvisorResponse).objects!!)
        }
    }

    class FailureCallback(private val callback: CallbackFragment,
                          errorHandler: EventListener,
                          loadingHandler: ActionHandler) : EventDispatcher(errorHandler, loadingHandler) {

        override fun handleEvent(key: StreamKey, result: SuccessResponse) {
            // Stores the resolved real number, not the masked text, on the cached user.
            saveCachedPhone(callback.resolvePhoneNumber(callback.phoneInput?.value))

            callback.startActivity(ParticipantDetailActivity.IntentFactory.newIntent(callback.requireContext(),
                    subtitle = (result.response as BaseResponse<*>).returnMessage ?: "",
                    analytics = @JvmSerializableLambda { AnalyticsTracker.buildScreenView(2131821516, 2131821593, 2131821548) }
            ))
            // Closes the form's activity once the confirmation screen has started.
            callback.activity?.finish()
        }
    }

    companion object {
        /**
         * Does nothing when there is no cached user or no phone.
         */
        private fun saveCachedPhone(phone: String?) {
            val cachedUser = UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as UserAccount?
            if (cachedUser != null && phone != null) {
                cachedUser.phoneNumber = phone
                UserRepository.saveUser(cachedUser)
            }
        }
    }
}
