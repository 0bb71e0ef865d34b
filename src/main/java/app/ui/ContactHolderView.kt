/*
 * Inflates a bottom-sheet contact row and fills it asynchronously from the advisor phone number
 * feature stream. The view is returned at once with its shimmer placeholder. When the cached
 * stream delivers a result that is not a LoadingResult, the shimmer is removed. Only a
 * SuccessResponse adds a call item, whose click dials the number and records a tracking screen.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

/**
 * View holding a contact item allowing to dial the advisor's phone number
 */
class ContactHolderView : BaseItem(R.layout.re_bottomsheet_contact_holder) {

    override fun inflate(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = super.inflate(inflater, group)

        // Each inflate call opens a new subscription, on a stream keyed by the fixed CacheKey
        // "NO_ID" and requested with a null feature argument.
        StreamCache.subscribeWithDefaults(
            CachedStream(
                CacheKey("NO_ID"),
                AdvisorRouter().getFeatureObservable(FeatureEvent.ADVISOR_PHONE_NUMBER, null)
            ),
            object : StreamResultListener {
                override fun onResult(key: CacheKey, result: StreamResult) {

                    // Error results still drop the shimmer but add no item, which leaves the row
                    // without a call entry.
                    if (result !is LoadingResult) {
                        view.findViewById<ViewGroup>(R.id.shimmer)?.let {
                            it.detachFromParent()
                        }

                        // Falls back to the application context when the view has none, so the
                        // call icon can still be resolved.
                        val context = view.context ?: MainApplication.instance

                        if (result is SuccessResponse) {
                            // If the response is not a String, phoneNumber is null: the item is
                            // still added, and its click skips dialing but still records the
                            // tracking screen.
                            val phoneNumber = result.response as? String

                            val phoneNumberItem =
                                StatefulBottomSheetItem(
                                    MainApplication.instance.getString(R.string.contactPhone),
                                    icon = ContextCompat.getDrawable(
                                        context,
                                        R.drawable.re_ic_call
                                    )
                                ) {
                                    // Phone dialing
                                    phoneNumber?.let { nonNullPhoneNumber ->
                                        IntentUtils.dialNumber(MainApplication.instance, nonNullPhoneNumber)
                                    }

                                    // Tracking
                                    MainApplication.instance.getString(R.string.tracking_problem_type_advisor).let { type ->
                                        MainApplication.instance.getString(R.string.leslesions).let { page_name ->
                                            ChatResponseMapper.trackScreen(type, page_name)
                                        }
                                    }

                                }


                            addChildren(
                                phoneNumberItem
                            )
                        }
                    }

                }
            })


        return view
    }
}
