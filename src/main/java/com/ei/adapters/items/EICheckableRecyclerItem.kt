package com.ei.adapters.items

/** A paging item with its own checked state: the app's CheckableItem. */
typealias EICheckableRecyclerItem = app.ui.CheckableItem
