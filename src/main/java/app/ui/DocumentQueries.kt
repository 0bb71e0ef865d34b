/*
 * Builds the Rx streams that fetch folders, document lists, criteria and document pages, and wraps
 * each one in a CachedStream under a string key made from its arguments. folderQuery first waits
 * for the cached thirds list. It then either loads a document list for the given folder, or runs a
 * mail search for the chosen user and fills the session with the thirds list. The companion
 * queries use no instance state and turn single requests straight into streams.
 */
package app.ui

import app.ui.FileListPage.FolderType
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

class DocumentQueries : CachedRequests() {

    /**
     * nbElemByPage defaults to 30 rows for FolderType.REC and 20 rows for any other type.
     */
    fun folderQuery(folder: Folder? = null,
                    folderType: FolderType,
                    folderRef: String? = null,
                    page: Int = 1,
                    searchCriteria: ArrayList<Criterion>? = null,
                    nbElemByPage: Int = if (folderType == FolderType.REC) 30 else 20): CachedStream {
        // Each thirds emission is flattened into a new request stream. With delayErrors false, an
        // error ends the whole stream at once, and with no concurrency limit, inner streams from
        // repeated thirds emissions run side by side.
        val stream = thirdsQuery().stream.flatMap(Function<StreamResult, Observable<out StreamResult>> { result ->
            when (result) {
                is SuccessResponse -> {
                    // The cast throws ClassCastException when a success carries something other
                    // than a ThirdsResponse, or when its objects are not an ArrayList.
                    val list: ArrayList<Folder> = (result.response as ThirdsResponse).objects as ArrayList<Folder>
                    // A given folder takes precedence; otherwise the first thirds entry is used.
                    // With no folder and an empty list, the query emits a single FailedResult.
                    val firstUser: Folder? = folder ?: list.firstOrNull()
                    when (firstUser) {
                        null -> return@Function Observable.just(FailedResult())
                        else -> {
                            // The document list is loaded only when both folder and folderRef are
                            // given. A folder without folderRef still takes the mail search path,
                            // with that folder as the user.
                            val mstream = if (folder != null && folderType != null && folderRef != null) {
                                // Each criterion takes the value of the first entry of its type. A
                                // missing type or a null list gives an empty string, which is also
                                // what the two dates are parsed from.
                                val rub = searchCriteria?.firstOrNull { it.criterionType == Criterion.CriterionType.rub }?.value ?: ""
                                val datDeb = SmartDate.parse(searchCriteria?.firstOrNull { it.criterionType == Criterion.CriterionType.datDeb }?.value ?: "")
                                val datFin = SmartDate.parse(searchCriteria?.firstOrNull { it.criterionType == Criterion.CriterionType.datFin }?.value ?: "")
                                val crit1 = searchCriteria?.firstOrNull { it.criterionType == Criterion.CriterionType.crit1 }?.value ?: ""
                                val crit2 = searchCriteria?.firstOrNull { it.criterionType == Criterion.CriterionType.crit2 }?.value ?: ""
                                val crit3 = searchCriteria?.firstOrNull { it.criterionType == Criterion.CriterionType.crit3 }?.value ?: ""

                                DocumentListRequest(folderType.name, folderRef, folder.getNumber(), rub, datDeb, datFin, crit1, crit2, crit3, currentPage = page, nbElemMaxByPage = nbElemByPage).asObservable().map(Function {
                                    // Return code 1010 becomes a success holding an empty
                                    // FilesPage set to page 1, so it reaches callers as an empty
                                    // list rather than a failure; every other result passes
                                    // through.
                                    if (it is FailedResult && it.returnCode == 1010) {
                                        val successResponse: StreamResult = SuccessResponse(QuoteResponse().apply {
                                            val container = FilesPage()
                                            container.currentPage = 1
                                            this.objects = container
                                        })
                                        successResponse
                                    } else {
                                        it
                                    }
                                })
                            } else Observable.just(result).zipWith(
                                    // Only the answer is paired with the thirds: a LoadingResult would end the zip and dispose the request before it is sent.
                                    MailSearchRequest(firstUser.getNumber(), nbElemByPage).asObservable().filter { it !is LoadingResult },
                                    BiFunction { user, session ->
                                         if (session is SuccessResponse){
                                             (session.response as? DetailResponse)?.apply {
                                                     (objects as UserSession).userList = list
                                                     // The session detail is changed in place: it
                                                     // receives the whole thirds list, the chosen user
                                                     // becomes current, and the user's employee flag is
                                                     // copied from isSalaried. Non-success sessions and
                                                     // non-detail responses pass on unchanged.
                                                     firstUser.setEmployee((objects as UserSession).iniResponse.isSalaried)
                                                     (objects as UserSession).currentUser = firstUser
                                             }
                                         }
                                        session
                                    }
                            )

                            return@Function mstream
                        }
                    }
                }
                else -> return@Function Observable.just(result)
            }
        }, false, Integer.MAX_VALUE, Observable.bufferSize())
        // The key joins folder number, type, reference, page and the criteria list's string form,
        // with null parts written as the text null.
        return CachedStream(StreamKey("FOLDERS_ID${folder?.getNumber()}$folderType$folderRef$page$searchCriteria"), stream)
    }

    fun thirdsQuery(): CachedStream {
        val key = StreamKey("THIRDS_ID")
        // Thirds go through withCache with the inherited cache under the fixed THIRDS_ID key, so
        // every folderQuery uses the same thirds entry.
        return CachedStream(key, withCache(StreamKey("THIRDS_ID"), ThirdsRequest().asObservable(), cache))
    }

    companion object {

        fun folderQueryByRef(type: FolderType, number: String, contextId: String?): CachedStream {
            val key = StreamKey("FOLDERS_ID$number$type$contextId")

            val stream = FoldersRequest(type.toString(), number, contextId)
                    .asObservable()
                    .map(Function {
                        if (it is FailedResult && it.returnCode == 1010) {
                            val result: StreamResult = SuccessResponse(FoldersResponse().apply {
                                val container = FolderContainer()
                                this.objects = container

                            })
                            result
                        } else {
                            it
                        }
                    })

            return CachedStream(key, stream)
        }

        fun criteriaQuery(type: FolderType, number: String, userNumber: String, contextId: String?): CachedStream {
            val key = StreamKey("CRITERIA_ID$type$number$userNumber$contextId")

            // No mapping or fallback is applied here: subscribers get the request's results as
            // they are emitted.
            val stream = DocumentRequest(type.name, number, userNumber, contextId)
                    .asObservable()

            return CachedStream(key, stream)
        }

        fun fileQuery(folder: Folder, type: FolderType, userNumber: String, file: FileDocument, criteria: Annex?, contextId: String?, searchCriteria: ArrayList<Criterion>? = null): CachedStream {
            val rub = searchCriteria?.firstOrNull { it.criterionType == Criterion.CriterionType.rub }?.value ?: ""
            val datDeb = SmartDate.parse(searchCriteria?.firstOrNull { it.criterionType == Criterion.CriterionType.datDeb }?.value ?: "")
            val datFin = SmartDate.parse(searchCriteria?.firstOrNull { it.criterionType == Criterion.CriterionType.datFin }?.value ?: "")
            val crit1 = searchCriteria?.firstOrNull { it.criterionType == Criterion.CriterionType.crit1 }?.value ?: ""
            val crit2 = searchCriteria?.firstOrNull { it.criterionType == Criterion.CriterionType.crit2 }?.value ?: ""
            val crit3 = searchCriteria?.firstOrNull { it.criterionType == Criterion.CriterionType.crit3 }?.value ?: ""

            val idPagare = criteria?.id

            val key = StreamKey("FILE_ID${folder.getNumber()}$type$userNumber${file.getDocumentReference()}${criteria?.gedApplication}$contextId$searchCriteria")

            // Annex values for gedApplication and gnfSite override the file's own values, and
            // idPagare is null when no annex is given.
            val stream = DocumentPageRequest(
                    type.name, userNumber, folder.getNumber(),
                    criteria?.gedApplication?: file.getGedApplication(),
                    file.getDocumentReference(),
                    criteria?.gnfSite?: file.getGnfSite(),
                    file.getDocumentIndex(),
                    idPagare,
                    contextId,
                    file.getPageIndex(),
                    file.getFileDate(),
                    rub,
                    datDeb,
                    datFin,
                    crit1,
                    crit2,
                    crit3).asObservable()
            return CachedStream(key, stream)
        }
    }
}
