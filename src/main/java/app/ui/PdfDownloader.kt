package app.ui

/** The background file download a PDF form starts (PdfDownloader.start2 / cancel). */
typealias PdfDownloader = FileDownloader
