/*
 * Keeps the state for showing a downloaded PDF in a Foxit PDFViewCtrl inside a reader fragment.
 * The download listener stores the file and opens it. The document is loaded on the thread that
 * calls onCompleted and handed to the view on the UI thread. The doc listener then records the
 * page count, and the page listener compares each new page against it to set scrolledToEnd.
 * Download and load failures go through handleError, whose dialog callback closes the activity or
 * removes the fragment.
 */
package app.ui

import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager

import com.cic_prod.bad.R
import com.foxit.sdk.PDFViewCtrl
import com.foxit.sdk.common.Library
import com.foxit.sdk.common.PDFException
import com.foxit.sdk.pdf.PDFDoc

import java.io.File

class PdfViewerHost {
    object NativeLoader {
        /**
         * JvmStatic lets Java callers reach it as NativeLoader.loadNativeLibrary().
         */
        @JvmStatic
        fun loadNativeLibrary() {
            System.loadLibrary("rdk")
        }
    }

    var pdfViewCtrl: PDFViewCtrl? = null
    var reader: ConfigurableFragment? = null
    var hostView: View? = null
    var pdfFile: File? = null
    var savedPage = 0

    /**
     * viewLazy is declared further down, but lazy means it is only read on first access; the
     * result is false when the reader, controller or view is null.
     */
    val scrollDownLazy = lazy {
        viewLazy.value?.hasBooleanConfiguration("mustScrollToActivate") == true
    }

    val cacheDirLazy = lazy {
        File(EIApplication.appContext.cacheDir, "pdf")
    }

    var scrolledToEnd = false
    /**
     * Stays 0 until a document opens, so before that no page index equals pageCount - 1.
     */
    private var pageCount = 0

    val docListener: PDFViewCtrl.IDocEventListener = object : PDFViewCtrl.IDocEventListener {
        override fun onDocOpened(doc: PDFDoc, error: Int) {
            pageCount = doc.getPageCount()
            if (reader?.formValidationError() == true) {
                pdfViewCtrl?.gotoLastPage()

                val rdr = reader ?: return
                val fm: FragmentManager? = rdr.getFragmentManager()

                fm?.let {
                    BaseApplication.getInstance()
                        .navigationConfig()
                        .errorDialogs
                        .showPdfError(it, ErrorDialogs.PdfErrorKind.PDF_VALIDATION_FAILED, true)
                }
            }
        }

        override fun onDocClosed(doc: PDFDoc, errorCode: Int) {
            try {
                // Releases the SDK when the document closes; a PDFException is only printed.
                Library.release()
            } catch (e: PDFException) {
                e.printStackTrace()
            }
        }

        // unused
        override fun onDocWillOpen() {}
        override fun onDocWillClose(doc: PDFDoc) {}
        override fun onDocSaved(doc: PDFDoc, errorCode: Int) {}
        override fun onDocWillSave(doc: PDFDoc) {}
        override fun onDocModified(doc: PDFDoc) {}
    }

    val pageListener: PDFViewCtrl.IPageEventListener = object : PDFViewCtrl.IPageEventListener {
        override fun onPageChanged(oldPageIndex: Int, newPageIndex: Int) {
            // Example: with 5 pages, reaching index 4 sets the flag. Nothing here resets it to
            // false.
            if (pageCount - 1 == newPageIndex) {
                scrolledToEnd = true
            }
        }

        // unused
        override fun onPageVisible(pageIndex: Int) {}
        override fun onPageInvisible(pageIndex: Int) {}
        override fun onPageJumped() {}
        override fun onPageMoved(success: Boolean, oldPageIndex: Int, newPageIndex: Int) {}
        override fun onPagesWillRemove(pageIndexes: IntArray?) {}
        override fun onPagesRemoved(success: Boolean, pageIndexes: IntArray?) {}
        override fun onPagesWillInsert(dstIndex: Int, pageRanges: IntArray?) {}
        override fun onPagesInserted(success: Boolean, dstIndex: Int, pageRanges: IntArray?) {}
        override fun onPagesWillRotate(pageIndexes: IntArray?, rotation: Int) {}
        override fun onPagesRotated(success: Boolean, pageIndexes: IntArray?, rotation: Int) {}
        override fun onPageWillMove(pageIndex: Int, destIndex: Int) {}
    }

    val downloadListener: DownloadListener = object : DownloadListener {
        override fun onFailed() {
            handleError(ErrorDialogs.ErrorKind.NETWORK)
        }

        override fun onStarted() {}

        override fun onCompleted(file: File) {
            // Set before opening, so the file is kept even if openDocument fails.
            pdfFile = file
            openDocument(file.absolutePath)
            FileDownloader.cancel(savedPage)
        }
    }

    /**
     * The first read fixes the value, so if reader is still null at that time it stays null.
     */
    val viewLazy = lazy {
        reader?.getFormController()?.view
    }

    val holderLazy = lazy {
        // The cast throws if hostView is null or the id isn't found, because null can't be cast to
        // the non-null LinearLayout.
        hostView?.findViewById<View>(R.id.lisa_holder) as LinearLayout
    }

    fun handleError(kind: ErrorDialogs.ErrorKind) {
        // Does nothing when there is no reader or fragment manager.
        val rdr = reader ?: return
        val fm: FragmentManager? = rdr.getFragmentManager()

        fm?.let {
            BaseApplication.getInstance()
                .navigationConfig()
                .errorDialogs
                .showScanError(it, kind) {
                    if (reader?.getActivity() is SingleContentActivity) {
                        reader?.getActivity()?.finish()
                    } else {
                        reader?.let {
                            Dialogs.removeFragment(it as androidx.fragment.app.Fragment, false)
                        }
                    }
                }
        }
    }

    private fun openDocument(filePath: String) {
        try {
            val doc = PDFDoc(filePath)
            doc.load(null)

            // Only setDoc is posted to the UI thread, because it touches the view; loading stays
            // on the calling thread.
            UiThreadUtils.runOnUiThread {
                pdfViewCtrl?.setDoc(doc)
            }
        } catch (e: PDFException) {
            // Covers PDFException from constructing or loading only. setDoc runs later, so its
            // failures are not caught here.
            handleError(ErrorDialogs.ErrorKind.PDF_LIBRARY)
        }
    }
}
