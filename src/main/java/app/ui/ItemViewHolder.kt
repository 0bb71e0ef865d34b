package app.ui

/** A recycler row view (what Binder.getItem2 returns) under the name the list fragments use. */
typealias ItemViewHolder = BaseItemView
