package app.ui

import android.app.Activity
import android.os.Bundle
import java.io.Serializable

/**
 * Which class shows each kind of server page (SPID): the host activity of a response and the
 * fragment of each view type. The app gives its classes in FragmentClassResolver.
 */
abstract class FragmentsPresenter {
    abstract fun getActivityClass(spidResponse: SpidResponse, extras: HashMap<String, Serializable>, activity: Activity): Class<out SingleContentActivity>
    abstract fun getListClass(spidView: SpidView, bundle: Bundle): Class<*>
    abstract fun getSummaryClass(spidView: SpidView, bundle: Bundle): Class<*>
    abstract fun getDetailsClass(spidView: SpidView, bundle: Bundle): Class<*>
    abstract fun getSettingsClass(spidView: SpidView, bundle: Bundle): Class<*>
    abstract fun getPickerClass(spidTabsItem: SpidTabsItem, bundle: Bundle): Class<*>
    abstract fun getHistoryClass(spidView: SpidView, bundle: Bundle): Class<*>
}
