/*
 * Turns the layout and extra resource ids an app supplies into resource entry names, lazily and
 * once; both validation hooks do nothing unless overridden.
 */
package app.ui

/**
 * This class provides a list of spid layouts that are provided by the App.
 */
open class LayoutResources {
    open val layoutIds: List<Int>? = null
    open val extraIds:List<Int>? = null
    val layoutNames by lazy{
        layoutIds?.map { BaseApplication.instance.resources.getResourceEntryName(it) } ?: listOf()
    }
    val headerLayouts: Lazy<List<String>> = lazy{
        extraIds?.map{BaseApplication.instance.resources.getResourceEntryName(it)} ?: listOf()
    }
    /**
     * Delegates to headerLayouts, so both read one cached list.
     */
    val entryNames by headerLayouts

    private val resourceHolder : AssetResolver = AssetResolver()

    open fun validate(view: SpidView){

    }
    open fun validateWithHeader(view: SpidView, header: SpidResponse){

    }

    open val resourceHolderRef : AssetResolver
        get() = resourceHolder
}
