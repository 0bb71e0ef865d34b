/*
 * For each view item that already has sub-actions, moves the first action at the secondary
 * position to the front of the sub-actions and clears its position. Items with no sub-actions keep
 * their actions as they are.
 */
package app.ui

import com.cic_prod.bad.R

class SecondaryActionPromoter {
    companion object {
        fun promoteSecondaryAction(view: SpidView) {
            view.allSpidItems.forEach { item ->
                item.subActions?.takeIf { subActions -> subActions.isNullOrEmpty().not() }?.run {
                    item.actions?.run {
                        find { action ->
                            action.isAtPosition(R.id.secondary)
                        }?.run {
                            position = null
                            item.subActions?.add(0, this)
                            item.actions?.remove(this)
                        }
                    }
                }
            }
        }
    }
}
