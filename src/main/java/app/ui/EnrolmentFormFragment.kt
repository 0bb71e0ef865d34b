package app.ui

import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R

/**
 * The enrolment form: the name this device is enrolled under (a pending enrolment's name, else the
 * model) and, when one was picked in the device list, the enrolment it replaces. Validating asks
 * for the enrolment code delivery (DeliverEnrolmentFragment).
 */
class EnrolmentFormFragment : FormFragment4() {

    private val enrolments by lazy {
        @Suppress("UNCHECKED_CAST")
        arguments?.getSerializable(EXTRA_ENROLMENTS) as? ArrayList<EnrolledDevice>
    }
    private val deviceToReplace by lazy { arguments?.getSerializable(EXTRA_DEVICE_TO_REPLACE) as? EnrolledDevice }
    private val pendingDeviceName by lazy { arguments?.getString(EXTRA_PENDING_DEVICE_NAME) }

    private var nameField: FormInputItem? = null

    override fun onViewReady() {
        clearElements()
        nameField = addElementAt(object : FormInputItem(R.layout.re_compat_common_formitem_textinput,
            getStringSafe(R.string.current_device_header), pendingDeviceName ?: Build.MODEL, inputId = R.id.input_ET) {
            // FormInputItem takes no titleId: the label goes to this layout's title view, title_TV.
            override fun setTitleText(text: String?) { view?.findViewById<TextView>(R.id.title_TV)?.text = text }
        }, null)
        addValidateCancelButtons(getStringSafe(R.string.validate), null)
    }

    override fun showErrors(errors: List<Validator>) {}

    override fun onValid() {
        val deviceName = nameField?.value?.trim().orEmpty()
        if (deviceName.isEmpty()) return
        // The device becomes the default one when it replaces the default device, or when the
        // user has no other enrolment.
        val isDeviceByDefault = deviceToReplace?.isIsDefault ?: enrolments.isNullOrEmpty()
        AppHelpers.showFragment(activity as? AppCompatActivity,
            DeliverEnrolmentFragment.newInstance(deviceName, isDeviceByDefault, deviceToReplace?.userEnrolmentId ?: ""))
    }

    companion object {
        private const val EXTRA_ENROLMENTS = "EXTRA_ENROLMENTS"
        private const val EXTRA_DEVICE_TO_REPLACE = "EXTRA_DEVICE_TO_REPLACE"
        private const val EXTRA_PENDING_DEVICE_NAME = "EXTRA_PENDING_DEVICE_NAME"

        fun newInstance(pendingDeviceName: String?): EnrolmentFormFragment =
            newInstanceWithEnrolments(null, null, pendingDeviceName)

        fun newInstanceWithEnrolments(enrolments: ArrayList<EnrolledDevice>?, deviceToReplace: EnrolledDevice?,
                                      pendingDeviceName: String?): EnrolmentFormFragment =
            EnrolmentFormFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_ENROLMENTS, enrolments)
                    putSerializable(EXTRA_DEVICE_TO_REPLACE, deviceToReplace)
                    putString(EXTRA_PENDING_DEVICE_NAME, pendingDeviceName)
                }
            }
    }
}
