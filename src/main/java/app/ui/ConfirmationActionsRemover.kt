/*
 * Adjusts a SpidView's items: when the view has a main link action, every item laid out as a
 * detail confirmation loses its actions. Confirmation updates and dividers are then applied.
 */
package app.ui

import com.cic_prod.bad.R

class ConfirmationActionsRemover  {
  companion object {
    fun removeConfirmationActions(spidView: SpidView) {
      if (spidView != null) {
        // confirmation items lose their actions when a main link is set
        if (spidView.getAction(Action.ActionType.MAIN_LINK) != null) {
          val allSpidItems = spidView.allSpidItems

          val confirmationItems = ArrayList<ContentItem>()

          for (item in allSpidItems) {
            if (item.isLayoutEqualsToResource(R.layout.item_detail_confirmation)) {
              confirmationItems.add(item)
            }
          }

          for (item in confirmationItems) {
            item.actions = null
          }

        }
        // Runs whether or not a main link exists, after any actions were cleared.
        SpidItemsUpdater.applyConfirmation(spidView)
      }

      FileDataSource.applyDividers(spidView)
    }
  }
}
