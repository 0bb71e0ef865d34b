/*
 * On a successful result, copies the item's checked state onto the account's selection flag; every
 * result, including errors and loading, is returned unchanged.
 */
package app.ui

class AccountCheckedMapper(private val pfmAccount: BankAccount2, private val item: CheckableItem) : Mapper<StreamResult, StreamResult> {
    override fun map(data: StreamResult): StreamResult =
            when (data) {
                is SuccessResponse -> {
                        pfmAccount.isSelected = item.isChecked

                    data
                }

                is ErrorResponse -> {

                    data
                }

                is LoadingResult -> data
                else -> data
            }
}
