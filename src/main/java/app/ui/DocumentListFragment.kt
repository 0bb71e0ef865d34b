/*
 * Shows a user's documents as a paged list grouped under date subheaders, either by browsing a
 * folder or from a search passed in through the arguments. Each load subscribes a query to
 * StreamCache with listPresenter as the receiver, and its responses go to applyResponse, which
 * merges the new files with those already shown and rebuilds every section through buildSections.
 * The user, folder, subfolder, folder type, page, continuation flag and context id are overwritten
 * by each response and reset by refreshList(1), switchUser and the folder chooser result. Tapping
 * an item asks for its PDF through pdfHandler, whose response is decoded and saved by exportPdf.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.util.Base64InputStream
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.ui.AnimationHost.FontLoader
import android.view.ViewStub
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.Date

@AppBarDef(titleId = R.string.NAV_MENU_DOCUMENTS_LABEL)
class DocumentListFragment : RecyclerFabFragment() {

    private var listContainer: ViewGroup? = null
    /**
     * Browsing state read by every query; applyResponse, switchUser and onActivityResult overwrite
     * it, so a later load always uses the latest values.
     */
    private var currentUser : User? = null
    private var currentFolder : Folder2? = null
    private var currentSubFolder : SubFolder? = null
    /**
     * Page of the most recent response; onReady asks for the page after it.
     */
    private var currentPage = 1
    /**
     * Set from each response and cleared on a reset; together with folderType it decides whether
     * more pages may be requested.
     */
    private var hasContinuation = false
    private var folderType = FileListPage.FolderType.REC
    private var contextId: String? = null

    private var searchCriteria : ArrayList<Criterion>? = null

    /**
     * Appends one -1500 subheader per date, then that date's files, to the list `it`. groupBy
     * keeps the order in which each date first appears. A single file gets -5504, two files get
     * -5505 and -5506, and larger groups put -5507 between head and tail. For example, a date with
     * 4 files yields -5505, -5507, -5507, -5506. `items` holds every file shown so far, so the
     * sections are rebuilt from scratch each time.
     */
    private fun buildSections(items: ArrayList<FileDocument>, it: ArrayList<PagingItem>) {
        if (items.isNotEmpty()) {
            // group files per date & order is preserved
            val files = items.groupBy { file -> file.fileDate.date }
            files.forEach { (date : Date, group : List<FileDocument>) ->
                // header view w/ date
                it.add(PagingItem(-1500, SmartDate(date.time).format(SmartDate.LITTERAL_FULL_DATE_FORMATTER, ""), false))
                when (group.size) {
                    1 -> {
                        // single item
                        it.add(PagingItem(-5504, group.first(), true))
                    }
                    2 -> {
                        // two items
                        it.add(PagingItem(-5505, group.first(), true))
                        it.add(PagingItem(-5506, group.last(), true))
                    }
                    else -> {
                        // head
                        it.add(PagingItem(-5505, group.first(), true))
                        // flatten body and append to main list
                        group.subList(1, group.size - 1).forEach { i -> it.add(PagingItem(-5507, i, true)) }
                        // tail
                        it.add(PagingItem(-5506, group.last(), true))
                    }
                }
            }
        } else {
            // The empty-search message is added only when there are no files at all and the
            // adapter is also empty.
            if (adapter.entries?.isEmpty() == true) {
                it.add(PagingItem(-1500, getString(R.string.VERO_FILE_LIST_LOB_SEARCH_EMPTY)!!, false))
            }
        }
    }

    /**
     * -1500 is the subheader code from buildSections; every other code, including the file
     * positions, builds a DocumentHolder that receives the code.
     */
    override fun createHolder(viewType: Int): BaseItemView {
        return when (viewType) {
            -1500 -> DateSubheaderView(context)
            else -> DocumentHolder(context, viewType)
        }
    }

    /**
     * Created on first use and then cached. If recyclerView is null at that moment, the presenter
     * stays null for the fragment's lifetime. It also registers itself as the adapter's paging
     * listener.
     */
    private val listPresenter by lazy {
        recyclerView?.let { view ->
            object : RecyclerViewController(view,
                ErrorPresenter(this@DocumentListFragment, { refreshList(1) }),
                VersionGatedFragment(this@DocumentListFragment, R.layout.re_fragment_documents_list_shimmer),
                // a search that returned no files shows the empty state
                EmptyStateDelegate(this@DocumentListFragment,
                    { _, response -> if (hasSearchArgument()) {
                        // The empty state is shown only in search mode, and only when the
                        // QuoteResponse's FilesPage has an empty list. A browse never shows it.
                        val queryParam = (response.response as? QuoteResponse)?.objects
                        ((queryParam as FilesPage?)?.filesList?.isEmpty() ?: false)
                    } else
                        false
                    }, {
                        getString(R.string.VERO_FILE_LIST_LOB_SEARCH_EMPTY)
                    })) {
                // Further pages are requested only when the last response reported a continuation
                // and the folder type is not REC, so recents are never paged.
                override fun canDispatch(stream: StreamKey?): Boolean {
                    return hasContinuation && folderType != FileListPage.FolderType.REC
                }
                override fun onReady() {
                    // Loads the next page after the current one. refreshList keeps the existing
                    // items because the page is not 1.
                    refreshList(currentPage + 1)
                }
                override fun handleEvent(stream: StreamKey, event: SuccessResponse) {
                    applyResponse(event.response)
                }
            }.also {
                adapter.pagingListener = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun isSelectionEnabled() : Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stub is inflated once, and its container later holds the folder header that
        // applyResponse places outside the scrolling list.
        listContainer = (view.findViewById<View>(R.id.lisa_holder_stub) as ViewStub).inflate() as? ViewGroup
        // In search mode the state comes from the arguments and the first query uses page 0 with a
        // size of 24. Otherwise a normal browse starts at page 1.
        if (hasSearchArgument()) {
            activity?.setTitle(getString(R.string.VERO_FILE_LIST_LOB_SEARCH_TITLE))
            currentUser = arguments?.getSerializable("EXTRA_CURRENT_USER") as User?
            contextId  = arguments?.getString("EXTRA_CURRENT_CONTEXT_ID")
            folderType = arguments?.getSerializable("EXTRA_CURRENT_FOLDER_TYPE") as FileListPage.FolderType? ?: FileListPage.FolderType.DOC
            currentFolder = arguments?.getSerializable("EXTRA_CURRENT_FOLDER") as? Folder2
            currentSubFolder = arguments?.getSerializable("EXTRA_CURRENT_SUB_FOLDER") as? SubFolder
            searchCriteria = arguments?.getSerializable("EXTRA_CURRENT_SEARCH_CRITERIA") as ArrayList<Criterion>?

            // load the results for the given search criteria
            StreamCache.instance.subscribeWithDefaults(DocumentQueries().folderQuery(currentUser, folderType, currentSubFolder?.reference ?: currentFolder?.reference, 0, searchCriteria, 24), listPresenter)
        } else {
            refreshList(1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.toolbar_menu, menu)

        // Set tint
        MenuTinter.tintIcons(menu, ContextCompat.getColor(requireContext(), R.color.text_primary))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Search is offered only when browsing a folder type other than REC. refreshList(1)
        // invalidates the menu so that this check runs again.
        if (folderType != FileListPage.FolderType.REC && !hasSearchArgument()) {
            val searchItem = menu.findItem(R.id.action_search)
            searchItem?.setVisible(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                // Opens the search screen scoped to the current folder type, folder, user and
                // context.
                startActivity(MailboxFolderLauncher.createIntent(requireContext(), folderType, currentFolder, currentUser, contextId))
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun hasSearchArgument() : Boolean {
        // Search mode depends only on whether a criteria argument is present, not on its content.
        return arguments?.getSerializable("EXTRA_CURRENT_SEARCH_CRITERIA") != null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 54321 is the request code used when the folder header opens FolderChooserFragment.
            54321 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Retrieve criteria
                    val selectedFolderType = data?.getSerializableExtra("EXTRA_CURRENT_FOLDER_TYPE") as FileListPage.FolderType? ?: FileListPage.FolderType.REC
                    val selectedFolder = data?.getSerializableExtra("EXTRA_CURRENT_FOLDER") as Folder2?
                    val selectedSubFolder = data?.getSerializableExtra("EXTRA_CURRENT_SUB_FOLDER") as SubFolder?

                    // Do not trigger more load or UI update if criteria result in same state
                    if (selectedFolderType == folderType &&
                            currentFolder == selectedFolder &&
                            currentSubFolder == selectedSubFolder) {
                        // Returns without reloading when the chosen type, folder and subfolder all
                        // equal the current ones.
                        return
                    }

                    // Apply criteria
                    folderType = selectedFolderType
                    if (selectedFolderType == FileListPage.FolderType.REC) {
                        // recents
                        currentFolder = null
                        currentSubFolder = null
                    }
                    else {
                        // folder or subfolder
                        currentFolder = selectedFolder
                        currentSubFolder = selectedSubFolder
                    }

                    // reset list and load from index 1
                    refreshList(1)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Page 1 is a full reset: it clears the continuation flag, the list items and the header
     * views, and refreshes the menu. Any other page appends. The query uses the subfolder
     * reference, then the folder reference, then the literal "XXXXXX", with a size of 48.
     */
    private fun refreshList(page : Int) {
        // RESET LIST is triggered if page == 1
        if (page == 1) {
            hasContinuation = false
            clearItems()
            listContainer?.removeAllViews()
            activity?.invalidateOptionsMenu()
        }

        val params = DocumentQueries().folderQuery(
                currentUser,
                folderType,
                currentSubFolder?.reference ?: currentFolder?.reference ?: "XXXXXX",
                page,
                searchCriteria, // null outside search mode
                48)
        StreamCache.instance.subscribeWithDefaults(params, listPresenter)
    }

    override fun bindItem3(
        o: Any?,
        viewHolder: PagingViewHolder,
        pagingItem: PagingItem
    ) {
        // -5508 payloads are handled as Annex and open their parent document together with the
        // annex. Every other payload is handled as a FileDocument opened without an annex.
        when (pagingItem.viewType) {
            -5508 -> {
                (o as? Annex)?.let {
                    openFile(it.annexOf, it)
                }
            }
            else -> {
                (o as? FileDocument)?.let {
                    openFile(it, null)
                }
            }
        }
    }

    /**
     * One handler is shared by every file opened, so its file and appendix always describe the
     * most recent openFile call.
     */
    private val pdfHandler = PdfResponseHandler(DialogAction(this), LoadingDialogAction(this))
    inner class PdfResponseHandler(presenter: EventListener, progressPresenter: ActionHandler)
        : EventDispatcher(presenter, progressPresenter) {

        var file : FileDocument? = null
        var appendix : Annex? = null

        override fun handleEvent(stream: StreamKey, event: SuccessResponse) {
            // A usable response needs both the base64 data and a target file. Otherwise an
            // ErrorPresenter is shown, and its retry reloads the list from page 1.
            val pdfData = (event.response as? ItemResponse)?.objects as PdfDocument?
            val base64 = pdfData?.base64PdfFile
            val currentFile = file
            if (base64 != null && currentFile != null) {
                // ready for export
                exportPdf(currentFile, appendix, base64)
            } else {
                // Force error handling
                ErrorPresenter(this@DocumentListFragment, { refreshList(1) })
                        .onFailure(FailedResult(returnMessage = ""))
            }
        }
    }

    /**
     * Does nothing until a user is known. The target is stored on pdfHandler before subscribing so
     * that handleEvent can name and export the result.
     */
    private fun openFile(fileDoc: FileDocument?, annex : Annex?) {
        val user = currentUser
        if (user != null && fileDoc != null) {
            pdfHandler.file = fileDoc
            pdfHandler.appendix = annex
            val fileReader = DocumentQueries.fileQuery(user,
                    folderType,
                    currentSubFolder?.reference ?: currentFolder?.reference ?: "XXXXXX",
                    fileDoc,
                    annex,
                    contextId,
                    searchCriteria)
            StreamCache.instance.subscribeWithDefaults(fileReader, pdfHandler)
        }
    }

    private fun switchUser(user : User) {
        // The same user number does nothing. A different user resets to recents with no folder and
        // reloads from page 1.
        if (user.number != currentUser?.number) {
            currentUser = user
            currentFolder = null
            currentSubFolder = null
            folderType = FileListPage.FolderType.REC
            refreshList(1)
        }
    }

    /**
     * Accepts either a DetailResponse, which carries a UserSession and refreshes the whole
     * browsing state, or a QuoteResponse, which carries a FilesPage and updates only the page and
     * continuation. Any other type leaves `files` null, and the `!!` below throws.
     */
    private fun applyResponse(o: Any?) {
        // handle 2 data sources (folder & search results) w. same method
        var files : ArrayList<FileDocument>? = null
        (o as? DetailResponse)?.let {
            val data = it.objects as UserSession
            currentPage = data.iniResponse.currentPage
            hasContinuation = data.iniResponse.haveContinuation()
            folderType = data.iniResponse.folderType
            currentFolder = data.iniResponse.foldersList?.firstOrNull()
            contextId = data.iniResponse.idContext
            currentUser = data.currentUser
            files = data.iniResponse.filesList
        } ?: (o as? QuoteResponse)?.let {
            val data = it.objects as FilesPage
            currentPage = data.currentPage
            hasContinuation = data.haveContinuation()
            files = data.filesList
        }

        // Tags each new file with the page it came from.
        files!!.forEach { it.pageIndex = currentPage }

        // Get current items
        val existingItems = adapter.entries.mapNotNull {
            it.payload as? FileDocument
        }

        val documents = existingItems.toCollection(ArrayList())
        documents.addAll(files!!)

        // Group & map to header/counts
        val items : ArrayList<PagingItem> = ArrayList()
        // The folder header appears only on the first page of a browse, never in search mode. Its
        // label is taken from the subfolder name, then the folder name, then the folder type's
        // default label.
        if (!hasSearchArgument() && currentPage == 1) {
            // Add header
            val folderLabel = currentSubFolder?.name ?: currentFolder?.name ?: DocumentFolder(context, folderType).label
            val selectedPair = currentUser?.let { Pair(it, folderLabel) }
            val context = this.context
            // The first callback switches user. The second opens the folder chooser, whose result
            // comes back through onActivityResult with code 54321.
            val folderHeader = FolderHeader(context, selectedPair, { switchUser(it) }, {
                startActivityForResult(FolderChooserFragment.createIntent(this@DocumentListFragment.requireContext(),
                        folderType, currentFolder, currentSubFolder, currentUser, contextId), 54321)
            })

            // Add header to list (headers outside of scroll list)
            listContainer?.let { lc ->
                lc.removeAllViews()
                with (folderHeader) {
                    inflate(layoutInflater, lc).also {
                        lc.addView(it)
                    }
                }
            }
        }

        // create list of subheaders & items
        buildSections(documents, items)

        // Replaces the adapter's whole contents with the rebuilt sections.
        replaceItems(items, true)
    }

    private fun exportPdf(file: FileDocument, moar: Annex?, base64 : String) {

        // The encoded text is wrapped in a Base64InputStream, so the PDF is decoded while it is
        // read, not decoded up front.
        val pdfAsBytes: ByteArray = base64.toByteArray(Charsets.UTF_8)
        val inputStream: InputStream = ByteArrayInputStream(pdfAsBytes)
        val base64Stream = Base64InputStream(inputStream, Base64.DEFAULT)

        // The name is "DVI-" plus the label, then " - " plus labelCompl if that is not blank, then
        // " - " plus the annex label if that is not blank.
        var fileName = "DVI-" + file.fileLabel

        file.labelCompl?.let {
            if (!it.isBlank()) {
                fileName += " - " + it
            }
        }

        // add file annex
        moar?.label?.let {
            if (!it.isBlank()) {
                fileName += " - " + it
            }
        }

        // Replace characters not allowed in file names
        fileName = fileName.replace(' ', '_')
        fileName = fileName.replace('/', '_')
        fileName = fileName.replace('\\', '_')
        fileName = fileName.replace(':', '_')
        fileName = fileName.replace('?', '_')
        fileName = fileName.replace('*', '_')
        fileName = fileName.replace('|', '_')
        fileName = fileName.replace('"', '_')
        fileName = fileName.replace('<', '_')
        fileName = fileName.replace('>', '_')

        FontLoader.saveAndOpenPdf(activity,
                base64Stream,
                "$fileName.pdf")
    }

    companion object FolderTabsFactory {
        /**
         * Employees get four tabs: REC, DOC, CTR and RH. Every other user, including a null one,
         * gets only the first three.
         */
        fun tabsFor(currentUser: User?) : ArrayList<DocumentFolder> {
            return if(currentUser?.isEmployee() == true) {
                arrayListOf(
                        DocumentFolder(EIApplication.getInstance(), FileListPage.FolderType.REC),
                        DocumentFolder(EIApplication.getInstance(), FileListPage.FolderType.DOC),
                        DocumentFolder(EIApplication.getInstance(), FileListPage.FolderType.CTR),
                        DocumentFolder(EIApplication.getInstance(), FileListPage.FolderType.RH)
                )
            } else {
                arrayListOf(
                        DocumentFolder(EIApplication.getInstance(), FileListPage.FolderType.REC),
                        DocumentFolder(EIApplication.getInstance(), FileListPage.FolderType.DOC),
                        DocumentFolder(EIApplication.getInstance(), FileListPage.FolderType.CTR)
                )
            }
        }
    }
}
