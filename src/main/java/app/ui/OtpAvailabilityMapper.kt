/*
 * Maps an enrolment status response to either an empty SuccessResponse or one carrying a
 * DialogContent saying the OTP is not set up. Non-success input is also mapped to an empty
 * SuccessResponse, so this stage never emits a failure itself.
 */
package app.ui

import com.cic_prod.bad.R

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object OtpAvailabilityMapper : Function<StreamResult, Observable<SuccessResponse>> {
    override fun apply(qi: StreamResult): Observable<SuccessResponse> {
        if (qi !is SuccessResponse) {
            return Observable.just(SuccessResponse())
        }
        val be = qi.response as? ConfigResponse
        // A non-null objects value of another type makes this cast throw. A null response or null
        // objects leaves isAvailable null.
        val c = be?.objects as EnrolmentStatus?
        val otpAvailabilityResult = c?.otpAvailabilityResult
        val isAvailable = otpAvailabilityResult?.isAvailable
        // Only an explicit false shows the dialog; a null value is handled like an available OTP.
        if (isAvailable == false) {
            val item = MainApplication.instance.getString(R.string.otp_not_set_up_title)
            val content = MainApplication.instance.getString(R.string.otp_not_set_up_content)
            val linkId = MainApplication.instance.getString(R.string.link_id_otp_init)
            var link: LinkItem? = null
            // The native link id takes precedence. The website path is used only when the id
            // string is empty, and if both are empty the dialog has no call to action because
            // actions stays null.
            if (linkId.isNotEmpty()) {
                link = LinkItem(
                    Destination.APP_WEBSITE.scheme,
                    LinkItem.LinkType.NATIVE,
                    parameters = hashMapOf("linkID" to MainApplication.instance.getString(R.string.link_id_otp_init))
                )
            } else {
                val url = MainApplication.instance.getString(R.string.otp_not_set_up_link)
                if (url.isNotEmpty()) {
                    val targetUrl =
                        Destination.BROWSER_IN_APP.scheme + CurrentSession.baseUrl + MainApplication.instance.getString(R.string.otp_not_set_up_link)
                    link = LinkItem(targetUrl, LinkItem.LinkType.NATIVE)
                }
            }
            var linkEntriesList: ArrayList<LinkEntry>? = null
            if (link != null) {
                linkEntriesList = arrayListOf(
                    LinkEntry(
                        MainApplication.instance.getString(R.string.otp_not_set_up_cta),
                        link
                    )
                )
            }
            val content2 = DialogContent(item, content, actions = linkEntriesList)
            return Observable.just(SuccessResponse(content2))
        }
        return Observable.just(SuccessResponse())
    }
}
