/*
 * Applies a combined folders-and-criteria result to the search fragment, then passes the criteria
 * half to the fragment's criteria handler, which rebuilds the form.
 */
package app.ui

class FoldersCallback(parent: FolderSearchFragment, dialogHandler: EventListener, loader: ActionHandler)
	: EventDispatcher(dialogHandler, loader) {

	private val that = parent

	override fun handleEvent(from: StreamKey, to: SuccessResponse) {
		that.lastFolderType = that.folderType
		val payload = to.response as? Pair<*, *>
		that.folderTree = ((payload?.first
			as SuccessResponse?)?.response
			as? FoldersResponse)
			?.let { it.objects!! as FolderContainer }
		// Also true when the tree or its list is null or empty, which leaves currentFolder null.
		if(that.folderTree?.foldersList?.none { it.reference == that.currentFolder?.reference } != false) {
			that.currentFolder = that.folderTree?.foldersList?.firstOrNull()
		}
		that.createRequestHandler()
				.handleEvent(from, (payload?.second as SuccessResponse?) ?: SuccessResponse(null))
	}

}
