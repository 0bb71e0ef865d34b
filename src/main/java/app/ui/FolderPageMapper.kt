/*
 * Acts as a flatMap step on a folders result. On success it picks a folder reference and pairs the
 * original result with the criteria query for that reference. A successful criteria answer is
 * emitted as SuccessResponse(Pair(folders result, criteria)). Any other criteria result is emitted
 * in place of the pair, and any folder result that is not a success is forwarded unchanged.
 */
package app.ui

import com.cic_prod.bad.R
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

class FolderPageMapper(private val outer: DocumentQueries, private val folderRef: String?, private val folderType: FileListPage.FolderType, private val userNumber: String, private val contextId: String) : Function<StreamResult, Observable<out StreamResult>> {
    override fun apply(result: StreamResult): Observable<out StreamResult> {
        return when (result) {
            is SuccessResponse -> {
                var reference = ""
                val response = result.response
                val foldersResponse = response as? FoldersResponse
                val folders = foldersResponse?.objects as FolderContainer?

                // A given folder reference is kept as is; otherwise the first folder is used
                if (folderRef != null && folders?.getFoldersList()?.any { folderRef.equals(it.getReference(), false) } != true) {
                    Observable.just(FailedResult(returnMessage = AppContext.context.getString(R.string.server_unavailable)))
                    reference = folderRef
                } else reference = folderRef ?: folders?.getFoldersList()?.firstOrNull()?.getReference() ?: reference

                // The single just(result) is paired with the first criteria emission. takeUntil
                // then ends the stream after the first success or failure.
                Observable.zip(Observable.just(result),
                        DocumentQueries.criteriaQuery(folderType, reference, userNumber, contextId).stream,
                        BiFunction { la, criteria ->
                            when (criteria) {
                                is SuccessResponse -> {
                                    SuccessResponse(Pair(la, criteria))
                                }
                                else -> criteria
                            }
                        }
                )
                        .takeUntil { it: StreamResult -> it is SuccessResponse || it is FailedResult }
            }
            else -> {
                Observable.just(result)
            }
        }
    }
}
