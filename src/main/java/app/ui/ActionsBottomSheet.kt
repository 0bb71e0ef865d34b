/*
 * Builds a bottom sheet with a header and one clickable row per FabItem. Tapping a row passes that
 * item's id to the content host as the next step and then closes the sheet. newInstance puts the
 * title key in the arguments and hands the item list over directly.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cic_prod.bad.R

class ActionsBottomSheet : BottomSheetBase() {

    /**
     * Only newInstance sets this, and it is not kept in the arguments. A sheet that Android
     * recreates therefore has null items, and the forEach adds no rows.
     */
    private var items: ArrayList<FabItem>? = null
    private val titleLazy = lazy { arguments?.getString("EXTRA_TITLE") }

    override fun createContentView(): View {
        // newInstance stores a null title, so sheets built that way show the vehicles string.
        val title: String = titleLazy.value ?: EIApplication.instance.getString(R.string.vehicles)

        val sheet: BaseItem = BottomSheetHeader(title).also { sheet ->
            this.items?.forEach { v ->
                val childView = BottomSheetItem(v.title, v.icon, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        contentHost?.setStep(v.id)
                        dismiss()
                    }
                })

                sheet.addChildren(childView)
            }
        }

        return LayoutInflater.from(context).let { li ->
            sheet.render(li, null)
        }
    }

    companion object ListDialogFactory {
        private fun setItems(fragment: ActionsBottomSheet, list: ArrayList<FabItem>) { fragment.items = list }

        fun newInstance(list: ArrayList<FabItem>): ActionsBottomSheet {
            val args: Bundle = Bundle()
            args.putString("EXTRA_TITLE", null)

            val fragment: ActionsBottomSheet = ActionsBottomSheet()
            fragment.arguments = args

            setItems(fragment, list)

            return fragment
        }
    }
}
