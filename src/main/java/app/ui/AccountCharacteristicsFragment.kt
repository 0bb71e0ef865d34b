/*
 * Shows a loan's details as one characteristics header filled with label/value cells. onCreate
 * calls requestDetails, which subscribes to the loan stream for the account passed in the activity
 * intent. The presenter built by RequestFactory shows a shimmer layout while loading, and on
 * failure its RefreshCallback calls requestDetails again. On success handleEvent stores the Loan
 * and calls buildItems, which appends a cell for each field that is present and then adds the
 * header to the screen.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R
import com.ei.containers.Amount

/**
 * Displays characteristics of a loan account.
 * Shows a shimmer placeholder while the details are loading.
 */
class AccountCharacteristicsFragment : DetailBaseFragment() {

    /**
     * Read once, on first use, from the extra that AccountDetailActivity.newIntent stores under
     * the same key; null if the fragment has no activity or the extra is missing.
     */
    private val accountLazy = lazy {
        activity?.intent?.getSerializableExtra("EXTRA_ACCOUNT") as Account?
    }
    /**
     * Created on first access inside buildItems, so its title takes the loan label of the account
     * that handleEvent has just set.
     */
    private val characteristicsLazy = lazy {
        CharacteristicHeader(title = account?.loanLabel)
    }

    /**
     * Built once, so every subscription made by requestDetails, retries included, shares the same
     * presenter.
     */
    private val requestLazy = lazy { RequestFactory(this)() }

    /**
     * Stays null until the first successful response; buildItems reads it only through safe calls.
     */
    private var account: Loan? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestDetails()
    }

    private class RequestFactory(
        private val fragment: AccountCharacteristicsFragment
    ) : () -> RequestFactory.CharacteristicsResponseHandler {

        override fun invoke(): CharacteristicsResponseHandler {
            // On a failed result the refresh callback simply repeats requestDetails.
            val errorHandler = ErrorHandler(fragment, RefreshCallback(this))
            return CharacteristicsResponseHandler(
                this, errorHandler,
                VersionGatedFragment(fragment, R.layout.re_fragment_account_characteristics_shimmer)
            )
        }

        class RefreshCallback(private val outer: RequestFactory) : (FailedResult) -> Unit {
            override fun invoke(result: FailedResult) {
                outer.fragment.requestDetails()
            }
        }

        inner class CharacteristicsResponseHandler(
            private val outer: RequestFactory,
            errorHandler: PresenterInput,
            loadingView: PresenterRepository
        ) : Presenter(errorHandler, loadingView) {

            override fun handleEvent(key: StreamKey, successResponse: SuccessResponse) {
                val characteristicsFragment = outer.fragment
                // A response that is not a DetPretResponse holding a Loan throws
                // ClassCastException here.
                characteristicsFragment.account = (successResponse.response as DetPretResponse).objects as Loan
                outer.fragment.buildItems()
            }
        }
    }

    private fun buildItems() {
        // A null IBAN becomes an empty string, so it counts as blank and no subtitle is added.
        if (!StringUtils.isBlank(account?.loanIban?.rawValue.orEmpty())) {
            characteristicsLazy.value.addItems(
                CharacteristicSubtitleItem(account?.loanIban?.rawValue.orEmpty())
            )
        }
        // Only the status codes 5 and 4 get a label
        when (account?.status){
            5 -> {
                val cell = AccountCharacteristicCell(title = null,value =getStringSafe(R.string.loanTypeStatusFull))
                characteristicsLazy.value.addItems(cell)
            }
            4 -> {val cell = AccountCharacteristicCell(title = null,value =getStringSafe(R.string.loanTypeStatusInProcess))
                characteristicsLazy.value.addItems(cell)}
            else -> {}
        }

        if (account?.amount != null) {
            // With a start date the title is the 'desde' label followed by the formatted date;
            // without one a fixed label is used instead.
            if (account?.initialDate != null) {
                val cell = AccountCharacteristicCell(title = "${getStringSafe(R.string.desde)} ${account?.initialDate?.format(
                    CalendarDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER
                )}",
                value = account?.amount?.formatAmount(Amount.SYMBOL_AMOUNT_FORMATTER) )
                characteristicsLazy.value.addItems(cell)
            } else {
                val cell = AccountCharacteristicCell(title = getStringSafe(R.string.loanDetails5),
                value =account?.amount?.formatAmount(Amount.SYMBOL_AMOUNT_FORMATTER) )
                characteristicsLazy.value.addItems(cell)
            }
        }

        // Zero and negative remaining amounts are left out.
        if (account?.remainingAmount?.isNull() == false && account?.remainingAmount?.isPositive() == true) {
            val cell = AccountCharacteristicCell(title = getStringSafe(R.string.loanDetails7) ,
            value =account?.remainingAmount?.formatAmount(Amount.SYMBOL_AMOUNT_FORMATTER) )
            characteristicsLazy.value.addItems(cell)
        }
        // The withdrawal RIB is formatted with the default IBAN formatter and then passed through
        // maskAllButLastFour.
        if(account?.withdrawalRib?.rawValue != null) {
            val cell = AccountCharacteristicCell(
                title = getStringSafe(R.string.depositoSubtitleTwo) ,
            value = account?.withdrawalRib?.format(Iban.DEFAULT_IBAN_FORMATTER)?.let { maskAllButLastFour(it) }
            )
            characteristicsLazy.value.addItems(cell)
        }


        if (account?.actualRate != null) {

            // Rate type 0 shows the bare rate; types 2, 1 and 3 each append their own label after
            // a space; any other type adds no rate cell.
            when (account?.rateType) {
                0 -> {
                    val cell = AccountCharacteristicCell( title = getStringSafe(R.string.rate),
                     value = account?.actualRate?.format(Rate.WITH_PLUS_SIGN_FORMATTER)
                    )
                    characteristicsLazy.value.addItems(cell)
                }

                2 -> {
                    val cell = AccountCharacteristicCell(title = getStringSafe(R.string.rate),
                    value =account?.actualRate
                        ?.format(Rate.WITH_PLUS_SIGN_FORMATTER)
                        .plus(" ")
                        .plus(getStringSafe(R.string.loanGetRateType2))
                    )
                    characteristicsLazy.value.addItems(cell)
                }

                1 -> {
                    val cell = AccountCharacteristicCell(
                        title = getStringSafe(R.string.rate),
                        value =  account?.actualRate?.format(Rate.WITH_PLUS_SIGN_FORMATTER)
                            .plus(" ")
                            .plus(getStringSafe(R.string.loanGetRateType3))
                    )
                    characteristicsLazy.value.addItems(cell)
                }

                3 -> {
                    val cell = AccountCharacteristicCell( title = getStringSafe(R.string.rate),
                        value =account?.actualRate?.format(Rate.WITH_PLUS_SIGN_FORMATTER)
                            .plus(" ")
                            .plus(getStringSafe(R.string.loanGetRateType5))
                    )
                    characteristicsLazy.value.addItems(cell)
                }
                else->{}
            }
        }




        // The remaining-payments cell is skipped when the count is exactly 0; a count of 12, for
        // example, is shown as the text 12.
        if (account == null || account!!.paymentsLeft != 0) {
            val cell = AccountCharacteristicCell(title = getStringSafe(R.string.loanRestante) ,
               value = account?.paymentsLeft.toString()
            )
            characteristicsLazy.value.addItems(cell)
        }

        // When the next payment date is known it goes into the title; otherwise a cell with a
        // fixed title is added, but only if a next payment amount exists.
        if (account?.nextPaymentDate != null) {
            val cell = AccountCharacteristicCell(title = "${getStringSafe(R.string.loanProchaxuotaDate)} ${account?.nextPaymentDate?.format(
                CalendarDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)}",
                value =account?.nextPaymentAmount?.formatAmount(Amount.SYMBOL_AMOUNT_FORMATTER) )
            characteristicsLazy.value.addItems(cell)
        } else if (account?.nextPaymentAmount != null) {
            val cell = AccountCharacteristicCell(
                title = getStringSafe(R.string.loanProchaxuota),
                value = account?.nextPaymentAmount?.formatAmount(Amount.SYMBOL_AMOUNT_FORMATTER)
            )
            characteristicsLazy.value.addItems(cell)
        }

        // Both cells in this block require retav to be present, to have a non-empty currency and
        // not to report isNull.
        if (account?.retav != null && account?.retav?.currency != "" && account?.retav?.isNull() == false) {
            if (account?.capincAmount != null) {
                val cell = AccountCharacteristicCell(title = getStringSafe(R.string.loanCapincPlafond) ,
                    value = account?.capincAmount?.formatAmount(Amount.SYMBOL_AMOUNT_FORMATTER) )
                characteristicsLazy.value.addItems(cell)
            }

            // A positive retav takes one label; zero or negative takes the other.
            val titleRes = if (account?.retav?.isPositive() == true) R.string.loanRetav else R.string.loanMinimagarantizado
            val cell = AccountCharacteristicCell(title = getStringSafe(titleRes) , value = account?.retav?.formatAmount(Amount.SYMBOL_AMOUNT_FORMATTER) )
            characteristicsLazy.value.addItems(cell)
        }
        // The header is added once, after all cells have been appended.
        addElement(characteristicsLazy.value, null)
    }

    private fun requestDetails() {
        // Without an account extra no request is made.
        accountLazy.value?.let {
            LoanProvider.getLoanStream(it).subscribeWithDefaults(requestLazy.value)
        }
    }


}
