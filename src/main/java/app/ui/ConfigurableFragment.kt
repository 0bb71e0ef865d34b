package app.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * A fragment that shows a server-defined (SPID) page: the SpidResponse that
 * SpidResponse.asNewFragmentInstance stores in its arguments under "SPID_RESPONSE_EXTRA".
 * The Fragment methods below are implemented by androidx's Fragment.
 */
interface ConfigurableFragment {
    fun getArguments(): Bundle?
    fun getActivity(): FragmentActivity?
    fun getContext(): Context?
    @Suppress("DEPRECATION")
    fun getFragmentManager(): FragmentManager?

    /** The page this fragment shows; null when it was created without one. */
    val pageHolder: SpidResponse?
        get() = getArguments()?.getSerializable("SPID_RESPONSE_EXTRA") as? SpidResponse

    val response: SpidResponse?
        get() = pageHolder

    val spidHost: SpidResponse?
        get() = pageHolder

    val tabData: SpidResponse?
        get() = pageHolder

    val tabView: SpidView?
        get() = pageHolder?.view

    val tabTitle: String?
        get() = pageHolder?.content?.title

    fun getSpidView(): SpidView? = pageHolder?.view

    fun getCurrentScreen(): SpidResponse? = pageHolder

    fun getFormController(): SpidResponse? = pageHolder

    fun getFormTitle(): String = pageHolder?.content?.title ?: ""

    /** The page's navigation id, or the fragment's class name without a page. */
    fun getScreenName(): String = pageHolder?.content?.navigationId ?: javaClass.simpleName

    /** Key of this page's data in the stream cache. */
    fun getCacheKey(): String = getScreenName()

    /** True when the server's page failed its validity check (errors in its analysis). */
    fun formValidationError(): Boolean = pageHolder?.analysis?.errors?.isNotEmpty() == true
}

/** The Fragment accessors in property form, for code that holds the fragment as a ConfigurableFragment. */
val ConfigurableFragment.activity: FragmentActivity?
    get() = getActivity()

val ConfigurableFragment.context: Context?
    get() = getContext()

@Suppress("DEPRECATION")
val ConfigurableFragment.fragmentManager: FragmentManager?
    get() = getFragmentManager()
