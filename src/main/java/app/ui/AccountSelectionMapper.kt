/*
 * On a successful result, clears the repository's stream entries and then sets the account's
 * selection to the wanted value; every result is passed on unchanged, and an error or loading
 * result leaves the selection as it was.
 */
package app.ui

class AccountSelectionMapper(private val repository: PfmRepository, private val pfmAccount: BankAccount2, private val wantSelected: Boolean): Mapper<StreamResult, StreamResult> {
    override fun map(data: StreamResult): StreamResult =
            when (data) {
                is SuccessResponse -> {
                    PfmRepository.removeStreamEntries()
                    pfmAccount.isSelected = wantSelected

                    data
                }

                is ErrorResponse -> {

                    data
                }

                is LoadingResult -> data
                else -> data
            }
}
