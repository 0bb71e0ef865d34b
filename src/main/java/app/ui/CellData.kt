package app.ui

// A recycler row's holder (itemViewType, adapterPosition, contentView) is PagingViewHolder; CellData is
// the name the Kotlin list fragments use for it.
typealias CellData = PagingViewHolder
