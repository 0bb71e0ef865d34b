/*
 * Turns a LinkItem into an Observable of StreamResult. An optional confirmation dialog comes
 * first, then login when the link requires authentication, then either a native device action or a
 * load through the link loader. openLink pairs that flow with a StreamKey built from the link's
 * fields. A loaded response can lead back into resolveLinkFlow through a redirect link or an
 * enrollment screen, so one subscription may chain several resolutions.
 */
package app.ui

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import app.ui.LinkItem.LinkScheme
import app.ui.LinkItem.LinkType
import io.reactivex.Observable
import java.util.Locale
import java.util.UUID

class LinkResolver {

    /**
     * The flow comes from Observable.create, so no dialog, login or load starts until something
     * subscribes.
     */
    fun openLink(lm: LinkItem, fragment: Fragment?) : StreamRequest {

        return StreamRequest(buildSpidEntry(lm), resolveLinkFlow(this, lm, fragment))

    }

    companion object {


        /**
         * Dynamic links get a fresh random UUID in the key, so every call gives a distinct key.
         * Other links end with "null", so links with equal fields give equal keys.
         */
        private fun buildSpidEntry(lm: LinkItem) : StreamKey {
            val sid : UUID? = if(lm.isDynamic == true) UUID.randomUUID() else null

            return StreamKey("SPID_ENTRY ${lm.url} ${lm.type} ${lm.parameters} ${lm.additionalParameters} $sid")

        }


        /**
         * The chosen inner flow is emitted once and flattened with flatMap. A null link makes the
         * create block emit nothing.
         */
        fun resolveLinkFlow(nk : LinkResolver, lm : LinkItem?,activity : Fragment?) : Observable<StreamResult> {

            val ret = Observable.create<Observable<StreamResult>> { emitter ->

                lm ?: return@create

                lm.confirmation?.apply {

                    // The dialog needs the fragment's manager. With no fragment or no manager, the
                    // flow yields FailedResult without asking.
                    activity?.fragmentManager?.run {

                        BaseApplication.getInstance().getLinkComponents().confirmationHandler.showLinkDialog(this,this@apply)  { confirm ->
                            if(confirm)
                                // Confirming resolves the link; declining ends with
                                // SuccessResponse rather than a failure.
                                emitter.onNext(resolveLink(nk,lm,activity))
                            else emitter.onNext(Observable.just<StreamResult>(SuccessResponse()))
                            emitter.onComplete()
                        }

                    } ?: run {
                        emitter.onNext(Observable.just<StreamResult>(FailedResult()))
                        emitter.onComplete()
                    }


                } ?: run {

                    emitter.onNext(resolveLink(nk,lm,activity))
                    emitter.onComplete()

                }



            }.flatMap { it }

            return ret
        }



        fun resolveLink(nk : LinkResolver, lm : LinkItem,activity : Fragment?) : Observable<StreamResult> {



            // A link that requires authentication, when no session is valid, first opens
            // SpidActivity and waits on its result flow. A missing fragment, host activity or
            // result flow gives FailedResult.
            if(lm.prerequisites?.isAuthenticated() == true && !SessionManager.isValid()) {

                val ui = activity ?: return Observable.just<StreamResult>(FailedResult())
                val ctx = ui.activity ?: return Observable.just<StreamResult>(FailedResult())

                val (intent,inputFlow) = SpidActivity.createRequest(ui, lm)

                ctx.startActivity(intent)

                // A success carrying SpidErrorData ends as a plain SuccessResponse. A success with
                // any other non-SpidResponse payload retries resolveLink, which checks the session
                // again. Anything else is passed on unchanged.
                return inputFlow?.flatMap { qi ->

                    if (qi is SuccessResponse && qi.response is SpidErrorData) {
                        Observable.just<StreamResult>(SuccessResponse())
                    } else if (qi is SuccessResponse && qi.response !is SpidResponse) {
                        resolveLink(nk,lm, activity)
                    }  else {
                        Observable.just<StreamResult>(qi)
                    }

                } ?: Observable.just<StreamResult>(FailedResult())

            }

            // Analytics are sent only for links that are neither TAB streams nor dynamic.
            lm.takeIf {
                it.streamType != StreamType.TAB && it.isDynamic !=true
            }?.run {

                analytics?.apply {

                    BaseApplication.getInstance().getLinkComponents().analyticsTracker.invoke(this)

                }

            }



            val ret : Observable<StreamResult> = if(lm.type == LinkType.NATIVE) {

               // The first LinkScheme in enum order whose scheme prefixes the lowercased url wins,
               // so enum order decides between overlapping prefixes.
               val scheme =  lm.url?.let { ul -> LinkScheme.values().firstOrNull { ul.lowercase(Locale.ENGLISH).startsWith(it.scheme) } }

                if(scheme != null) {


                    val ctx : Context = activity?.context ?: CoreApplication.getInstance()

                    // The parameter is the original url after the scheme's length and keeps its
                    // case. For a scheme "x:" and url "X:Abc", it is "Abc".
                    val parameter = lm.url?.run {
                        substring(scheme.scheme.length)
                    } ?: ""



                    when(scheme) {

                        LinkScheme.CALENDAR -> {

                           // This check is case-sensitive, unlike the scheme match, so a url
                           // matched only after lowercasing builds no calendar intent.
                           if(lm.url?.startsWith(LinkScheme.CALENDAR.scheme) == true) {

                                val title = getLinkParameter("title", lm)
                                val description = getLinkParameter("description", lm)
                                val location = getLinkParameter("location", lm)
                                val startDate = getLinkParameter("startDate", lm)?.run { SmartDate.parse(this) }
                                val endDate = getLinkParameter("endDate", lm)?.run { SmartDate.parse(this) }


                               val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                                   .putExtra(CalendarContract.Events.TITLE, title)
                                   .putExtra(CalendarContract.Events.DESCRIPTION, description)
                                   .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                                   .putExtra(CalendarContract.Events.AVAILABILITY,CalendarContract.Events.AVAILABILITY_BUSY )

                               // Begin and end times are added only when the parameter exists and
                               // SmartDate parses it to a value.
                               startDate?.apply {
                                   intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, timeInMillis)
                               }
                               endDate?.apply {
                                   intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, timeInMillis)
                               }

                               CoreApplication.getInstance().currentActivity?.intent?.putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA",true)

                               IntentUtils.startActivitySafely(ctx,intent)



                           }


                        }

                        LinkScheme.VIEW_CALENDAR -> {

                            // Builds a calendar content URI ending in time/<current millis>, so
                            // the calendar opens at the present moment.
                            val builder = CalendarContract.CONTENT_URI.buildUpon()
                            builder.appendPath("time")
                            ContentUris.appendId(builder, System.currentTimeMillis())

                            val intent = Intent(Intent.ACTION_VIEW)
                                .setData(builder.build())


                            CoreApplication.getInstance().currentActivity?.intent?.putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA",true)

                            IntentUtils.startActivitySafely(ctx,intent)


                        }


                        LinkScheme.DIAL_PHONE -> {

                            IntentUtils.dialNumber(ctx,parameter)

                        }


                        LinkScheme.MAIL_TO -> {

                            IntentUtils.sendEmail(ctx,parameter, null, null)

                        }


                        LinkScheme.BROWSER -> {

                            val url = lm.asBrowserUrl(LinkScheme.BROWSER.scheme)

                            IntentUtils.startActivitySafely(ctx,IntentUtils.createViewIntent(ctx,url))


                        }

                        LinkScheme.REDIRECT_TO_ID -> {

                            NavigationStack.finishIfNotCurrent(activity?.activity,parameter)

                        }


                        LinkScheme.COPY -> {

                            UiThreadUtils.runOnUiThread(CopyToClipboard(ctx, lm))

                        }


                        LinkScheme.SELECT -> {

                            // Only a PagedSelectionFragment can toggle selection; any other
                            // fragment, or none, returns SuccessResponse at once.
                            val pa = activity as? PagedSelectionFragment ?: return Observable.just<StreamResult>(SuccessResponse())

                            Dialogs.runOnMainThread(pa, SelectionToggle(pa))

                        }

                        LinkScheme.DISCONNECT -> {

                            SessionManager.disconnect(fromUser = true)

                        }





                        else -> {

                        }

                    }

                } else {

                  // A NATIVE link with no known scheme goes to nativeLinkHandler, and only when a
                  // fragment is present.
                  activity?.let { BaseApplication.getInstance().getLinkComponents().nativeLinkHandler.handle(lm,it) }

                }


                // Every native branch reports SuccessResponse right away, whether or not an
                // activity actually started.
                return Observable.just<StreamResult>(SuccessResponse())


            } else {



                // Non-native links are loaded with subscription on ConfigHolder.secondaryConfig.
                // Any non-success result passes through unchanged.
                BaseApplication.getInstance().getLinkComponents().linkLoader
                    .load(lm)
                    .flatMap { qi ->

                       val resp =  if (qi is SuccessResponse) {


                            // A success whose payload is not a SpidResponse leaves resp, the
                            // redirect and the push data null, so the result falls through to qi.
                            val resp = qi.response as? SpidResponse
                            val res: LinkItem? = resp?.redirectLink
                            val spidData = resp?.pushInformation

                            // clear oversized binary parameters
                            lm.additionalParameters?.forEach {
                                // After loading, any additional parameter payload over 50000 bytes
                                // is replaced with an empty array so the link stops holding it. A
                                // payload of exactly 50000 bytes is kept.
                                if ((it.data?.size
                                        ?: 0) > 50000
                                ) {
                                    it.data = ByteArray(0)
                                }
                            }

                            resp?.fromLink = lm

                            resp?.content?.streamType = lm.streamType
                            resp?.processContent()


                           // Analysis runs only in strict mode, and only for non-dynamic links
                           // with a SpidResponse.
                           if(ErrorAnalyzer.isStrict && resp != null && lm.isDynamic !=true)
                           {
                                   ErrorAnalyzer.analyze(resp)

                           }

                            // A redirect link takes priority and goes through resolveLinkFlow
                            // again, confirmation included. Push information is handled only when
                            // there is no redirect.
                            res?.run {

                               resolveLinkFlow(nk, res, activity)

                            } ?: spidData?.run {

                                activity?.let { ui ->

                                    val ctx = ui.activity ?: return@let null

                                    // Enrollment opens SpidEnrollActivity, and a LinkItem it
                                    // returns is resolved in turn. Other results pass through, and
                                    // a missing host activity or result flow gives FailedResult.
                                    val (intent,inputFlow) = SpidEnrollActivity.createRequest(ui, this)

                                    ctx.startActivity(intent)

                                    inputFlow?.flatMap { qi ->

                                        if (qi is SuccessResponse && qi.response is LinkItem) {
                                            resolveLinkFlow(nk, qi.response as LinkItem, activity)
                                        } else {
                                            Observable.just<StreamResult>(qi)
                                        }

                                    }


                                } ?: Observable.just<StreamResult>(FailedResult())

                            } ?: Observable.just<StreamResult>(qi)
                        } else {

                          Observable.just<StreamResult>(qi)

                        }


                       return@flatMap resp

                    }
                    .subscribeOn(ConfigHolder.secondaryConfig)

            }

            return ret


        }

    }


}
