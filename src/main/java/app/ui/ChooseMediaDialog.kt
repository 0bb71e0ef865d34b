/*
 * Offers a two-entry bottom sheet for picking a media source. The camera entry reports step 1 to
 * contentHost and the local-file entry reports step 2. Each listener dismisses the sheet before it
 * reports the step.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class ChooseMediaDialog : BottomSheetBase() {

    companion object

    private val cameraListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(clickedView: View) {
            dismiss()
            // When contentHost is null, the choice is dropped once the sheet has closed.
            contentHost?.setStep(1)
        }
    }
    private val folderListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(clickedView: View) {
            dismiss()
            contentHost?.setStep(2)
        }
    }

    override fun createContentView(): View {
        val sheet: BaseItem = BottomSheetHeader(
            getString(R.string.GET_MEDIA)
        )
        sheet.addChildren(
            BottomSheetItem(
                label = getString(R.string.ENABLE_CAMERA),
                icon = ContextCompat.getDrawable(AppContext.instance, R.drawable.re_ic_camera),
                listener = cameraListener
            ),
            BottomSheetItem(
                label = getString(R.string.CHOOSE_LOCAL_FILE),
                icon = ContextCompat.getDrawable(AppContext.instance, R.drawable.re_ic_folder),
                listener = folderListener
            )
        )
        // Renders the header and both entries with no parent view, and returns that view.
        return sheet.render(LayoutInflater.from(context), null)
    }
}
