package app.ui

import android.content.Context
import android.content.Intent
import java.io.Serializable

data class PfmOperation(
        val id: String?,

        val accountId: String,

        val cardId: String?,

        var categoryId: String,

        private val dateTransaction: SmartDate?,

        var dateUser: SmartDate,

        /**
         * Passe verte ou rouge
         *
         * Définir l'état checked mettra à jour la valeur state
         */
        private var state: OperationCheckState?,

        /**
         * Indique si l'opération est récente ou pas
         */
        val isRecent: Boolean?,

        val labelList: Array<TransactionLabel>,

        private val money: Money2,

        var userLabel: String?) : Transaction(), Serializable {

    var category: TransactionCategory? = null
        set(value: TransactionCategory?) {
            field = value
            if (value != null) {
                categoryId = value.id
            }
        }

    /**
     * Passe verte ou rouge
     *
     * Lu depuis state, et le définir met à jour state
     */
    var isChecked: kotlin.Boolean = false
        get() = state === OperationCheckState.CHECKED
        set(value: Boolean) {
            field = value
            state = if (value) OperationCheckState.CHECKED else OperationCheckState.UNCHECKED
        }

    var checkedStateHasChangedSinceLastDisplay: kotlin.Boolean = false

    // Labels are read-only here
    override var labels: ArrayList<kotlin.String>
        get() = labelList.mapTo(ArrayList()) { it.label }
        set(labels) {}

    // Amount is read-only here
    override var amount: Money2?
        get() = money
        set(amount) {}

    // Date is read-only here
    override var date: SmartDate
        get() = dateUser
        set(date) {}

    /**
     * Checks if it's a transaction of a specific account
     */
    fun belongsToAccount(account: Account): kotlin.Boolean {
        return account.webid?.let { accountId.contains(it) } == true
    }

    /**
     * Checks if it's a child operation of a specific card
     */
    fun belongsToCard(card: ReferenceOrder): kotlin.Boolean {
        return cardId != null && cardId.contains(card.referenceKey)
    }

    /**
     * Builds the intent opening the detail of this operation
     *
     * @param activity the activity to open from
     * @param title the transaction detail screen title (unused)
     * @return an intent to open the detail activity with
     */
    override fun detailIntent(activity: Context, title: kotlin.String): Intent {
        return OperationDetailActivity.LAUNCHER.createIntent(activity, this)
    }

    override fun isClickable(): kotlin.Boolean {
        return true
    }

    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is PfmOperation) return false

        if (id != null || other.id != null) {
            return id == other.id
        }

        if (dateUser != other.dateUser) return false
        if (!labelList.contentEquals(other.labelList)) return false
        if (money != other.money) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        if (id != null) {
            return id.hashCode()
        } else {
            var result = dateUser.hashCode()
            result = 31 * result + labelList.contentHashCode()
            result = 31 * result + money.hashCode()
            return result
        }
    }
}
