/*
 * Multiple-choice chat cell: binding a ChoiceMessage adds one ChoiceCellView per choice. Once the
 * superclass locks a selected choice, its name is dispatched as a CHOICE input message.
 */
package app.ui

import android.content.Context
import com.cic_prod.bad.R

class IrccChoiceCell(context: Context) :
  MultiChoiceView(context, R.layout.re_molecule_ircc_choice_cell) {

  override fun bindItem(item: Any?, pagingItem: PagingItem?) {
    super.bindItem(item, pagingItem)
    if (item is ChoiceMessage)
      item.choices?.forEach { addItem(ChoiceCellView(it), item) }
  }

  override fun lockSelected(cell: DisableableCell, message: ChatMessageItem?) {
    super.lockSelected(cell, message)
    if (cell is ChoiceCellView) dispatch(InputMessage(cell.choice?.name, MessageType.CHOICE))
  }
}
