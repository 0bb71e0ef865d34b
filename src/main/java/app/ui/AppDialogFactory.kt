/*
 * Factory functions that build the app's dialogs and adapt Kotlin lambdas to each dialog's
 * listener interface. Default titles and button labels are read from the application's string
 * resources each time a function is called. okDialog, defaultDialog and fromModel all go through
 * validateDialog, and the short phoneDialog goes through the info form of messageDialog. A change
 * to those two functions' defaults therefore reaches every caller.
 */
package app.ui

import android.app.Activity
import android.content.Context
import com.cic_prod.bad.R

class AppDialogFactory {
    companion object DialogPresets {
        /**
         * Default arguments are evaluated on every call, so the labels follow the current
         * resources. The cancel action is optional, and the layout defaults to the validate
         * layout.
         */
        fun validateDialog(
                title: CharSequence = EIApplication.instance.getString(R.string.app_name),
                body: CharSequence?,
                confirmLabel: CharSequence = EIApplication.instance.getString(R.string.validate),
                cancelLabel: CharSequence = EIApplication.instance.getString(R.string.cancel),
                onConfirmAction: (ConfirmDialogFragment?) -> Unit,
                onCancelAction: ((ConfirmDialogFragment?) -> Unit)? = null,
                layout: Int = R.layout.re_dialog_validate
        ): ConfirmDialogFragment {
            return ConfirmDialogFragment.newInstance(
                    title,
                    body,
                    confirmLabel,
                    cancelLabel,
                    layout,
                    object : DialogActionListener {
                        // The `as?` cast passes null to the action when the dialog is not a
                        // ConfirmDialogFragment, so actions must accept null.
                        override fun onConfirm(dialog: BaseDialog) = onConfirmAction.invoke(dialog as? ConfirmDialogFragment)
                        // When no cancel action is given, the elvis yields Unit, so cancelling
                        // runs no caller code.
                        override fun onCancel(dialog: BaseDialog) = onCancelAction?.invoke(dialog as? ConfirmDialogFragment) ?: Unit
                        // Dialog events other than confirm and cancel are ignored.
                        override fun onDialogEvent(dialog: BaseDialog) {
                            // do nothing
                        }
                    }
            )
        }


        /**
         * Copies the model's title, body and labels. The cancel action and the layout keep
         * validateDialog's defaults.
         */
        fun fromModel(
                model: ValidateArgs,
                onConfirmAction: (ConfirmDialogFragment?) -> Unit): ConfirmDialogFragment {
            return validateDialog(
                    title = model.title,
                    body = model.body,
                    confirmLabel = model.confirmLabel,
                    cancelLabel = model.cancelLabel,
                    onConfirmAction = onConfirmAction
            )
        }

        /**
         * Shows the fixed try-later text with the default title and labels. Confirming ignores the
         * dialog argument and just runs callback.
         */
        fun okDialog(callback: () -> Unit): ConfirmDialogFragment = validateDialog(
                body = EIApplication.instance.getString(R.string.cannot_process_this_request_try_later),
                onConfirmAction = { callback.invoke() }
        )

        /**
         * Confirming this dialog ends the session through SessionManager, with fromUser set to
         * true.
         */
        fun defaultDialog(): ConfirmDialogFragment = okDialog { SessionManager.disconnect(fromUser = true) }

        fun phoneDialog(
                title: CharSequence,
                subtitle: CharSequence,
                hint: CharSequence,
                phoneNumberInfo: PhoneNumberInfo?
        ): ConfirmDialogFragment {
            // The phone number is read when the user confirms, not when the dialog is built. With
            // a null phoneNumberInfo, a null number is passed to dialNumber along with the
            // application context.
            return DetailDialog.create(
                    title = title,
                    message = subtitle,
                    actionTitle = hint,
                    phone = phoneNumberInfo,
                    name = null,
                    onConfirm = {
                        val phoneNumber: String? = phoneNumberInfo?.getPhoneNumber()
                        IntentUtils.dialNumber(AppHelpers.appContext(), phoneNumber)
                    },
                    onDismiss = null
            )
        }

        /** A message about a phone number with one button, as the participant screens show it. */
        fun phoneDialog(message: CharSequence, actionButtonText: CharSequence): MessageDialogFragment =
                messageDialog(message = message, buttonText = actionButtonText)

        fun choiceDialog(
                hint: CharSequence?,
                listTitle: CharSequence,
                labelItemOne: CharSequence,
                labelItemTwo: CharSequence,
                onCheckedAction: (CheckDialog, Boolean) -> Unit,
                onUncheckedAction: ((CheckDialog, Boolean) -> Unit)? = null
        ): CheckDialog {
            // The title is always the app name, whatever the caller passes.
            return CheckDialog.newInstance(
                    EIApplication.instance.getString(R.string.app_name),
                    hint,
                    listTitle,
                    labelItemOne,
                    labelItemTwo,
                    false,
                    object : CheckDialog.ConfirmListener {
                        // Both callbacks cast with as, which throws ClassCastException unless the
                        // dialog passed back is a CheckDialog. With no unchecked action,
                        // onUnchecked yields Unit.
                        override fun onChecked(dialog: BaseDialog, isSummaryItemChecked: Boolean) =
                                onCheckedAction.invoke(dialog as CheckDialog, isSummaryItemChecked)

                        override fun onUnchecked(dialog: BaseDialog, isSummaryItemChecked: Boolean) = onUncheckedAction?.invoke(
                                dialog as CheckDialog,
                                isSummaryItemChecked)?: Unit

                    })
        }

        fun contactListDialog(
                context: Context,
                hint: String,
                listTitle: String?,
                items: ArrayList<ListDialogItem>,
                onSelectAction: (ListDialogCallback?, Any?) -> Unit
        ): ListDialogFragment {
            return ListDialogFragment.newInstance(
                    hint,
                    listTitle,
                    items,
                    object : ListDialogCallback {
                        override fun getItemSource(): BaseItemView {
                            // Each call returns a new SimpleListCell built on the context given to
                            // contactListDialog.
                            return SimpleListCell(context)
                        }

                        override fun onDialogEvent(dialog: BaseDialog?) {
                            // do nothing
                        }

                        override fun onItemSelected(obj: Any?, dialog: ListDialogFragment) {
                            // The fragment is cast with as? to ListDialogCallback, so the action
                            // receives null as its first argument unless the fragment itself
                            // implements that interface.
                            onSelectAction.invoke(dialog as? ListDialogCallback, obj)
                        }
                    }
            )
        }

        fun datePicker(onSelected: (SmartDate) -> Unit, date: SmartDate): DatePickerDialog {
            // Opens on the given date with validate and cancel labels and a day-month-year
            // pattern. On confirm, the dialog's date is wrapped in a new SmartDate and passed to
            // onSelected.
            return DatePickerDialog.newInstance(
                    date,
                    null,
                    EIApplication.instance.getString(R.string.validate),
                    EIApplication.instance.getString(R.string.cancel),
                    R.layout.re_dialog_datepicker,
                    object : DialogActionAdapter() {
                        override fun onConfirm(dialog: BaseDialog) {
                            val calendar = dialog.date
                            onSelected(SmartDate(calendar))
                        }
                    },
                    DatePickerDialog.DatePattern.DAY_MONTH_YEAR
            )
        }

        fun timePicker(onSelected: (SmartDate) -> Unit, date: SmartDate): TimePickerDialogFragment {
            // The hour and minute come from formatting date with "HH" and "mm" and parsing the
            // text as Int, so a time of 09:05 opens the picker at 9 and 5.
            return TimePickerDialogFragment.newInstance(
                    date.format("HH").toInt(),
                    date.format("mm").toInt(),
                    EIApplication.instance.getString(R.string.validate),
                    EIApplication.instance.getString(R.string.cancel),
                    object : DialogActionAdapter() {
                        override fun onConfirm(dialog: BaseDialog) {
                            onSelected.invoke(SmartDate(dialog.date))
                        }
                    }
            )
        }

        fun errorDialog(
                message: String?,
                activity: Activity? = null,
                buttonText: String = EIApplication.instance.getString(R.string.ok),
                onDismiss: (() -> Unit)? = null
        ): MessageDialogFragment {
            // The title is the fixed text "Erreur", and the error layout is used.
            return MessageDialogFragment.newInstance(
                    "Erreur",
                    message,
                    buttonText,
                    R.layout.re_dialog_error
            ).also {
                it.dismissListener = object : DialogCallback {
                    override fun onDialogEvent(dialog: BaseDialog?) {
                        // onDismiss returns Unit, which is never null. So when onDismiss is given
                        // it runs and the activity stays open; only without it is the passed
                        // activity finished.
                        if (onDismiss == null || onDismiss() == null) {
                            activity?.finish()
                        }
                    }
                }
            }
        }

        fun importantDialog(
                title: String = EIApplication.instance.getString(R.string.app_name),
                message: String,
                buttonText: CharSequence = EIApplication.instance.getString(R.string.ok),
                onDismiss: (() -> Unit)? = null
        ): MessageDialogFragment {
            return MessageDialogFragment.newInstance(
                    title,
                    message,
                    buttonText,
                    R.layout.re_dialog_important_message
            ).also {
                // Without onDismiss no dismiss listener is set, whereas errorDialog always sets
                // one.
                if (onDismiss != null) {
                    it.dismissListener = object : DialogCallback {
                        override fun onDialogEvent(dialog: BaseDialog?) {
                            onDismiss()
                        }
                    }
                }
            }
        }

        /**
         * A plain message with an OK button. The dismiss listener is set only when onDismiss is
         * given.
         */
        /**
         * A message with validate and cancel buttons; validating runs [onConfirm]. A null title or
         * label takes validateDialog's default.
         */
        fun messageDialog(
                title: CharSequence?,
                message: CharSequence?,
                confirmLabel: CharSequence?,
                cancelLabel: CharSequence?,
                onConfirm: () -> Unit
        ): ConfirmDialogFragment {
            val app = EIApplication.instance
            // Null arguments get the same defaults validateDialog would use. On confirm, the
            // dialog is first dismissed with state loss allowed, so dismissing after the state is
            // saved does not throw, and then onConfirm runs.
            return validateDialog(
                    title ?: app.getString(R.string.app_name),
                    message,
                    confirmLabel ?: app.getString(R.string.validate),
                    cancelLabel ?: app.getString(R.string.cancel),
                    { it?.dismissAllowingStateLoss(); onConfirm() }
            )
        }

        /**
         * JvmOverloads gives Java callers overloads that drop onDismiss, then buttonText, then
         * title, so the shortest form takes only message. This form uses the info layout.
         */
        @JvmOverloads
        fun messageDialog(
                title: CharSequence? = null,
                message: CharSequence?,
                buttonText: CharSequence = EIApplication.instance.getString(R.string.ok),
                onDismiss: (() -> Unit)? = null
        ): MessageDialogFragment {
            return MessageDialogFragment.newInstance(title, message, buttonText, R.layout.lisa_dialog_info).also {
                if (onDismiss != null) {
                    it.dismissListener = object : DialogCallback {
                        override fun onDialogEvent(dialog: BaseDialog?) {
                            onDismiss()
                        }
                    }
                }
            }
        }
    }
}
