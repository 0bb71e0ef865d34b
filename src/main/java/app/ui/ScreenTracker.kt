/*
 * Reads the annotations declared directly on an activity or fragment class on a background thread
 * and turns each recognised one into a screen event made of three resolved strings: screen name,
 * space and subspace. handleAnnotation picks that triple and a local flag per annotation type.
 * sendScreenEvent reports it to AnalyticsTracker3 and stores it in AnalyticsStore, dropping local
 * events when SessionManager.isValid() is false. Hidden fragments inside TabsActivity are not
 * tracked.
 */
package app.ui

import android.app.Activity
import androidx.fragment.app.Fragment
import kotlin.concurrent.thread

class ScreenTracker {
    companion object {

        fun trackActivity(activity: Activity) {
            // Each call starts its own thread, so events are sent asynchronously with no ordering
            // against other calls; declaredAnnotations ignores annotations inherited from
            // superclasses.
            thread {
                activity.javaClass.declaredAnnotations.forEach { annotation ->
                    handleAnnotation(annotation)
                }
            }
        }


        /**
         * pLocal marks an event that may only be sent while the session is valid; non-local events
         * are always sent.
         */
        private fun sendScreenEvent(
            screenName: String,
            space: String,
            subspace: String,
        pLocal : Boolean) {
            // This reduces to !pLocal || SessionManager.isValid(), so isValid is only consulted
            // for local events; for example pLocal = true with an invalid session sends and stores
            // nothing.
            if(!pLocal || (pLocal && SessionManager.isValid())) {
                AnalyticsTracker3.trackScreenView(screenName, space, subspace)

                // The same triple is persisted under the keys screen_name, space and subspace.
                AnalyticsStore.storeAnalytics(
                    hashMapOf("screen_name" to screenName, "space" to space, "subspace" to subspace)
                )
            }
        }

        /**
         * Argument order differs per type: ButtonResource sends primaryResId, secondaryResId,
         * requiredResId, while ActionResource sends requiredResId first and primaryResId last, so
         * check each branch before reordering. Annotations of any other type match no branch and
         * send nothing; getString throws if an id is not a string resource.
         */
        private fun handleAnnotation(annotation: Annotation) {
            // The flag is false (sent without a session check) for ActionResource, HeaderStyle,
            // ToolbarStyle, DialogStyle, ShapeMarker and SectionStyle, and true for every other
            // branch.
            when (annotation) {
                is ButtonResource -> sendScreenEvent( EIApplication.instance.getString(annotation.primaryResId),
                    EIApplication.instance.getString(annotation.secondaryResId),EIApplication.instance.getString(annotation.requiredResId),true)
                is ActionResource -> sendScreenEvent( EIApplication.instance.getString(annotation.requiredResId),
                    EIApplication.instance.getString(annotation.secondaryResId),EIApplication.instance.getString(annotation.primaryResId),false)
                is ResourceText -> sendScreenEvent( EIApplication.instance.getString(annotation.primaryResId),
                    EIApplication.instance.getString(annotation.tertiaryResId),EIApplication.instance.getString(annotation.secondaryResId),true)
                is TitleResource -> sendScreenEvent( EIApplication.instance.getString(annotation.requiredResId),
                    EIApplication.instance.getString(annotation.tertiaryResId),EIApplication.instance.getString(annotation.secondaryResId),true)
                is CardStyle -> sendScreenEvent( EIApplication.instance.getString(annotation.backgroundStyle),
                    EIApplication.instance.getString(annotation.shadowStyle),EIApplication.instance.getString(annotation.borderStyle),true)
                is ButtonStyle -> sendScreenEvent( EIApplication.instance.getString(annotation.secondaryRes),
                    EIApplication.instance.getString(annotation.primaryRes),EIApplication.instance.getString(annotation.tertiaryRes),true)
                is SheetStyle -> sendScreenEvent( EIApplication.instance.getString(annotation.overlayStyle),
                    EIApplication.instance.getString(annotation.dialogStyle),EIApplication.instance.getString(annotation.actionStyle),true)
                is BannerStyle -> sendScreenEvent( EIApplication.instance.getString(annotation.firstRes),
                    EIApplication.instance.getString(annotation.secondRes),EIApplication.instance.getString(annotation.thirdRes),true)
                is FooterStyle -> sendScreenEvent( EIApplication.instance.getString(annotation.firstRes),
                    EIApplication.instance.getString(annotation.secondRes),EIApplication.instance.getString(annotation.thirdRes),true)
                is HeaderStyle -> sendScreenEvent( EIApplication.instance.getString(annotation.firstRes),
                    EIApplication.instance.getString(annotation.secondRes),EIApplication.instance.getString(annotation.thirdRes),false)
                is ListStyle -> sendScreenEvent( EIApplication.instance.getString(annotation.rowStyle),
                    EIApplication.instance.getString(annotation.dividerStyle),EIApplication.instance.getString(annotation.footerStyle),true)
                is TextStyle -> sendScreenEvent( EIApplication.instance.getString(annotation.bodyStyle),
                    EIApplication.instance.getString(annotation.captionStyle),EIApplication.instance.getString(annotation.titleStyle),true)
                is ToolbarStyle -> sendScreenEvent( EIApplication.instance.getString(annotation.iconStyle),
                    EIApplication.instance.getString(annotation.hintStyle),EIApplication.instance.getString(annotation.labelStyle),false)
                is DialogStyle -> sendScreenEvent( EIApplication.instance.getString(annotation.headerStyle),
                    EIApplication.instance.getString(annotation.messageStyle),EIApplication.instance.getString(annotation.buttonStyle),false)
                is LocalizedText -> sendScreenEvent( EIApplication.instance.getString(annotation.titleTextRes),
                    EIApplication.instance.getString(annotation.secondaryTextRes),EIApplication.instance.getString(annotation.primaryTextRes),true)
                is ShapeMarker -> sendScreenEvent( EIApplication.instance.getString(annotation.order),
                    EIApplication.instance.getString(annotation.priority),EIApplication.instance.getString(annotation.weight),false)
                is SectionStyle -> sendScreenEvent( EIApplication.instance.getString(annotation.firstRes),
                    EIApplication.instance.getString(annotation.secondRes),EIApplication.instance.getString(annotation.thirdRes),false)
            }
        }

        fun trackFragment(fragment: Fragment) {

            // The empty branch is deliberate: a fragment in TabsActivity whose userVisibleHint is
            // false sends nothing, and any other fragment is tracked like an activity.
            if (fragment.activity is TabsActivity && !fragment.userVisibleHint) {
            } else {
                // Same per-call background thread as trackActivity, so the annotation lookups and
                // getString calls run off the calling thread.
                thread {
                    fragment.javaClass.declaredAnnotations.forEach { annotation ->
                        handleAnnotation(annotation)
                    }
                }
            }
        }
    }
}
