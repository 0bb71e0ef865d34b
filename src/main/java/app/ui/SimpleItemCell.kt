package app.ui

/** The plain title/icon list cell is KeyValueRowView (title, description, icon, status, arrow). */
typealias SimpleItemCell = KeyValueRowView
