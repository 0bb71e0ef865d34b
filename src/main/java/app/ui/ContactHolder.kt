/*
 * Builds a bottom-sheet contact entry whose content appears only once an availability stream
 * answers. Inflation subscribes to a cached stream keyed by the same StreamKey the controller uses
 * for its cache. Each non-loading result removes the shimmer placeholder and adds a
 * StatefulBottomSheetItem. The item's text, availability flag, icon and ContactClickListener come
 * from that result.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class ContactHolder : BaseItem(R.layout.re_bottomsheet_contact_holder) {

  override fun inflate(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
    val view = super.inflate(inflater, viewGroup)
    StreamCache.subscribeWithDefaults(
      CachedStream(
        StreamKey("IRCC_AVAILABILITY_STREAM_ID"),
        ChatController().withCache(StreamKey("IRCC_AVAILABILITY_STREAM_ID"), ChatController.streamOf(
          AvailabilityLambda))),
      object : StreamResultListener {
        override fun onResult(streamKey: StreamKey, result: StreamResult) {
          // Loading results are skipped, so the shimmer stays until a real answer or a failure
          // arrives.
          if (result is LoadingResult) return
          view.findViewById<ViewGroup?>(R.id.shimmer)?.detachFromParent()
          val context = view?.context ?: EIApplication.instance
          // True when displayedMessages is null or empty, which selects the template text;
          // otherwise the text for someone who already has messages is used.
          val text =
            if (ChatController().displayedMessages?.isEmpty() != false)
              TextTemplate(EIApplication.instance.getText(R.string.re_ircc_contact_holder_text))
                .withArg("ask",
                  EIApplication.instance.getString(R.string.re_ircc_advisor_ask_txt))
                .withArg("virtual_assistant",
                  EIApplication.instance.getString(R.string.re_ircc_assistant_name))
                .toString()
            else EIApplication.instance.getString(R.string.re_ircc_contact_holder_text_previously_contacted)
          // Any result that is not a SuccessResponse carrying an AvailabilityStatus counts as
          // unavailable.
          addChildren(StatefulBottomSheetItem(text,
            ((result as? SuccessResponse)?.response as? AvailabilityStatus)?.available ?: false,
            ContextCompat.getDrawable(context, R.drawable.re_ic_ircc_menu),
            ContactClickListener(context)))
        }
      })
    return view
  }
}
