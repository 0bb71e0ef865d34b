/*
 * Builds a document search form and opens a document list filtered by what the user picks. The
 * form has a folder-type spinner, folder and sub-folder spinners, one spinner per choice
 * criterion, and start and end date pickers. Loading starts in onCreate with loadFolders.
 * FoldersCallback stores the folder tree and hands the criteria to DocumentCriteriaCallback, which
 * sets searchCriteria and calls populateForm. Changing the type reloads folders, while changing
 * the folder or sub-folder refetches only the criteria; each path ends by rebuilding the whole
 * form. searchCriteria is shared mutable state that the spinners and onValid write into.
 */
package app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.ui.Criterion.CriterionType.crit1
import app.ui.Criterion.CriterionType.crit2
import app.ui.Criterion.CriterionType.crit3
import app.ui.Criterion.CriterionType.datDeb
import app.ui.Criterion.CriterionType.datFin
import app.ui.Criterion.CriterionType.rub
import app.ui.FileListPage.FolderType
import app.ui.FileListPage.FolderType.DOC
import com.cic_prod.bad.R

class FolderSearchFragment : FormFragment4() {

    /**
     * Read from the arguments on first access; onValid passes the same value on under the same
     * key.
     */
    private val currentUser: Lazy<Folder?> = lazy { arguments?.getSerializable("EXTRA_CURRENT_USER") as Folder? }
    private val contextId: Lazy<String?> = lazy { arguments?.getString("EXTRA_CURRENT_CONTEXT_ID") }
    /**
     * Set by FoldersCallback after a successful load; the failure handler in loadFolders restores
     * folderType from it.
     */
    internal var lastFolderType = DOC
    internal var folderType = DOC
    internal var folderTree: FolderContainer? = null
    internal var currentFolder: Folder2? = null
    private var selectedSubFolder: SubFolder? = null
    /**
     * Replaced wholesale by DocumentCriteriaCallback, while the criterion spinners and onValid
     * change its entries in place.
     */
    internal var searchCriteria: ArrayList<Criterion> = arrayListOf()
    private var folderSpinner: SpinnerFormItem<DocumentFolder>? = null
    private var startDatePicker: DatePickerElement? = null
    private var endDatePicker: DatePickerElement? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to DOC when no folder type argument was given.
        folderType = arguments?.getSerializable("EXTRA_CURRENT_FOLDER_TYPE") as FolderType? ?: DOC
        currentFolder = arguments?.getSerializable("EXTRA_CURRENT_FOLDER") as Folder2?
        selectedSubFolder = arguments?.getSerializable("EXTRA_CURRENT_SUB_FOLDER") as SubFolder?
        loadFolders(currentFolder?.reference)
    }

    /**
     * Reselects stored values: for each spinner showing criterion values, finds the criterion
     * whose label matches (or is null) and whose list contains the spinner's value, then selects
     * that criterion's stored value.
     */
    override fun onResume() {
        super.onResume()

        // Restore last selected criterion values
        getAllElements().filterIsInstance<SpinnerFormElement<*>>().filter { it.value is CriterionValue }.forEach { s ->
            val criterion = searchCriteria.firstOrNull {
                val cv = (s.value as CriterionValue)
                (it.label == null || it.label == s.label)
                        && it.valuesList.contains(cv)
            }
            // Selection is by index in valuesList, e.g. a stored value at index 2 gives
            // setSelection(2), so the spinner must list the same valuesList in the same order.
            criterion?.valuesList?.firstOrNull { it.value == criterion.value }?.let {
                s.getView()?.setSelection(criterion.valuesList.indexOf(it))
            }
        }

    }

    override fun onValid() {

        // A null folder or the EMPTY_FOLDER reference means there is nothing to search, so a
        // message is shown and the form stays open.
        if (currentFolder == null || "EMPTY_FOLDER" == currentFolder?.reference) {
            showDialogSafely(AppDialogFactory.messageDialog(message = getString(R.string.no_documents)), null)
            return
        }

        // Adds blank date criteria when the service sent none, so the picker values below have an
        // entry to write into.
        if (searchCriteria.none { it.criterionType == datDeb }) searchCriteria.add(Criterion().also {
            it.criterionType = datDeb
        })
        if (searchCriteria.none { it.criterionType == datFin }) searchCriteria.add(Criterion().also {
            it.criterionType = datFin
        })

        // An unset picker leaves the criterion's existing value unchanged.
        startDatePicker?.value?.let {
            searchCriteria.firstOrNull { it.criterionType == datDeb }?.value = it.format(SmartDate.SHORT_WS_DATE_FORMATTER)
        }
        endDatePicker?.value?.let {
            searchCriteria.firstOrNull { it.criterionType == datFin }?.value = it.format(SmartDate.SHORT_WS_DATE_FORMATTER)
        }

        // Forwards the same context arguments plus the filled criteria; the list fragment is added
        // to the back stack so going back returns to this form.
        val bundle = Bundle().apply {
            putSerializable("EXTRA_CURRENT_USER", currentUser.value)
            putString("EXTRA_CURRENT_CONTEXT_ID", contextId.value)
            putSerializable("EXTRA_CURRENT_FOLDER_TYPE", folderType)
            putSerializable("EXTRA_CURRENT_FOLDER", currentFolder)
            putSerializable("EXTRA_CURRENT_SUB_FOLDER", selectedSubFolder)
            putSerializable("EXTRA_CURRENT_SEARCH_CRITERIA", searchCriteria)
        }

        (activity as? AppCompatActivity)?.let { AppHelpers.addFragment(
            it, BaseFragment.instantiateFragmentWithArgs(DocumentListFragment::class.java, bundle),
            addToBackStack = true
        ) }

    }

    /**
     * Cancelling finishes the hosting activity, not just this fragment.
     */
    override fun onCancel() {
        activity?.finish()
    }

    /**
     * Uses LoadingDialogController while the form has no elements yet and LoadingDialogAction once
     * it has some.
     */
    private fun createLoader() : ActionHandler
            = if(getAllElements().isNullOrEmpty()) LoadingDialogController(this) else LoadingDialogAction(this)

    /**
     * Also called by FoldersCallback to process the criteria half of a folders response.
     */
    internal fun createRequestHandler() : EventDispatcher
            = DocumentCriteriaCallback(
                    this,
                    DialogAction(this),
                    createLoader()
                )

    /**
     * Requests folders and criteria together. The key joins user, type and context id, e.g. user
     * 42, DOC and a null context give FOLDERS_AND_CRITERIA_ID42DOCnull.
     */
    private fun loadFolders(selectedFolderCode: String?) {

        val documentService = DocumentService()
        val serviceName = folderType.name
        val user = currentUser.value?.number ?: ""
        val context = contextId.value

        val request = ServiceRequest(
                StreamKey("FOLDERS_AND_CRITERIA_ID$user$folderType$context"),
                FoldersRequest(serviceName, user, context).asObservable()
                        .flatMap(documentService.foldersMapper(selectedFolderCode, folderType, user, context))
        )

        // Restores the previous folder type when loading fails
        val dialogAction = DialogAction(this) {
            folderType = lastFolderType
            // folderType is restored before the spinner value, so if this fires the spinner
            // callback, its type check sees no change and does not call loadFolders again.
            folderSpinner?.value = DocumentFolder(this@FolderSearchFragment.context, folderType)
        }

        StreamCache.subscribeWithDefaults(request, FoldersCallback(this, dialogAction, createLoader()))

    }

    /**
     * Refetches only the criteria for the current type, folder reference and user; the result goes
     * through DocumentCriteriaCallback to populateForm.
     */
    private fun fetchCriteria() = StreamCache.subscribeWithDefaults(
            DocumentService().documentCriteria(folderType, currentFolder?.reference ?: "", currentUser.value?.number ?: "", contextId.value),
            createRequestHandler()
    )

    internal fun populateForm() {

        // The whole form is rebuilt on each call, and elements appear in the order of the
        // addElementAt calls below.
        clearElements()

        addElementAt(RichHeader(
                currentUser.value?.label,
                iconRes = when {
                    startsWithHonorific(currentUser.value?.label) -> R.drawable.re_ic_myadvisor_male
                    else -> R.drawable.re_ic_myadvisor_female
                }
        ))

        // Folder Type
        folderSpinner = addElementAt(SpinnerFormElement(
                getString(R.string.folder),
                DocumentListFragment.tabsFor(currentUser.value)
                    .filter { it.type != FolderType.REC },
                {
                    // On spinner value set
                    if(folderType != it.type) {
                        // The previous type is remembered before switching so that a failed load
                        // can revert to it.
                        lastFolderType = folderType
                        folderType = it.type
                        loadFolders(null)
                    }
                },
                DocumentFolder(context, folderType)
        ))

        // Folder hierarchy
        addElementAt(SpinnerFormElement(
                getString(R.string.form_label_criterion_folder),
                folderTree?.foldersList?.toMutableList() ?: arrayListOf(),
                {
                    // Only a different reference, or no current folder or reference, triggers a
                    // criteria fetch, so reselecting the same folder does nothing.
                    if (currentFolder == null
                            || currentFolder!!.reference == null
                            || currentFolder!!.reference != it?.reference) {
                        currentFolder = it
                        fetchCriteria()
                    }
                },
                currentFolder
        ))

        addElementAt(SpinnerFormElement(
                getString(R.string.form_label_criterion_sub_folder),
                currentFolder?.subFoldersList?.toMutableList() ?: arrayListOf(),
                {
                    // Same rule as the folder spinner, compared by sub-folder reference.
                    if (selectedSubFolder == null
                            || selectedSubFolder!!.reference == null
                            || selectedSubFolder!!.reference != it?.reference) {
                        selectedSubFolder = it
                        fetchCriteria()
                    }
                },
                selectedSubFolder
        ))?.also {
            // Hidden when the current folder has no sub-folders; both the element flag and any
            // existing view are updated.
            val visible = currentFolder?.subFoldersList != null && !currentFolder?.subFoldersList!!.isEmpty()
            it.visible = visible
            it.view?.isVisible = visible
        }

        var startCriterion: Criterion? = null
        var endCriterion: Criterion? = null

        // Choice criteria become spinners in list order, while date criteria are only noted here
        // so that their pickers come last.
        searchCriteria.forEach { c ->
            when (c.criterionType) {

                rub, crit1, crit2, crit3 -> {
                    addElementAt(SpinnerFormElement(
                    c.label,
                    c.valuesList,
                    {
                        // The pick is written straight into the shared criterion that onValid
                        // sends on.
                        c.value = it?.value
                    },
                    c.valuesList.firstOrNull { it.value == c.value }
                    ))
                }

                datDeb -> {
                    startCriterion = c
                }

                datFin -> {
                    endCriterion = c
                }

                else -> {}
            }
        }

        // A blank criterion only seeds the picker here; onValid adds a real one to searchCriteria
        // if it is still missing.
        val startDate = startCriterion ?: Criterion().also {
            it.criterionType = datDeb
        }

        val endDate = endCriterion ?: Criterion().also {
            it.criterionType = datFin
        }

        // Picker references are kept so that onValid can read the chosen dates.
        startDatePicker = addElementAt(DatePickerElement(fragmentManager, getString(R.string.form_label_criterion_start_date), SmartDate.parse(startDate.value)))
        endDatePicker = addElementAt(DatePickerElement(fragmentManager, getString(R.string.form_label_criterion_end_date), SmartDate.parse(endDate.value)))

        addValidateCancelButtons(getString(R.string.search_button_text), getString(R.string.cancel_button_text))

    }

    override fun showErrors(errors: List<Validator>) = Unit

}
