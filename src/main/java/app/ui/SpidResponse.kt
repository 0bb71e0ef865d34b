/*
 * Holds a parsed response, either a single view or a tab set plus the link it came from, an
 * optional redirect, enrollment and validation data, and turns it into the fragment that displays
 * it. Being Serializable, the response is placed whole into the new fragment's arguments under
 * SPID_RESPONSE_EXTRA. processContent passes the response to each contained view, and
 * asNewFragmentInstance picks the fragment class from the configuration according to the content's
 * kind.
 */
package app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

class SpidResponse : WebServiceResponse,Serializable  {

    var view : SpidView?  = null
    var tabs : SpidTabsItem?  = null

    var fromLink : LinkItem? = null
    var redirectLink : LinkItem? = null

    var pushInformation : EnrollmentConfig? = null

    var analysis : ValidationReport? = null

    var skipValidation: Boolean = false

    constructor(v : SpidView?=null,t:SpidTabsItem?=null,f : LinkItem?=null,r:LinkItem?=null,e:EnrollmentConfig?=null,a:ValidationReport?=null,s:Boolean=false):super()
    {
        view = v
        tabs=t
        fromLink = f
        redirectLink = r
        pushInformation = e
        analysis = a
        skipValidation = s
    }

    fun getContent(): NavigationItem?
    {
        // A view takes precedence; tabs are returned only when no view is set, and null when
        // neither is.
        return view ?: tabs
    }

    /** getContent() for callers that read it as a property. */
    val content: NavigationItem?
        @JvmName("content") get() = getContent()

    fun processContent() {
        view?.processContent(this)
        // For tabs, the section header is processed without the response, while each tab's source
        // view receives it; tabs with no source or view are skipped.
        tabs?.let {
            it.sectionHeaderView?.processContent()
            it.tabViews?.forEach {
                it.source?.view?.processContent(this)
            }
        }
    }

    fun asNewFragmentInstance(): Fragment? {
        var bundle =  Bundle()
        // The same bundle is passed to the configuration's class lookup and becomes the fragment's
        // arguments.
        bundle.putSerializable("SPID_RESPONSE_EXTRA", this)

        var fragment : Fragment? = null
        // No content, a SpidView with no type, or an unlisted type leaves fragment null, which is
        // returned as null rather than throwing.
        getContent()?.let { content ->
            if (content is SpidView) {
                content.type?.let { viewType ->
                    when (viewType) {
                        // Each view type maps to one lookup on the configured fragments: DETAIL to
                        // details, MENU to summary, FORM to settings, LIST to list and WEB_VIEW to
                        // history.
                        SpidView.ViewType.DETAIL -> {
                            fragment = Fragment.instantiate(
                                EIApplication.getInstance(),
                                BaseApplication.getInstance().spidConfiguration().fragments.getDetailsClass(
                                    content,
                                    bundle
                                ).getName(),
                                bundle
                            )
                        }
                        SpidView.ViewType.MENU -> {
                            fragment = Fragment.instantiate(
                                EIApplication.getInstance(),
                                BaseApplication.getInstance().spidConfiguration().fragments.getSummaryClass(
                                    content,
                                    bundle
                                ).getName(),
                                bundle
                            )
                        }
                        SpidView.ViewType.FORM -> {
                            // Form fragments are returned without the interface check below
                            return Fragment.instantiate(
                                EIApplication.getInstance(),
                                BaseApplication.getInstance().spidConfiguration().fragments.getSettingsClass(
                                    content,
                                    bundle
                                ).getName(),
                                bundle
                            )
                        }
                        SpidView.ViewType.LIST -> {
                            fragment = Fragment.instantiate(
                                EIApplication.getInstance(),
                                BaseApplication.getInstance().spidConfiguration().fragments.getListClass(
                                    content,
                                    bundle
                                ).getName(),
                                bundle
                            )
                        }
                        SpidView.ViewType.WEB_VIEW -> {
                            fragment = Fragment.instantiate(
                                EIApplication.getInstance(),
                                BaseApplication.getInstance().spidConfiguration().fragments.getHistoryClass(
                                    content,
                                    bundle
                                ).getName(),
                                bundle
                            )
                        }
                        else -> {}
                    }
                }
            } else if (content is SpidTabsItem) {
                // A tab set always uses the picker class.
                fragment = Fragment.instantiate(
                    EIApplication.getInstance(),
                    BaseApplication.getInstance().spidConfiguration().fragments.getPickerClass(
                        content,
                        bundle
                    ).getName(),
                    bundle
                )
            }
        }
        // Any other non-null fragment must implement ConfigurableFragment, or the call fails with
        // a RuntimeException.
        if (fragment == null || fragment is ConfigurableFragment)
            return fragment

        throw RuntimeException("Spid fragments must conform to SpidFragmentInterface to ensure all Spid features are available")
    }
}
