/*
 * Runs a configurable form screen in one of three modes: scan, PDF or default. onCreate picks the
 * mode from the controller view's layout name and creates the matching holder, and createView then
 * reads those holders to build the header, sections, footer, buttons and either the PDF viewer or
 * the scanner. The lifecycle methods start and release the scanner and delete the cached PDF.
 * Validation marks the failing sections and scrolls to the first error. A valid form either
 * dispatches a submit link built from field values and form parameters or, in PDF mode, first
 * checks that the user scrolled.
 */
package app.ui

import android.Manifest
import android.animation.LayoutTransition
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R
import com.foxit.sdk.common.Library
import com.foxit.sdk.common.PDFException
import com.cyvaren.kmc.ken.engines.data.Image
import com.cyvaren.kmc.kut.utilities.AppContextProvider
import com.cyvaren.kmc.kut.utilities.Licensing
import java.io.File

abstract class ConfigurableFormFragment : ValidatedDialog(), ConfigurableFragment, LayoutTransition.TransitionListener {
    var actionHandler: FormController? = null
    private var footerView: InputGroupElement? = null
    private var scanHolder: ScanController? = null
    private var pdfHolder: PdfViewerHost? = null
    private var dynamicButton: View? = null
    private var headerView: InputGroupElement? = null
    var pendingFocusView: View? = null
    private var formMode = FormMode.DEFAULT
    /**
     * Runs once, on the first getLayoutId call, and resolves the controller view's layout name
     * through Layouts. It falls back to the superclass layout id when there is no layout name, so
     * a later change to the name is not picked up.
     */
    private val pageCount = lazy { getFormController()?.view?.layout?.let { Layouts.getLayoutId(AppContainer.instance() as Context, it) } ?: super.getLayoutId() }
    /**
     * Returns only the section input items among the form's inputs, in their original order; the
     * error search and the submit link both walk this list.
     */
    val fieldItems: List<SectionInputItem>
        get() = getInputItems().filterIsInstance<SectionInputItem>()
    val sectionViews: List<InputGroupElement>
        get() = getAllElements().filterIsInstance<InputGroupElement>()
    abstract fun addItemWithCallback(date: SmartDate?, function1: (SmartDate) -> Unit)
    abstract fun insertItemWithCallback(date: SmartDate?, function1: (SmartDate) -> Unit)
    abstract fun refreshLayout()
    protected abstract fun createActionView(action: Action): View?
    abstract fun setOnSubmitClickListener(onClickListener: View.OnClickListener)
    /**
     * The header and footer are not in topElements, so they are appended before flattening;
     * without this, sectionViews would miss them when clearing or showing errors.
     */
    override fun getAllElements(): ArrayList<BaseItem> {
            val technicalItems = ArrayList<BaseItem>(topElements)
            val viewSections = listOf(headerView, footerView)
            viewSections.forEach { if (it != null) technicalItems.add(it) }
            return flattenElements(technicalItems)
        }
    abstract fun clearFields()
    private enum class FormMode {
        PDF,
        SCAN,
        DEFAULT,
    }

    /**
     * Sets formMode and creates the scan or PDF holder before createView runs, because createView
     * and every later callback branch on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionHandler = FormController(this)
        // Mode is chosen by exact layout name; any other name, or no controller view, leaves
        // DEFAULT with both holders null.
        if (getFormController()?.view?.layout == "holder_form_scan") {
            formMode = FormMode.SCAN
            val scanController = ScanController()
            scanHolder = scanController
            val appCompatActivity = activity as? AppCompatActivity
            scanController.activity = appCompatActivity
            scanController.workflow = getFormController()?.view
            scanController.fragment = this
            AppContextProvider.setContext(appCompatActivity)
            Licensing.setMobileSDKLicense("YOUR_MOBILE_SDK_LICENSE_KEY")
        } else if (getFormController()?.view?.layout == "holder_form_pdf") {
            formMode = FormMode.PDF
            pdfHolder = PdfViewerHost()
            pdfHolder?.reader = this
        }
    }

    /**
     * Android delivers onActivityResult before onResume. An image picked in onActivityResult sets
     * visible to true, so capture is not restarted over the review shown for it.
     */
    override fun onResume() {
        super.onResume()
        scrollToFirstError()
        scanHolder?.run {
            if (!visible) {
                initCaptureExperience()
                startCapture()
            }
        }
    }

    /**
     * Removes and drops the capture view only when a container exists, but releases and cleans up
     * the scanner in every case.
     */
    override fun onPause() {
        super.onPause()
        scanHolder?.run {
            container?.let {
                it.removeView(this.imageCaptureView)
                this.imageCaptureView = null
            }
            release()
            cleanup()
        }
    }

    /**
     * Unlike onPause, release and cleanup here run only when the scanner has a container.
     */
    override fun onStop() {
        super.onStop()
        scanHolder?.run {
            container?.let {
                it.removeView(this.imageCaptureView)
                this.imageCaptureView = null
                release()
                cleanup()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scanHolder?.release()
        scanHolder?.cleanup()
        // Deletes the PDF file the holder points to, so the cached copy does not outlive the
        // screen.
        pdfHolder?.run { FileHelper.delete(pdfFile) }
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Requires the superclass to return a view; a null here throws before any binding.
        val myView = super.createView(inflater, container, savedInstanceState)!!
        SpidViewBinder.setupToolbar(this, myView, getFormController()?.view)
        headerView = getFormController()?.view?.headerItem?.let {
            createSectionItem(this, it, myView.findViewById<ViewGroup>(R.id.spid_technical_header)) as? InputGroupElement
        }
        // The header is bound before the sections and the footer after them, so element order
        // follows header, sections, footer.
        getFormController()?.view?.allSectionsItems?.let { list -> list.forEach { listSpidItem -> addElementAt(InputGroupElement(this, listSpidItem), null) } }
        footerView = getFormController()?.view?.footerItem?.let {
            createSectionItem(this, it, myView.findViewById<ViewGroup>(R.id.spid_technical_footer)) as? InputGroupElement
        }
        // Sets each section's starting visibility from its condition watcher; sections without one
        // keep their default.
        sectionViews.forEach { section -> section.conditionWatcher?.let { section.setVisible(it.areConditionsMet()) } }
        // Buttons are skipped in scan mode or when hideSubmitButtons is true; a missing
        // configuration compares as not true, so the buttons are shown.
        if (formMode != FormMode.SCAN && getFormController()?.view?.hasBooleanConfiguration("hideSubmitButtons") != true) {
            updateDynamicButton(getFormController()?.view)
            addValidateCancelButtons(getFormController()?.view?.getSubmitAction()?.title, getFormController()?.view?.getAction(Action.ActionType.CANCEL)?.title)
        }
        pdfHolder?.run {
            this.hostView = myView
            this.pdfViewCtrl = myView.findViewById(R.id.spid_technical_pdf)
            // Pans the window instead of resizing it when the keyboard opens over the PDF.
            this.reader?.getActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            val srcViewCtrl = this.pdfViewCtrl
            val spidSrcUrl = this.viewLazy.value?.source
            val srcUrl = UrlResolver.getFullUrl(spidSrcUrl)
            with(srcViewCtrl) {
                if (this != null) {
                    try {
                        // Loads the native library and initializes the PDF library with the serial
                        // and key from resources; a PDFException shows an error dialog but setup
                        // continues.
                        PdfViewerHost.NativeLoader.loadNativeLibrary()
                        Library.init(EIApplication.instance.getString(R.string.foxit_serial_number), EIApplication.instance.getString(R.string.foxit_unlock_key))
                    } catch (e: PDFException) {
                        handleError(ErrorDialogs.ErrorKind.PDF_LIBRARY)
                    }
                    pageLayoutMode = 2
                    setCropMode(0)
                    visibility = View.VISIBLE
                    zoom = 2.0f
                    requestLayout()
                    registerDocEventListener(this@run.docListener)
                    registerPageEventListener(this@run.pageListener)
                    if (!cacheDirLazy.value.exists()) {
                        cacheDirLazy.value.mkdir()
                    }
                    // Both branches download into a new temp .pdf file in the cache directory
                    // through downloadListener. URLs ending in ".pdf" pass null as the third
                    // argument, and other URLs pass the render context's spidVersion.
                    savedPage = if (srcUrl.endsWith(".pdf")) {
                        val cacheTemp = File.createTempFile("tmp", ".pdf", cacheDirLazy.value)
                        PdfDownloader.start2(srcUrl, cacheTemp, null, "application/pdf", downloadListener)
                    } else {
                        val cacheTemp = File.createTempFile("tmp", ".pdf", cacheDirLazy.value)
                        PdfDownloader.start2(srcUrl, cacheTemp, AppContainer.instance().components().renderContext.spidVersion(), "application/pdf", downloadListener)
                    }
                }
            }
            this.holderLazy.value?.let {
                it.viewTreeObserver?.addOnGlobalLayoutListener(HolderLayoutListener(this))
            }
        }
        // Reads every scan setting from the workflow configurations that onCreate attached to the
        // holder.
        scanHolder?.run {
            this.capturedUris = ArrayList()
            this.rootView = myView
            val configurations = this.workflow.configurations
            this.multiPageEnabled = ScanController.canUploadDocument(configurations)
            // Stored on ScanController rather than on this holder, so the allowed MIME types are
            // shared and are later read by onActivityResult.
            ScanController.mimeTypes = ScanController.getDocumentMimeTypes(configurations)
            resolution = ScanController.getResolution(configurations)
            ipOperations = "_DeviceType_2__DoCropCorrection__Do90DegreeRotation_4__DoScaleImageToDPI_$resolution"
            // Uses the configured document type only when it names a PaperFormat entry, otherwise
            // A4. For example, a missing type gives A4 and takes maxScans from the configuration;
            // a non-A4 type keeps the holder's existing maxScans.
            documentType = if (ScanController.getDocumentType(configurations) != null && RenderHost.PaperFormat.contains(ScanController.getDocumentType(configurations))) {
                RenderHost.PaperFormat.valueOf(ScanController.getDocumentType(configurations))
            } else {
                RenderHost.PaperFormat.A4
            }
            maxScans = if (documentType == RenderHost.PaperFormat.A4) ScanController.getMaximumScans(configurations) else maxScans
            // Two-sided formats always cap at 2 scans, overriding either value above.
            if (documentType.isBothSides) {
                maxScans = 2
            }
            bindLinkAction()
            with(rootView) {
                // Keeps any uiConfig already present and only fills it in when it is null.
                if (uiConfig == null) {
                    uiConfig = ScanDependencies.documents()
                }
                this@run.container = findViewById(R.id.spid_technical_scan_base_layout)
                imageReviewControl = findViewById(R.id.spid_technical_scan_preview_capture_view)
                submitButton = findViewById(R.id.spid_technical_scan_validate_scan_button)
                rescanButton = findViewById(R.id.spid_technical_scan_other_scan_button)
                reviewContainer = findViewById(R.id.spid_technical_scan_button_gallery)
                pageCountView = findViewById(R.id.spid_technical_scan_button_gallery_badge)
                thumbnailsView = findViewById(R.id.spid_technical_header)
                val loadingMessage = activity.getString(R.string.fragment_form_state_document_loading)
                // Not cancellable by back or outside touch, so loading can only end when the code
                // dismisses it.
                progressDialog = ProgressDialog(activity)
                with(progressDialog!!) {
                    setMessage(loadingMessage)
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    isIndeterminate = false
                }
                with(reviewContainer) {
                    setOnClickListener(PickFileClickListener(this@run))
                }
                // Shows the current page count before the listeners and the camera permission
                // request are wired.
                updatePageCount()
                rescanButton.setOnClickListener(StartCaptureClickListener(this@run))
                // The ScanPermissionConsumer gets the outcome of the camera permission request.
                PermissionRequester(fragment).request(Manifest.permission.CAMERA)
                        .subscribe(ScanPermissionConsumer(this@run))
            }
        }
        (myView.findViewById<View>(R.id.lisa_holder) as? ViewGroup)?.layoutTransition?.addTransitionListener(this)
        return myView
    }

    /**
     * Does nothing when the view has no cancel action or that action has no link.
     */
    override fun onCancel() {
        val linkItem = getFormController()?.view?.getAction(Action.ActionType.CANCEL)?.link
        if (linkItem != null) LinkDispatcher.dispatchLink(linkItem, this)
    }

    /**
     * PDF mode checks the reading requirement before submitting; every other mode submits
     * directly.
     */
    override fun onValid() {
        if (formMode == FormMode.PDF) {
            pdfHolder?.run {
                // Submits when scrolling is not required or the user reached the end. For example,
                // if scrolling is required and scrolledToEnd is false, the PDF_MUST_SCROLL error
                // dialog is shown instead.
                if (!scrollDownLazy.value || scrollDownLazy.value && scrolledToEnd) {
                    (reader as? ConfigurableFormFragment)?.openSubmitLink()
                } else {
                    reader?.getFragmentManager()?.let {
                        AppContainer.instance().components().dialogManager.showPdfError(it, ErrorDialogs.PdfErrorKind.PDF_MUST_SCROLL, true)
                    }
                }
            }
        } else {
            openSubmitLink()
        }
    }

    override fun validate() {
        // Clears every section's shown error first, so errors from an earlier run do not remain on
        // sections that now pass.
        sectionViews.forEach { it.showError(null) }
        super.validate()
    }

    override fun showErrors(list: List<Validator>) {
        // Each failing validator's label is shown on its item's parent section and also stored as
        // the item's error, which hasErrorItems and scrollToFirstError later read.
        list.forEach {
            (it.formItem as? SectionInputItem)?.parentElement?.showError(it.label)
            (it.formItem as? SectionInputItem)?.parentElement?.item?.error = it.label
        }
        scrollToFirstError()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Scan mode handles only request code 2507 with RESULT_OK; any other result is ignored
        // here.
        if (formMode == FormMode.SCAN) {
            if (scanHolder == null) return
            scanHolder!!.run {
                if (requestCode == 2507 && resultCode == Activity.RESULT_OK) {
                    val uri = data?.data ?: return
                    var mime = activity.contentResolver.getType(uri)
                    // Relies on ScanController.mimeTypes having been set in createView. On SDK
                    // levels below KITKAT, a type outside the allowed list shows an error and
                    // clears mime, so the next check returns.
                    if (!mime.isNullOrEmpty() && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && !ScanController.mimeTypes!!.contains(mime)) {
                        ScanDependencies.errorDialogs().showScanError(activity.supportFragmentManager, ErrorDialogs.ErrorKind.SCAN_FORBIDDEN_MIME_TYPE) {}
                        mime = ""
                    }
                    if (mime.isNullOrEmpty()) return
                    // Images are decoded and shown in review, and a decode failure returns
                    // silently; any other allowed type is added to capturedUris as a captured
                    // page.
                    if (mime.startsWith("image/")) {
                        try {
                            val image = Image(MediaStore.Images.Media.getBitmap(activity.contentResolver, data!!.data))
                            initImageCaptureView()
                            initCaptureExperience()
                            visible = true
                            showReviewState(true)
                            setCapturedImage(image)
                        } catch (e: Exception) {
                            return
                        }

                    } else {
                        capturedUris.add(uri)
                        updatePageCount()
                        onPageCaptured()
                    }
                }
            }
        } else {
            // Puts a successful barcode result into the first ScanInputItem field; with no such
            // field, the value is dropped.
            if (BarCodeScannerActivity.Launcher.isScanResult(requestCode) && resultCode == Activity.RESULT_OK) {
                fieldItems.filterIsInstance<ScanInputItem>().firstOrNull()?.value = BarCodeScannerActivity.Launcher.getBarCode(data)
            }
        }
    }

    /**
     * Creates the dynamic button once and reuses it; later calls only toggle its visibility.
     */
    fun updateDynamicButton(formView: SpidView?) {
        val action = formView?.getAction(Action.ActionType.DYNAMIC_MANUAL)
        if (action != null) {
            if (dynamicButton == null) {
                dynamicButton = createActionView(action)
                dynamicButton?.setOnClickListener {
                    // Each click schedules polling on the action handler.
                    actionHandler?.schedulePolling()
                }
            }
            dynamicButton?.visibility = View.VISIBLE
        } else {
            dynamicButton?.visibility = View.GONE
        }
    }

    /**
     * Counts an item only when it has an error and a non-empty inputs list, so errors on items
     * without inputs are ignored.
     */
    fun hasErrorItems(): Boolean {
        var anyWithErrors = false
        getFormController()?.view?.getAllSpidItemsWithSubItems()?.forEach { if (it.hasError() && !it.inputs.isNullOrEmpty()) anyWithErrors = true }
        return anyWithErrors
    }

    private fun scrollToFirstError() {
        if (hasErrorItems()) {
            // Takes the first field, in fieldItems order, whose section has an error and is
            // visible; errors in hidden sections are skipped.
            val errorItem = fieldItems.find { it.parentElement.item.hasError() && it.parentElement.visible }
            val errorView = errorItem?.parentElement?.view
            val scrollView = errorView?.let {
                findParentById(it, R.id.holder_SV)
            } as? ScrollView
            // Inside the holder_SV ScrollView, scrolls to the error view's bottom; otherwise asks
            // its parent to focus it; with no matching field, nothing happens.
            when {
                scrollView != null -> scrollView.smoothScrollTo(0, errorView!!.bottom)
                errorView != null -> (errorView.parent as? ViewGroup)?.requestChildFocus(errorView, errorView)
                else -> return
            }
        }
    }

    override fun startTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {}
    /**
     * Waits for the layout transition to end so the view's bounds are final before scrolling to
     * pendingFocusView.
     */
    override fun endTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
        if (view != null && view == pendingFocusView) {
            // Cleared first so the scroll happens only once per request.
            pendingFocusView = null
            val scrollView = findParentById(view, R.id.holder_SV) as? ScrollView
            if (scrollView != null) {
                val scrollBounds = Rect()
                scrollView.getHitRect(scrollBounds)
                // Scroll only when the view is not fully visible inside the scroll view
                if (!view.getLocalVisibleRect(scrollBounds) || scrollBounds.height() < view.height)
                    scrollView.smoothScrollTo(0, view.bottom)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Scan mode shows no form menu actions.
        if (formMode != FormMode.SCAN) {
            SpidViewBinder.addMenuActions(menu, this, getFormController()?.view)
        }
    }

    /**
     * Always builds a non-dynamic link; without a submit action nothing is dispatched.
     */
    private fun openSubmitLink() {
        val submitRequest = buildSubmitLink(false)
        if (submitRequest != null) LinkDispatcher.dispatchLink(submitRequest, this)
    }

    /**
     * Mutates and returns the view's own submit link, so each call replaces its additional
     * parameters; it returns null when there is no submit action.
     */
    fun buildSubmitLink(dynamic: Boolean): LinkItem? {
        val submitLink = getFormController()?.view?.getSubmitAction()?.link
        // Fields without a name are dropped. A DropdownField's value is cast to ImageAttachment
        // and sent only when not dynamic, and other fields send their raw value. For example, text
        // field "a" and image dropdown "b" give two parameters, or only "a" when dynamic.
        val values = fieldItems.map {
            val name = it.fieldSpec.name
            when {
                name != null -> {
                    val model = it.viewModel
                    when {
                        model is DropdownField -> if (!dynamic) (model.value as ImageAttachment?)?.toRequestParameter(name) else null
                        else -> AdditionalParameter(name, model.value)
                    }
                }
                else -> null
            }
        }.filterNotNull().toMutableList()
        // Form parameters are appended after the field values and skip null keys; duplicate names
        // are not merged.
        getFormController()?.view?.formParameters?.forEach {
            val name = it.key
            if (name != null) values.add(AdditionalParameter(name, it.value))
        }
        submitLink?.additionalParameters = values
        submitLink?.setDynamic(dynamic)
        return submitLink
    }

    override fun getSpidView(): SpidView? = getFormController()?.view

    override fun getLayoutId(): Int = pageCount.value

    /**
     * Picks ConfigurableFragment's implementations explicitly for both this method and
     * getFormTitle.
     */
    override fun getFormController(): SpidResponse? = super<ConfigurableFragment>.getFormController()
    override fun getFormTitle(): String = super<ConfigurableFragment>.getFormTitle()
}
