package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.cic_prod.bad.R

@ScreenConfig(titleId = 2131821431)
class FolderPickerFragment : RecyclerFabFragment() {

    /**
     * Receives successful folder query results for the outer fragment, handing the error, loading
     * and empty-state roles to the base dispatcher it is built with.
     */
    class FolderLoader(
        private val outerFragment : FolderPickerFragment,
        errorListener: EventListener,
        loadingAction: ActionHandler,
        emptyState: Filter<StreamKey, StreamResult, SuccessResponse>) : EventDispatcher(errorListener, loadingAction, emptyState) {

        override fun handleEvent(key: StreamKey, result: SuccessResponse) {
            // folderList must be stored before populateFolders runs, because bindItem3 rebuilds
            // the list from this lateinit field when a parent row is toggled.
            outerFragment.folderList = (result.response as FoldersResponse).objects as FolderContainer
            outerFragment.populateFolders(outerFragment.folderList)
        }
    }

    private var currentFolder: Folder2? = null
    private lateinit var folderList: FolderContainer
    /**
     * Reads the same extra as currentFolder, but is never reassigned, so it keeps the folder that
     * was passed in and lets populateFolders highlight it with view type -5506 even after the user
     * expands another parent.
     */
    private val folderArg : Folder2? by lazy { arguments?.getSerializable("EXTRA_CURRENT_FOLDER") as Folder2? }
    private val userArg : Folder? by lazy { arguments?.getSerializable("EXTRA_CURRENT_USER") as Folder? }
    private val contextIdArg : String? by lazy { arguments?.getString("EXTRA_CURRENT_CONTEXT_ID") }
    private val subFolderArg : SubFolder? by lazy { arguments?.getSerializable("EXTRA_CURRENT_SUB_FOLDER") as SubFolder? }
    private var folderType : FileListPage.FolderType = FileListPage.FolderType.DOC
    /**
     * Both lookups are lazy and go through view, so they must first be read after the view exists;
     * a null read before that would be cached for good.
     */
    private val spinnerHolder by lazy { view?.findViewById<ViewGroup>(R.id.spinner_holder) }
    private val folderSpinner by lazy { view?.findViewById<Spinner>(R.id.lisa_form_item_input) }
    /**
     * Retry on error re-requests with whatever folderType is current at that moment, and the empty
     * state is chosen when the response has a null or empty foldersList.
     */
    var presenter: EventDispatcher = FolderLoader(this, ErrorPresenter(this, {
        requestFolderData(folderType)
    }), LoadingDialogAction(this), EmptyStateDelegate(this, { _, result ->
        ((result.response as FoldersResponse).objects as FolderContainer).foldersList.isNullOrEmpty()
    }, { getString(2131822293) }))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(2131623958, menu)
        // context!! throws if the fragment is detached when the menu is built.
        MenuTinter.tintIcons(menu, ContextCompat.getColor(context!!, 2131100107))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_info -> {
                Dialogs.show(this, AppDialogFactory.messageDialog(message = getString(2131822312)))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentFolder = arguments?.getSerializable("EXTRA_CURRENT_FOLDER") as Folder2?
        folderType = (arguments?.getSerializable("EXTRA_CURRENT_FOLDER_TYPE") as FileListPage.FolderType?) ?: FileListPage.FolderType.DOC
        // REC is never loaded here: choosing it in the spinner finishes the screen at once, so a
        // REC argument starts the picker on DOC instead.
        folderType = if (folderType == FileListPage.FolderType.REC) FileListPage.FolderType.DOC else folderType

        val folders = DocumentListFragment.FolderTabsFactory.tabsFor(userArg)
        folderSpinner?.adapter = GenericListAdapter(folders.map { tab -> FolderBinder(tab) })
        folderSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A tab with no type falls back to DOC.
                folderType = (parent?.adapter?.getItem(position) as FolderBinder).folder.type ?: FileListPage.FolderType.DOC
                if(folderType == FileListPage.FolderType.REC) {
                    finishWithResult(folderType, null, null)
                } else {
                    // Old rows are cleared first so the previous type's folders do not stay
                    // visible while the new query runs.
                    clearItems()
                    requestFolderData(folderType)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        folderSpinner?.setSelection(
            folders.indexOfFirst { tab -> tab.type == folderType }
        )

        if (folders.size > 1) {
            spinnerHolder?.isVisible = true
        } else {
            spinnerHolder?.isVisible = false
            // With one tab the spinner is hidden, so the listener is called directly for position
            // 0 to still load that tab's folders or finish for REC.
            folderSpinner?.onItemSelectedListener?.onItemSelected(folderSpinner, null, 0, 0)
        }
    }

    /**
     * Flattens the folders into rows, expanding only currentFolder. Example: A has sub-folders s1
     * and s2 and is currentFolder, subFolderArg is s2, and B has none and equals folderArg; the
     * rows are A(-5504), s1(-5502), s2(-5505), B(-5506).
     */
    private fun populateFolders(folders: FolderContainer) {
        val flatList = ArrayList<PagingItem>()
        folders.foldersList.forEach { f ->
            if (!f.subFoldersList.isNullOrEmpty()) {
                if (currentFolder == f) {
                    flatList.add(PagingItem(-5504, f, true))
                } else {
                    flatList.add(PagingItem(-5501, f, true))
                }
            } else if (folderArg == f) {
                flatList.add(PagingItem(-5506, f, true))
            } else {
                flatList.add(PagingItem(-5503, f, true))
            }
            if (currentFolder == f) {
                f.subFoldersList.forEach { s ->
                    if(subFolderArg?.equals(s) == true) {
                        flatList.add(PagingItem(-5505, s, true))
                    } else {
                        flatList.add(PagingItem(-5502, s, true))
                    }
                }
            }
        }
        // With no folders a single text row is shown; bindItem3 ignores it because it is neither a
        // Folder2 nor a SubFolder.
        if (flatList.isEmpty()) {
            flatList.add(PagingItem(-5503, getString(2131822293), false))
        }

        replaceItems(flatList, true) // present the full, flattened list
    }

    // view types of the folder list rows
    override fun createHolder(viewType: Int): BaseItemView {
        // The else branch covers -5506, the selected folder without sub-folders.
        return when (viewType) {
            -5505 ->  FolderWidget(context, FolderWidget.FolderState.SUB_FOLDER_SELECTED)
            -5504 ->  FolderWidget(context, FolderWidget.FolderState.PARENT_FOLDER_SELECTED)
            -5503 ->  FolderWidget(context, FolderWidget.FolderState.FOLDER)
            -5502 ->  FolderWidget(context, FolderWidget.FolderState.SUB_FOLDER)
            -5501 -> FolderWidget(context, FolderWidget.FolderState.PARENT_FOLDER)
            else ->  FolderWidget(context, FolderWidget.FolderState.FOLDER_SELECTED)
        }
    }

    override fun bindItem3(item: Any?, holder: PagingViewHolder, pagingItem: PagingItem) {
        // A parent with sub-folders toggles its expansion, so passing the expanded one again
        // collapses it; a folder without sub-folders ends the picker with that folder.
        if(item is Folder2) {
            if (!item.subFoldersList.isNullOrEmpty()) {
                currentFolder = if(currentFolder == item) null else item
                populateFolders(folderList)
            } else {
                finishWithResult(folderType, item, null)
            }
        } else if(item is SubFolder) {
            // A sub-folder is returned together with its parent, which is currentFolder because
            // sub-folder rows only exist under the expanded parent.
            finishWithResult(folderType, currentFolder, item)
        }
    }

    private fun finishWithResult(folderType: FileListPage.FolderType, folder: Folder2?, subFolder: SubFolder?) {
        // Returns the type, folder and sub-folder under the same extra keys the fragment reads,
        // with nulls for REC or when no sub-folder was picked; finish then closes the host
        // activity.
        activity?.setResult(Activity.RESULT_OK, Intent().putExtras(Bundle().apply {
            putSerializable("EXTRA_CURRENT_FOLDER_TYPE", folderType)
            putSerializable("EXTRA_CURRENT_FOLDER", folder)
            putSerializable("EXTRA_CURRENT_SUB_FOLDER", subFolder)
        }))
        activity?.finish()
    }

    override fun getLayoutId(): Int = R.layout.common_spinner_recycler_layout

    private fun requestFolderData(folderType: FileListPage.FolderType) {
        // With no user argument an empty string is passed as the user number.
        StreamCache.instance.subscribeWithDefaults(DocumentQueries.folderQueryByRef(folderType, userArg?.number ?: "", contextIdArg), presenter)
    }

}
