/*
 * Describes an account transaction and builds the Intent that opens its detail screen. isClickable
 * checks the detail's type. typeDetailIntent returns null when the transaction is not clickable.
 * Otherwise it picks a web page by detail type and passes the web id plus either the transaction
 * reference and contract or the detail value.
 */
package app.ui

import android.content.Context
import android.content.Intent
import java.io.Serializable

open class Transaction : Serializable {
  open var rop: String? = null
  open var labels: ArrayList<String> = ArrayList()
  open var contract: String? = null
  /**
   * Reading date before it is assigned throws UninitializedPropertyAccessException.
   */
  open lateinit var date: SmartDate
  open var amount: Money2? = null
  open var detail: TransactionDetail? = TransactionDetail()

  /**
   * Returns false when detail or its type is null, because the nullable result then differs from
   * true.
   */
  open fun isClickable(): Boolean {
    return detail?.type?.isClickable(detail) == true
  }

  open fun detailIntent(
    context: Context,
    webId: String
  ) = typeDetailIntent(context, webId)

  fun typeDetailIntent(
    context: Context,
    webId: String
  ): Intent? {
    if (isClickable().not()) {
      return null
    }
    // Types other than these two yield null even when they are clickable.
    return when (detail?.type) {
      DetailType.SMALL_AMOUNTS_GROUPING -> SpidLoadingActivity3.intentWithDefaults(
        context,
        "client/CRP8_GESTPMONT.aspx",
        hashMapOf(
          "webid" to webId,
          "trnref" to (rop.orEmpty()),
          "contract" to (contract.orEmpty())
        ),
        "Paiements regroupés",
        WebServiceRequest.HttpMethod.GET
      )
      DetailType.CHECK ->
        SpidLoadingActivity3.intentWithDefaults(
          context,
          "CHQ1_VISUCHQ.aspx",
          hashMapOf(
            "webid" to webId,
            "detail_value" to (detail?.value.orEmpty())
          ),
          null,
          WebServiceRequest.HttpMethod.GET
        )

      else -> null
    }
  }
}
