/*
 * Receives a criteria response, stores its criteria list on the owning search fragment and
 * rebuilds that fragment's form from it.
 */
package app.ui

class DocumentCriteriaCallback(parent: FolderSearchFragment, dialogHandler: EventListener, loader: ActionHandler) : EventDispatcher(dialogHandler, loader) {

	private val that = parent

	override fun handleEvent(from: StreamKey, to: SuccessResponse) {
		val criteria: List<Criterion> = (to.response as DocumentCriteriaResponse).objects!!
		that.searchCriteria = criteria as ArrayList<Criterion>
		that.populateForm()
	}

}
