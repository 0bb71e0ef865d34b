package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

/** The document space's search calls: the folders of a folder type, and the criteria of a folder. */
class DocumentService {

    /** The search criteria of a folder (DocumentRequest), keyed by user, folder type, folder and context. */
    fun documentCriteria(folderType: FileListPage.FolderType, folderReference: String, user: String, context: String?): CachedStream =
        CachedStream(
            StreamKey("DOCUMENT_CRITERIA_ID$user$folderType$folderReference$context"),
            DocumentRequest(folderType.name, folderReference, user, context).asObservable()
        )

    /**
     * Follows the folders answer with the criteria of the chosen folder (the one referenced by
     * [selectedFolderCode], else the first) and emits both as SuccessResponse(Pair(folders, criteria)).
     * A failed answer passes through; without a folder the criteria list is empty.
     */
    fun foldersMapper(selectedFolderCode: String?, folderType: FileListPage.FolderType, user: String, context: String?)
            : Function<StreamResult, Observable<StreamResult>> = Function { result ->
        val folders = ((result as? SuccessResponse)?.response as? FoldersResponse)?.objects?.foldersList
        val folder = folders?.firstOrNull { it.reference == selectedFolderCode } ?: folders?.firstOrNull()
        when {
            result !is SuccessResponse -> Observable.just(result)
            folder == null -> Observable.just<StreamResult>(
                SuccessResponse(Pair(result, SuccessResponse(HoldingListResponse().apply { objects = ArrayList() }))))
            else -> DocumentRequest(folderType.name, folder.reference ?: "", user, context).asObservable()
                .map { criteria -> if (criteria is SuccessResponse) SuccessResponse(Pair(result, criteria)) else criteria }
        }
    }
}
