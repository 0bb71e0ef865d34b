/*
 * Builds a balance chart for one account from the account and operation list in the launch intent.
 * onCreate groups consecutive operations that share the exact same timestamp. It works the balance
 * backwards from the account's current amount by taking each operation off in turn. Each group
 * becomes a ChartPoint, and the sorted points feed a BalanceChartView that fills the screen.
 * createIntent writes the extras under the same keys the lazy fields read.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.e_i.bad.charts.ChartPoint
import java.io.Serializable
import java.util.Collections

class AccountChartActivity : AppCompatActivity() {

    /**
     * Read on first use; a missing extra makes the non-null cast throw.
     */
    private val account: Account by lazy {
        intent?.getSerializableExtra("EXTRA_ACCOUNT") as Account
    }
    private val operations: ArrayList<out Transaction> by lazy {
        intent?.getSerializableExtra("EXTRA_OPERATIONS") as ArrayList<out Transaction>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(2131822884)

        supportActionBar?.hide()

        val account = account

        val items = ArrayList<ChartPoint>()

        var time = System.currentTimeMillis()
        var dayOperations = ArrayList<Transaction>()

        // A null amount starts the walk at 0.0.
        var currentBalance = Money2(
            account.getAmount(false)?.amount ?: 0.0,
            account.getAmount(true)?.currency
        )
        var previousBalance = currentBalance

        operations.forEach {item ->
            val ctime = item.date.timeInMillis
            // Example: starting balance 100, then 20 at t1 and -5 at t2, gives points (t1, 100),
            // (t2, 80) and (t2 minus a day, 85).
            if(ctime != time && dayOperations.isNotEmpty()){
                items.add(
                    ChartPoint(
                        TransactionGroup(
                            dayOperations,
                            SmartDate(time),
                            Money2(previousBalance.amount, previousBalance.currency)
                        )
                    )
                )
                previousBalance = Money2(currentBalance.amount, currentBalance.currency)
                dayOperations = ArrayList()
            }

            dayOperations.add(item)
            currentBalance = currentBalance.substract(item.amount)
            time = ctime
        }

        // J'ajoute les deux dernières dates.
        items.add(
            ChartPoint(
                TransactionGroup(
                    dayOperations,
                    SmartDate(time),
                    Money2(previousBalance.amount, previousBalance.currency)
                )
            )
        )
        // One day (86,400,000 ms) before the last timestamp, this point holds the balance left
        // once every operation is taken off. With no operations, both points carry the starting
        // balance.
        items.add(
            ChartPoint(
                TransactionGroup(
                    ArrayList(),
                    SmartDate(time - 86_400_000),
                    Money2(currentBalance.amount, currentBalance.currency)
                )
            )
        )

        if(items.size>1) {
            // Uses ChartPoint's natural ordering.
            Collections.sort(items)
        }

        val chart = BalanceChartView(this, account, items)

        setContentView(chart)
    }

    companion object {
        fun createIntent(context: Context, account: Account, operations: ArrayList<out Transaction>): Intent {
            val intent = Intent(context, AccountChartActivity::class.java)
            intent.putExtra("EXTRA_ACCOUNT", account)
            intent.putExtra("EXTRA_OPERATIONS", operations as Serializable)
            return intent
        }
    }
}
