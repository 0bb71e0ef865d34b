/*
 * Resolves the application theme's selectableItemBackground attribute to a resource ID on first
 * use and returns that cached ID afterwards, so later theme changes are not picked up.
 */
package app.ui

import android.util.TypedValue

object SelectableBackground {

    /**
     * 获取TypedValue实例，并从上下文主题中获取可选中背景的资源ID
     */
    private val lazyBackgroundId: Int by lazy {
        val outValue = TypedValue()
        EIApplication.instance.theme.resolveAttribute(
            android.R.attr.selectableItemBackground, outValue, true
        )
        // 返回当前资源ID
        outValue.resourceId
    }


    @JvmStatic
    fun selectableBackgroundId(): Int = lazyBackgroundId


}
