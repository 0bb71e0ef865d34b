package app.ui

/** A downloaded file to open (its uri and title) is a LinkItem2 response, as LinkDispatcher reads it. */
typealias FileDownloadResponse = LinkItem2
