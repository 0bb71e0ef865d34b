/*
 * Builds a list from a user's enrolled devices, read from arguments made by newArguments, and
 * opens EnrolmentFormFragment when bindItem3 is called. onCreate assembles PagingItems in a fixed
 * order (headers, default device, other devices, an extra entry, a footer message) and hands them
 * to replaceItems. createHolder maps each negative item type to a view. The read-only flag decides
 * which headers and entries appear and what device rows get as their third PagingItem argument.
 */
package app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R

class DeviceListFragment : RecyclerFabFragment() {

    
    private val pendingDeviceName by lazy {
        arguments?.getString("EXTRA_PENDING_DEVICE_NAME")
    }

    /**
     * Read back as the ArrayList stored by newArguments; it is null when the arguments or the key
     * are absent, and then no device rows are added.
     */
    private val enrolments: ArrayList<EnrolledDevice>? by lazy {
        arguments?.getSerializable("extra_enrolments_for_user") as ArrayList<EnrolledDevice>?
    }

    /**
     * This is nullable, so with no arguments both the == true and == false checks below fail. Then
     * neither -5501 nor -5506 is added, and the header falls to other_device_list_header.
     */
    private val isReadOnly: Boolean? by lazy {
        arguments?.getBoolean("EXTRA_IS_READ_ONLY")
    }

    override fun onResume() {
        super.onResume()
        activity?.let { activity ->
            val title = getString(R.string.manage_devices_title)
            // The title is set on the host activity only while a screen reader is running.
            if (AccessibilityUtils.isScreenReaderActive()) {
                activity.setTitle(title)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val items = arrayListOf<PagingItem>().apply {
            // Editable order is -5501, -5502, default device, other devices, -5506, -5503;
            // read-only drops -5501 and -5506.
            if (isReadOnly == false) {
                add(
                    PagingItem(
                        -5501,
                        getStringSafe(R.string.current_device_header),
                        false
                    )
                )
            }
            val headerText = getStringSafe(
                if (isReadOnly == true) {
                    R.string.existing_device_list_header
                } else {
                    R.string.other_device_list_header
                }
            )
            add(PagingItem(-5502, headerText, false))
            // Default
            enrolments?.firstOrNull { enrolledDevice -> enrolledDevice.isIsDefault }?.let {
                add(
                    PagingItem(
                        -5505,
                        it,
                        isReadOnly == false
                    )
                )
            }
            // Others
            enrolments?.filter { enrolledDevice -> !enrolledDevice.isIsDefault }?.forEach {
                add(
                    PagingItem(
                        -5504,
                        it,
                        isReadOnly == false
                    )
                )
            }
            if (isReadOnly == false) {
                add(PagingItem(-5506, null, true))
            }
            // fills the "bankSite" placeholder of the message when the template has one
            val template = TextTemplate(getStringSafe(R.string.manage_devices_delete_device_message))
            val bankSite: CharSequence = getString(R.string.bank_site)
            val messageText: CharSequence =
                (if (template.keys.contains("bankSite")) template.put("bankSite", bankSite) else template)
                    .format()
                    .toString()
            add(PagingItem(-5503, messageText, false))
        }
        replaceItems(items, true)
        // Analytics
        if (isReadOnly == true) {
            // Read-only and editable modes log different analytics pages.
            Logger.defaultPage(2131821499, 2131821584)
        } else {
            Logger.page(R.string.analytic_enrolment_error_screen)
        }
    }

    /**
     * Every type not matched here, such as -5504, -5505 and -5506, becomes a EnrolledDeviceCell that is
     * given the type.
     */
    override fun createHolder(viewType: Int): BaseItemView {
        // -5503 and -5501 share the footer view, while -5502 gets the header view.
        return when (viewType) {
            -5502 -> BadTextViewHolder(context)
            -5503, -5501 ->
                TextListFooterView(context)

            else -> EnrolledDeviceCell(context, viewType)
        }
    }

    /**
     * The holder and item are not used. The payload is cast to EnrolledDevice?, so null is passed
     * on as null, and a payload of another type throws ClassCastException. Nothing happens unless
     * the host is an AppCompatActivity.
     */
    override fun bindItem3(payload: Any?, cellData: PagingViewHolder, item: PagingItem) {
        activity?.let {
            if (it is AppCompatActivity) {
                it.replaceFragment(
                    EnrolmentFormFragment.newInstanceWithEnrolments(
                        enrolments,
                        payload as EnrolledDevice?,
                        pendingDeviceName
                    ),
                    truncateBackStack = true,
                    animationHelper = AnimationHelper(2130772007, 2130772008, 2130772009, 2130772010)
                )
            }
        }
    }

    companion object Arguments {
        /**
         * The keys must match the lazy readers above; a null pendingDeviceName is stored as null.
         */
        fun newArguments(
            enrolments: ArrayList<EnrolledDevice>,
            isReadOnly: Boolean,
            pendingDeviceName: String?
        ): Bundle {
            return Bundle().apply {
                putSerializable("extra_enrolments_for_user", enrolments)
                putBoolean("EXTRA_IS_READ_ONLY", isReadOnly)
                putString("EXTRA_PENDING_DEVICE_NAME", pendingDeviceName)
            }
        }
    }
}
