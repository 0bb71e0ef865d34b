/*
 * Renders one monthly balance cell. The factory packs a date-and-category-stats pair and the
 * cell's position into arguments, and the lazy fields read them back. createView fills the date,
 * income, expenses and a difference whose background marks its sign. Tapping the cell asks the
 * parent BalanceFragment's chart to highlight and center that position.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

internal class BalanceCellFragment : BaseFragment() {

	companion object Factory {
		fun newInstance(
				balance: Pair<SmartDate, List<PfmCategoryStats>>,
				index: Int
		)
				: BalanceCellFragment {
			return BaseFragment.instantiateFragmentWithArgs(BalanceCellFragment::class.java, Bundle().apply {
				putSerializable("BALANCE_EXTRA", balance)
				putInt("INDEX_EXTRA", index)
			})
		}
	}

	/**
	 * This is null when arguments are missing or the serialized value is not a Pair, and then
	 * createView sets only the click listener.
	 */
	val balance: kotlin.Lazy<Pair<SmartDate, List<PfmCategoryStats>>?> = lazy {
		arguments?.getSerializable("BALANCE_EXTRA") as? Pair<SmartDate, List<PfmCategoryStats>>
	}

	/**
	 * Bundle.getInt yields 0 for an absent key, so this is null only when arguments themselves are
	 * null.
	 */
	val index: kotlin.Lazy<Int?> = lazy {
		arguments?.getInt("INDEX_EXTRA")
	}

	override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater?.inflate(R.layout.re_molecule_pfm_balance_cell, container, false).apply {

			balance.value?.let {

				this?.findViewById<TextView>(R.id.date)?.text = balance.value?.first?.format("MMMM\nyyyy")

				val income = balance.value?.second?.firstOrNull {
					it.categoryId == RootCategory.INCOME.id
				}

				val expenses = balance.value?.second?.firstOrNull {
					it.categoryId == RootCategory.SPENDINGS.id
				}

				this?.findViewById<BADTextView>(R.id.incomes)?.setAmount(income?.money)
				this?.findViewById<BADTextView>(R.id.expenses)?.setAmount(expenses?.money)
				this?.findViewById<BADTextView>(R.id.difference)?.apply {

					// Case order matters. Missing income with present expenses shows the expenses
					// on the negative background. Both missing clears the text and is also
					// negative. With both present, income 1200 and expenses -800 give 1200 >= 800,
					// so the added amount shows on the positive background, and equal magnitudes
					// count as positive too.
					val isPositiveOrNeutral = when {
						income == null && expenses != null -> {
							setAmount(expenses.money)
							false
						}
						income == null -> {
							text = null
							false
						}
						expenses == null -> {
							setAmount(income.money)
							true
						}
						Math.abs(income.money.amount) >= Math.abs(expenses.money.amount) -> {
							setAmount(income.money.add(expenses.money))
							true
						}
						else -> {
							setAmount(income.money.add(expenses.money))
							false
						}
					}

					val backgroundRes = if (isPositiveOrNeutral)
						R.drawable.re_balance_positive_background
					else
						R.drawable.re_balance_negative_background
					if (backgroundRes != 0) {
						background = ContextCompat.getDrawable(context, backgroundRes)
					}
				}
			}

			this?.setOnClickListener {
				index.value?.let { index ->
					(parentFragment as? BalanceFragment)?.chartData?.let {
						it.highlightAndCenter(index)
					}
				}
			}
		}

		// A null inflater leaves view null, so an empty View is returned instead.
		return view ?: View(context)
	}

}
