package app.ui

import android.content.Context

/** The list-cell base the newer cells name; it is [BaseHeaderItem] (chevron, divider, clickable view). */
abstract class CellView : BaseHeaderItem {
    constructor(context: Context) : super(context)
    constructor(context: Context, layoutId: Int) : super(context, layoutId)
}
