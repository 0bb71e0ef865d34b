package app.ui

/** The document screens' "user": the third ([Folder]) whose documents are listed (number, employee flag). */
typealias User = Folder
