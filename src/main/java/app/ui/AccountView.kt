/*
 * Shows one account row: a name with an optional footnote marker, a subtitle, the balance text and
 * a signed, colored amount, plus optional previous-month and current-month sections. The
 * constructor's accountType fixes once, in init, which month sections and card decorations are
 * visible. bindItem fills the month sections according to the PagingItem's viewType instead. The
 * Binder received in bind is stored so that tapping a month section can rebind currentObject with
 * a new PagingItem: -5513 for the previous month, -5512 for the current. A tap before any bind
 * does nothing because binder is still null.
 */
package app.ui

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

open class AccountView(
        context: Context,
        private val accountType: Int) : CellView(context, R.layout.re_molecule_account) {

    private val rootContent: ViewGroup = findViewById(R.id.spid_technical_root_clickable_content)
    private val nameView: TextView = findViewById(R.id.name)
    private val numberView: TextView = findViewById(R.id.number)
    private val ownerIcon: ImageView = findViewById(R.id.icon_owner)
    private val holderView: TextView = findViewById(R.id.holder)
    private val balanceView: BADTextView = findViewById(R.id.balance)
    private val cardIcon: ImageView = findViewById(R.id.card_icon)
    private val cardTitle: TextView = findViewById(R.id.card_title)


    private val previousMonthHolder: ViewGroup = findViewById(R.id.previous_month_holder)

    private val previousMonthName: TextView = findViewById(R.id.previous_month_name)
    private val previousMonthValue: BADTextView = findViewById(R.id.previous_month_value)

    private val currentMonthHolder: ViewGroup = findViewById(R.id.current_month_holder)

    private val currentMonthName: TextView = findViewById(R.id.current_month_name)
    private val currentMonthValue: BADTextView = findViewById(R.id.current_month_value)

    var binder: Binder?=null

    init {
        findViewById<View>(R.id.account_incoming)
        // -5509 shows only the previous-month holder, -5510 only the current one and -5511 both.
        // These three types also show the card icon and title, while any other type hides all
        // four.
        previousMonthHolder.visibility =  if (accountType == -5509 || accountType == -5511) View.VISIBLE else View.GONE
        currentMonthHolder.visibility =   if (accountType == -5510 || accountType == -5511) View.VISIBLE else View.GONE
        cardIcon.visibility = if (accountType == -5510 || accountType == -5511 || accountType == -5509) View.VISIBLE else View.GONE
        cardTitle.visibility = if (accountType == -5510 || accountType == -5511 || accountType == -5509) View.VISIBLE else View.GONE
    }

    final override fun getClickableView(): View {
        return rootContent
    }

    override fun bind(current: PagingItem?, previous: PagingItem?, next: PagingItem?, holder: PagingViewHolder?, b: Binder?) {
        super.bind(current, previous, next, holder, b)
        binder = b
    }


    final override fun bindItem(o1: Any?, gs: PagingItem) {
        val r = o1 as Account
        val name = r.name.toTitleCase()
        // Only account types -5504 and -5503 look up this string. takeIf turns an empty string
        // into null, so an empty translation means no footnote.
        val disclaimerTitle = if (accountType == -5504 || accountType == -5503) EIApplication.instance.getString(R.string.locale_CBSP_ACC_CT_Label1005).takeIf { it.isNotEmpty() } else null
        // The footnote-symbol string takes priority over r.footNoteId. Either one is appended as
        // superscript HTML to the title-cased name and parsed with Html.fromHtml. When neither
        // applies, the plain name is used.
        nameView.text = when {
            disclaimerTitle != null -> Html.fromHtml("$name${(EIApplication.instance.getString(R.string.special_character_footnote_symbol).toSuperscriptHtml())}")
            r.footNoteId != null -> Html.fromHtml("$name${r.footNoteId.toSuperscriptHtml()}")
            else -> name
        }

        numberView.setTextOrHide(r.subtitle)

        val balanceText = r.balanceText


        holderView.setTextOrHide(balanceText)


        // TextUtils.isEmpty treats null and "" alike, so the icon needs both hasOwnerIcon() and a
        // non-empty balance text.
        ownerIcon.visibility = if (r.hasOwnerIcon() && !TextUtils.isEmpty(balanceText)) View.VISIBLE else View.GONE
        // Keyed on the paging item's viewType, not on accountType, so -5511 enters this block and
        // the next one. A null date leaves the month name null.
        when (gs.viewType) {
            -5509,-5511 ->{
                previousMonthName.text = r.enc_date_m_1?.format(SmartDate.LITERAL_MONTH_YEAR_DATE_FORMATTER)?.capitalize()
                previousMonthValue.setAmount(r.enc_amount_m_1,Money2.SignFilter.ONLY_POSITIVE)
                previousMonthHolder.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View) {
                        binder?.bindItem(currentObject,holder,PagingItem(-5513,currentObject,true))
                    }

                })

            }
        }
        when (gs.viewType) {
            -5510,-5511 -> {

                currentMonthName.text = r.enc_date_m?.format(SmartDate.LITERAL_MONTH_YEAR_DATE_FORMATTER)?.capitalize()
                currentMonthValue.setAmount(r.enc_amount_m,Money2.SignFilter.ONLY_POSITIVE)
                currentMonthHolder.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View) {
                        binder?.bindItem(currentObject,holder,PagingItem(-5512,currentObject,true))
                    }

                })
            }
        }
        val amount = r.getAmount(false)

        if (amount != null) {
            balanceView.setAmount(amount)

            // A positive amount gets the positive color. Otherwise appCode 5, 7 or 8 selects the
            // red negative color and every other code the default negative color. For example,
            // appCode 7 with a non-positive amount gives absolute_negative_red.
            val colorResId = when {
                r.getAmount(false)?.isPositive == true -> R.color.absolute_positive
                r.appCode == 7 || r.appCode == 8 || r.appCode == 5 -> R.color.absolute_negative_red
                else -> R.color.absolute_negative
            }

            balanceView.setTextColor(ContextCompat.getColor(context, colorResId))
        }
        // A null amount from getAmount(false) hides the balance view, skipping the amount and
        // color updates above.
        balanceView.visibility = if (amount == null) View.GONE else View.VISIBLE
    }

}
