/*
 * Ordered, lazily created list of ViewHandler instances, each of which binds a view only when its
 * own matches check passes.
 */
package app.ui

object HandlerRegistry {

    val handlers: ArrayList<ViewHandler> by lazy {
        arrayListOf<ViewHandler>(
                KeyValueItemBinder(),
                SubtitledItemBinder(),
                ConfirmationBinder(),
                DoubleInputWidthHandler(),
                ListPickerItemBinder(),
                ChartItemHandler()
        )
    }

}
